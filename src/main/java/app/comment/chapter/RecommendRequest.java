/*
 * Requests four recommended books for a gid and page, tagged as coming from tts-console, and sends
 * the JSON as the "data" parameter. The class is its own parser. It reads novel.recommend from
 * request.json, not from response.dataList, and builds one AdBookItem per entry in its "data"
 * array. Each item also carries the shared frequencyChapter and eachShowNum values, and the
 * category text of each entry is split into a list.
 */
package app.comment.chapter;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.discovery.novel.listener.LogHelper;
import com.core.app.discovery.novel.recommend.book.AdBookItem;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;

public class RecommendRequest extends NovelBaseTask<List<AdBookItem>> implements ResponseParser {
    public String jsonPayload;

    public RecommendRequest(String gid, int page) {
        super("recommend", ErrorCodes.ERROR_CODE_1011);

        String payload = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("count", 4);
            jsonObject.put("gid", gid);
            jsonObject.put("page", page);
            jsonObject.put("from", "tts-console");  // 标识来源于tts-console
            payload = jsonObject.toString();
        } catch (Exception e) {
            // If building the JSON fails, the payload stays an empty string.
            LogHelper.logException(e);
        }

        jsonPayload = payload;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        // The response only has to be non-null; the data itself comes from request.json.
        if (request != null && response != null && request.json != null) {
            List<AdBookItem> itemList = new ArrayList<>();
            try {
                JSONObject novelObj = request.json.optJSONObject("novel");
                if (novelObj != null) {
                    JSONObject recommendObj = novelObj.optJSONObject("recommend");
                    if (recommendObj != null) {
                        // The defaults 3 and 1 apply when the recommend object lacks these fields,
                        // and every item gets the same pair.
                        int frequencyChapter = recommendObj.optInt("frequencyChapter", 3);
                        int eachShowNum = recommendObj.optInt("eachShowNum", 1);

                        JSONArray itemArray = recommendObj.optJSONArray("data");
                        if (itemArray.length() > 0) {
                            int length = itemArray.length();
                            for (int j = 0; j < length; j++) {
                                // getJSONObject throws on an entry that is not an object; the
                                // outer catch then ends the loop, and the items built so far are
                                // still returned.
                                JSONObject jsonObject = itemArray.getJSONObject(j);
                                if (jsonObject != null) {
                                    AdBookItem item = new AdBookItem();

                                    item.frequencyChapter = frequencyChapter;
                                    item.eachShowNum = eachShowNum;

                                    // The values read for gid, status and save_content are not
                                    // kept; only the fields assigned to item end up on it.
                                    jsonObject.optString("gid", "");
                                    item.bookId = jsonObject.optString("book_id", "");
                                    item.title = jsonObject.optString("title", "");
                                    item.author = jsonObject.optString("author", "");
                                    jsonObject.optString("status", "");

                                    item.coverImage = jsonObject.optString("coverImage", "");
                                    item.recommendWords = jsonObject.optString("recommendwords", "");
                                    jsonObject.optString("save_content", "");
                                    // The category field is a string that holds JSON array text;
                                    // for example "[\"a\",\"\",\"b\"]" yields the list ["a","b"],
                                    // because empty entries are skipped.
                                    String categoryString = jsonObject.optString("category", "");
                                    List<String> categories = new ArrayList<>();
                                    if (!TextUtils.isEmpty(categoryString)) {
                                        JSONArray categoryArray;
                                        try {
                                            categoryArray = new JSONArray(categoryString);
                                            if (categoryArray.length() > 0) {
                                                int caLength = categoryArray.length();
                                                for (int k = 0; k < caLength; k++) {
                                                    String category = categoryArray.optString(k);
                                                    if (!TextUtils.isEmpty(category)) {
                                                        categories.add(category);
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Category text that cannot be parsed is logged and
                                            // leaves the list empty; the item is still added.
                                            LogHelper.logException(e);
                                        }
                                    }
                                    item.categories = categories;

                                    itemList.add(item);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                LogHelper.logException(e);
            }

            // A missing novel or recommend object gives an empty list, not null; null is returned
            // only when the request, the response or request.json is null.
            return itemList;
        }

        return null;
    }

    @Override
    public ResponseParser<List<AdBookItem>> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        final List<ChapterParam<?>> params = new ArrayList<>(1);

        params.add(new ChapterParam<>("data", jsonPayload));

        return params;
    }
}
