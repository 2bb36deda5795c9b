/*
 * Requests a count for a book and returns it as a string. createParams sends gid with subType "2"
 * as one JSON "data" parameter. parse, reached through getParser returning this object, takes the
 * num field from the first response item.
 */
package app.novel.sync;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.encoding.util.Utils;

public class PressTask extends NovelBaseTask<String> implements ResponseParser{

    public final long gid;

    public PressTask(long gid) {
        super("press", ErrorCodes.ERROR_CODE_1010);
        this.gid = gid;
    }

    @Override
    public ResponseParser<String> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", gid);
            // subType is sent as the string "2", not as a number.
            data.put("subType", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (DEBUG) {
            // The debug log uses the tag NovelPromptUpdateTask rather than this class's name.
            Utils.logJson(data, Utils.newBuilder("post data: "), "NovelPromptUpdateTask");
        }
        String encoded = data.toString();
        params.add(new ChapterParam<String>("data", encoded));
        return params;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        String rc = null;
        if (request != null && response != null) {
            List<JSONObject> list = response.items;
            // A null request or response, or null or empty items, leaves rc null.
            if (list != null && list.size() > 0) {
                JSONObject json = list.get(0);
                try {
                    // getString throws when num is missing; that is caught and printed, so null is
                    // returned.
                    rc = json.getString("num");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return rc;
    }
}
