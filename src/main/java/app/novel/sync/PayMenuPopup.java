/*
 * Builds the "baradbanner" request and returns the first JSON object of the reply unchanged. The
 * request's only parameter is a "data" JSON string carrying the current session key. That payload
 * is fixed when the task object is created, so an existing instance does not pick up a session key
 * that changes later.
 */
package app.novel.sync;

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

public class PayMenuPopup extends NovelBaseTask<JSONObject>
        implements ResponseParser {
    /**
     * Concatenating with "" turns a null session key into the text "null", so the payload becomes
     * {"session_key":"null"} rather than a missing key.
     */
    public String closeView = encodeParam(NovelUtils.getSessionKey() + "");

    /** The banner request's data: {"session_key": key}. */
    public static String encodeParam(String sessionKey) {
        JSONObject data = new JSONObject();
        try {
            data.put("session_key", sessionKey);
        } catch (org.json.JSONException e) {
            // a string value cannot fail
        }
        return data.toString();
    }

    @Override
    public ResponseParser<JSONObject> getParser() {
        return this;
    }

    /**
     * Parses the response into its first JSONObject.
     */
    @Override
    public Object parseResponse(ApiRequest request, ApiResponse response) {
        if (request == null || response == null) {
            return null;
        }
        List<JSONObject> list = response.list;
        if (list != null && list.size() > 0) {
            // The raw object is passed back; no model parsing happens here.
            return list.get(0);
        }
        return null;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        params.add(new ChapterParam<String>("data", closeView));
        return params;
    }

    public PayMenuPopup() {
        super("baradbanner", ErrorCodes.ERROR_CODE_1301);
    }
}
