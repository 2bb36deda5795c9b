/*
 * Builds a "recommend" request for books similar to a given gid, and RecommendParser turns the
 * answer into AdBookItem objects. The request body is built once in the constructor and sent
 * unchanged by createParams. A static helper, parseIdList, pulls non-empty gid strings out of JSON
 * array text.
 */
package app.novel.reader.data.sync;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.core.app.discovery.novel.recommend.book.AdBookItem;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

/**
 * 根据gid请求相似书推荐
 */
public class ClipboardHelper extends NovelBaseTask<List<AdBookItem>> {
    public String gid;
    public String from;
    public String requestBody;

    public ClipboardHelper(String from, String gid, String text) {
        super("recommend", ErrorCodes.ERROR_CODE_RECOMMEND);
        parser = new app.novel.sync.RecommendParser();
        // The parser reads the answer's data object itself (see RecommendParser).
        useJsonCache = false;
        this.from = from;
        this.gid = gid;
        // For example, from "shelf" and gid "9" give
        // {"from":"shelf","gid":"9","fromaction":"hijack"}. Under org.json, a null from or gid
        // leaves that key out.
        String body;
        try {
            JSONObject jo = new JSONObject();
            jo.put("from", this.from);
            jo.put("gid", this.gid);
            jo.put("fromaction", "hijack");
            body = jo.toString();
        } catch (JSONException e) {
            if (NovelBaseTask.DEBUG) {
                e.printStackTrace();
            }
            // If building the JSON fails, the body becomes an empty string instead of null.
            body = "";
        }
        requestBody = body;
    }

    /**
     * 解析json数组中的非空gid列表
     */
    public static List<String> parseIdList(String source) {
        // Null or empty text gives an empty list. Text that is not a JSON array is caught and also
        // gives an empty list.
        List<String> ids = new ArrayList<String>();
        if (!TextUtils.isEmpty(source)) {
            // parse json arr.
            try {
                JSONArray array = new JSONArray(source);
                if (array.length() > 0) {
                    int size = array.length();
                    for (int i=0; i<size; i++) {
                        String gid = array.optString(i);
                        // Empty strings are skipped, so '["12","","34"]' gives [12, 34]. Number
                        // elements are kept in string form, so 5 becomes "5".
                        if (!TextUtils.isEmpty(gid)) {
                            ids.add(gid);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ids;
    }



    @Override
    public List<ChapterParam<?>> createParams() {
        List<ChapterParam<?>> params = new ArrayList<ChapterParam<?>>(1);
        // The prebuilt body is sent as the only "data" parameter.
        params.add(new ChapterParam<String>("data", requestBody));
        return params;
    }

    public String context;


}
