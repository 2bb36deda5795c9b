/*
 * Builds a "changesrc" request from a book id, title and source and turns the reply into a list of
 * ChapterSourceInfo. createParams packs the three constructor values into one JSON string sent
 * under the "data" key. parse reads the first response item, stores its "complexlink" in
 * complexLink and converts each object in its "sourceslist" array into a ChapterSourceInfo. The
 * task serves as its own parser, and parse fills complexLink as a side effect, so that field
 * should be read only after parsing.
 */
package app.novel.sync;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.encoding.util.Utils;
import app.novel.model.ChapterSourceInfo;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.sync.AdTaskHolder.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSourceTask extends NovelBaseTask<List<ChapterSourceInfo>> implements ResponseParser {
    public final long novelId;
    public final String title;
    public final String ctSource;
    /**
     * Set by parse from the reply's "complexlink"; it becomes "" when the key is missing.
     */
    public String complexLink;

    public ChangeSourceTask(long novelId, String title, String ctSource) {
        super("changesrc", ErrorCodes.ERROR_CODE_1003);
        this.novelId = novelId;
        this.title = title;
        this.ctSource = ctSource;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> list = new ArrayList<>(1);
        JSONObject data = new JSONObject();
        try {
            data.put("gid", novelId);
            data.put("title", title);
            data.put("ctsrc", ctSource);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (debugEnabled) {
            Utils.logJson(data, Utils.newBuilder("post data: "), "NovelSourceListTask");
        }
        String postData = data.toString();
        list.add(new ChapterParam<>("data", postData));
        return list;
    }

    @Override
    public ResponseParser<List<ChapterSourceInfo>> getParser() {
        return this;
    }

    @Override
    public Object parse(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Stays null when the request or response is null or when the reply has no "sourceslist"
        // array; an empty array gives an empty list instead.
        List<ChapterSourceInfo> sourceList = null;
        if (apiRequest != null && apiResponse != null) {
            // items must be non-null and hold at least one entry here, since the first entry is
            // read without a size check.
            List<JSONObject> items = apiResponse.items;
            final JSONObject node = items.get(0);
            complexLink = node.optString("complexlink");
            JSONArray zipNodes = node.optJSONArray("sourceslist");
            List<JSONObject> jsonObjseList = null;
            if (zipNodes != null) {
                jsonObjseList = new ArrayList<>();
                int count = zipNodes.length();
                for (int i = 0; i < count; i++) {
                    // optJSONObject yields null for non-object entries, so those are dropped
                    // rather than failing the parse.
                    JSONObject jsonObject = zipNodes.optJSONObject(i);
                    if (jsonObject != null) {
                        jsonObjseList.add(jsonObject);
                    }
                }
            }
            if (jsonObjseList != null) {
                sourceList = new ArrayList<>();
                for (JSONObject model : jsonObjseList) {
                    ChapterSourceInfo s = null;
                    if (model != null) {
                        try {
                            // An entry missing "gid", "title" or "ctsrc" throws JSONException,
                            // which is printed, leaves s null and skips that entry; "bookname" is
                            // optional and falls back to null.
                            s = new ChapterSourceInfo(model.getLong("gid"), model.getString("title"),
                                    model.getString("ctsrc"));
                            s.setBookName(model.optString("bookname", null));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (s != null) {
                        if (debugEnabled) {
                            Log.d("NovelSourceListTask", s.toString());
                        }
                        sourceList.add(s);
                    }
                }
            }
        }
        return sourceList;
    }

}
