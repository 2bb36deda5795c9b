/*
 * Builds the parameters for an "offline" request from a book id and an optional chapter id, and
 * turns the reply's first JSON object into OfflineData. The task serves as its own response
 * parser, so one object both builds the request and reads the reply.
 */
package app.novel.sync;

import app.novel.utils.ErrorCodes;

import app.novel.sync.AdTaskHolder.ChapterParam;

import app.novel.sync.AdTaskHolder.ApiResponse;

import app.novel.sync.AdTaskHolder.ApiRequest;

import app.novel.sync.AdTaskHolder.ResponseParser;

import app.novel.sync.AdTaskHolder.NovelBaseTask;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.model.OfflineData;

public class NovelOfflineTask extends AdTaskHolder.NovelBaseTask<OfflineData> implements
        AdTaskHolder.ResponseParser {
    public final long bookId;
    /**
     * Must be set before createParams runs to take effect; null or empty leaves out the "cid" key.
     */
    public String chapterId;

    public NovelOfflineTask(long bookId) {
        super("offline", AdTaskHolder.ErrorCodes.ERROR_CODE_1007);
        this.bookId = bookId;
    }

    @Override
    public List<AdTaskHolder.ChapterParam<?>> createParams() {
        List<AdTaskHolder.ChapterParam<?>> params = new ArrayList<>(1);

        JSONObject json = new JSONObject();
        try {
            json.put("gid", bookId);
            if (!TextUtils.isEmpty(chapterId)) {
                json.put("cid", chapterId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            Utils.logJson(json, Utils.newBuilder("post data: "), "NovelOfflineTask");
        }

        // The whole object goes out as one string value named "data", for example
        // {"gid":42,"cid":"7"} for book 42 and chapter "7".
        final String str = json.toString();
        params.add(new AdTaskHolder.ChapterParam<>("data", str));
        return params;
    }

    @Override
    public AdTaskHolder.ResponseParser<OfflineData> getResponseParser() {
        // Returning this routes parsing to parseResponse below.
        return this;
    }

    @Override
    public Object parseResponse(AdTaskHolder.ApiRequest request, AdTaskHolder.ApiResponse response) {
        if (request != null && response != null) {
            List<JSONObject> jsonList = response.dataList;
            // Only the first entry is used; any further entries are ignored, and null is returned
            // when the list is missing or empty.
            if (jsonList != null && jsonList.size() > 0) {
                JSONObject jsonObject = jsonList.get(0);
                return OfflineData.fromJson(jsonObject);
            }
        }
        return null;
    }
}
