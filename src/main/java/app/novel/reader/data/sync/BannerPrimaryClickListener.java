/*
 * Runs a "redirect" request for one book gid and acts as its own response parser, through
 * getParser. The parser takes the first JSON object in the response data and builds a CachedText
 * from it.
 */
package app.novel.reader.data.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.model.CachedText;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import common.debug.log.json.JsonLogger;

public class BannerPrimaryClickListener extends NovelBaseTask<CachedText> implements ResponseParser {
    public long gid;

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        List<JSONObject> list;
        // Returns null when the request, response or data list is null or empty. Only the first
        // element is read, and any later ones are ignored.
        if (!(request == null || response == null || (list = response.data) == null || list.size() <= 0)) {
            JSONObject data = list.get(0);
            if (data != null) {
                CachedText result = new CachedText();
                result.type = data.optString("type");
                // The "gid" value is stored in savedAt and the "url" value in label.
                result.savedAt = data.optLong("gid");
                result.label = data.optString("url");
                return result;
            }
        }
        return null;
    }

    public BannerPrimaryClickListener(long gid) {
        super("redirect", ErrorCodes.ERROR_CODE_REDIRECT);
        this.gid = gid;
    }

    @Override
    public ResponseParser<CachedText> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // Sends one "data" parameter whose value is JSON text, for example {"gid":42}.
        List list = new ArrayList(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", this.gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            JsonLogger.logJson(data, JsonLogger.newBuilder("post data: "), "NovelRedirectTask");
        }
        list.add(new ChapterParam("data", data.toString()));
        return list;
    }


}
