/*
 * Builds the "eva" video ad request, which sends the given data and, when available, a trace_log
 * parameter, and turns the request payload into a NovelVideoInfo. With builtin set the answer is
 * only wrapped and its ads stay null, so a consumer must parse its json, as InfoFetchCallback does
 * with parseRaw.
 */
package novel.ad.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class VideoRequest extends NovelBaseTask<NovelVideoInfo> implements ResponseParser {
    public boolean useFullParse = false;
    public String requestData;

    @Override
    public Object process(ApiRequest request, ApiResponse response) {
        NovelVideoInfo result = null;
        if (request == null) {
            return null;
        }
        JSONObject json = request.payload;
        if (this.useFullParse) {
            result = new NovelVideoInfo(json);
        } else {
            result = NovelVideoInfo.parse(json);
        }
        return result;
    }

    public VideoRequest(String data, boolean builtin) {
        super("eva", ErrorCodes.VIDEO);
        // Null data becomes an empty string, so the data parameter is never null.
        this.requestData = data == null ? "" : data;
        this.useFullParse = builtin;
    }

    @Override
    public ResponseParser<NovelVideoInfo> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<>(2);
        params.add(new ChapterParam<>("data", this.requestData));
        // trace_log is added only when buildCacheKey returns a non-empty value; the method is
        // called twice, once to test and once to send.
        if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
            params.add(new ChapterParam<>("trace_log", NovelUtils.buildCacheKey()));
        }
        return params;
    }
}
