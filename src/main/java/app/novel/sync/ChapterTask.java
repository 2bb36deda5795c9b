/*
 * Requests a book's chapter catalog from the "chapter" endpoint for a novel id and source, then
 * reads the reply into a BookCatalog. Callers set the public chapterId, updateTime and fromAction
 * before createParams runs, and empty optional values are left out of the posted JSON. parse
 * builds the catalog from the first response item and then adds the completion flag and last
 * chapter id from the same node.
 */
package app.novel.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.encoding.util.Utils;
import app.novel.model.Catalog;
import app.novel.story.reader.model.BookCatalog;
import app.novel.util.NovelUtils;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterTask extends NovelBaseTask<BookCatalog> implements ResponseParser {
    public final long novelId;
    public final String cpSource;
    public String chapterId;
    public String updateTime;
    public String fromAction = null;

    public ChapterTask(long gid, String cpSrc) {
        super("chapter", ErrorCodes.ERROR_CODE_OTHER);
        this.novelId = gid;
        this.cpSource = cpSrc;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> list = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", novelId);
            data.put("cpsrc", cpSource);
            // With org.json, putting a null value removes the key, so a null updateTime leaves
            // "update_time" out of the request.
            data.put("update_time", updateTime);
            // Empty or null chapterId and fromAction are omitted rather than sent as empty
            // strings.
            if (!TextUtils.isEmpty(chapterId)) {
                data.put("cid", chapterId);
            }
            if (!TextUtils.isEmpty(fromAction)) {
                data.put("fromaction", fromAction);
            }
            // The trace log is read twice and sent only when it is non-empty.
            if (!TextUtils.isEmpty(NovelUtils.getTraceLog())) {
                data.put("trace_log", NovelUtils.getTraceLog());
            }
            if (debugEnabled) {
                String headLocalStatus = "";
                if (!TextUtils.isEmpty(headLocalStatus)) {
                    data.put("abc",headLocalStatus);
                }
            }
        } catch (JSONException error) {
            // never happen
            error.printStackTrace();
        }
        if (debugEnabled) {
            Utils.logJson(data, Utils.newBuilder("post data: "), "NovelCatalogTask");
        }
        String postData = data.toString();
        list.add(new ChapterParam<>("data", postData));
        return list;
    }

    @Override
    public ResponseParser<BookCatalog> getParser() {
        return this;
    }

    @Override
    public Object parse(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Stays null for a null request or response and for a null or empty item list.
        BookCatalog s = null;
        if (apiRequest != null && apiResponse != null) {
            List<JSONObject> items = apiResponse.items;
            if (items != null && items.size() > 0) {
                final JSONObject node = items.get(0);
                // The catalog block (items, cpsrc, isUpdateAll ...) as Catalog reads it; "completed"
                // 1 marks a finished book and "last_cid" names its last chapter.
                s = BookCatalog.of(Catalog.fromJson(node));
                if (s != null && node != null) {
                    // A missing "completed" counts as 0, so only an explicit 1 marks the book
                    // finished; a missing "last_cid" gives "".
                    s.completed = node.optInt("completed", 0) == 1;
                    s.lastChapterId = node.optString("last_cid", "");
                }
            }
        }
        return s;
    }

}
