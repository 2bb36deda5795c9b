/*
 * Pulls one book's reading progress from the cloud. The constructor keeps the BookInfo whose gid
 * is sent. createParams wraps that gid, plus an optional trace_log value, into a single "data"
 * parameter. run records requestTime and then hands off to the base task. The task is its own
 * ResponseParser, so parse turns the JSON on apiRequest into a new BookInfo, but only when parsing
 * happens within 5000 ms of run.
 */
package app.novel.sdk.ui.reader.progress;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.sdk.common.NovelHelper;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

/**
 * 拉取云端阅读进度的请求任务
 */
public class AdRequestParams extends NovelBaseTask<BookInfo> implements ResponseParser {
    public BookInfo bookInfo;
    /**
     * Set only in run; if parse is reached without run, the elapsed time is measured from 0 and
     * the result is always rejected.
     */
    public long requestTime;

    @Override
    public Object parse(ApiRequest apiRequest, ApiResponse apiResponse) {
        BookInfo NovelBookInfo = null;
        if (apiRequest != null && apiRequest.json != null) {
            // 只接受请求发出后 5 秒内返回的结果
            if (System.currentTimeMillis() - requestTime <= 5000) {
                try {
                    NovelBookInfo = parseBookInfo(apiRequest.json.optJSONObject("novel"));
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
        return NovelBookInfo;
    }

    /**
     * Returns null if either the outer object or its "progresscloudpull" child is missing. Absent
     * fields get org.json defaults: empty strings, 0 for ints and longs, and NaN for
     * chapterProgress.
     */
    public final BookInfo parseBookInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        JSONObject object = jsonObject.optJSONObject("progresscloudpull");
        if (object == null) {
            return null;
        }
        BookInfo bookInfo = new BookInfo();
        bookInfo.gid = object.optString("gid");
        bookInfo.chapterProgress = (float) object.optDouble("chapterProgress");
        bookInfo.lastReadChapterName = object.optString("lastReadChapterName");
        bookInfo.lastReadTime = object.optLong("lastReadTime");
        bookInfo.lastReadChapterId = object.optString("lastReadChapterId");
        bookInfo.lastReadChapterIndex = object.optInt("lastReadChapterIndex");
        return bookInfo;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>();
        // If bookInfo is null or building the JSON throws, "data" is still sent as an empty
        // string, so exactly one parameter always goes out.
        String data = "";
        if (bookInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("gid", bookInfo.gid);
                // trace_log is added only when the key is non-empty; buildCacheKey is called once
                // for the check and again for the value.
                if (!TextUtils.isEmpty(NovelHelper.buildCacheKey())) {
                    jsonObject.put("trace_log", NovelHelper.buildCacheKey());
                }
                data = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        params.add(new ChapterParam<String>("data", data));
        return params;
    }

    public AdRequestParams(BookInfo bookInfo) {
        // The task name is the same string parseBookInfo looks up in the reply.
        super("progresscloudpull", ErrorCodes.TASK_TYPE);
        this.bookInfo = bookInfo;
    }

    @Override
    public ResponseParser getResponseParser() {
        return this;
    }

    @Override
    public void run() {
        requestTime = System.currentTimeMillis();
        // The timestamp has to be taken before super.run, so the 5-second window starts when the
        // request is issued.
        super.run();
    }


}
