/*
 * Turns the novel.recommend section of a reply into a list of AdBookItem recommendations. The
 * chapter frequency and per-show count are read once from the recommend object and copied into
 * every item. Each object in its "data" array supplies one book's id, title, author, cover,
 * recommendation words and category ids.
 */
package app.novel.sync;

import app.novel.reader.data.sync.ClipboardHelper;
import app.novel.sdk.core.sync.JsonParser;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.core.app.discovery.novel.recommend.book.AdBookItem;

public final class RecommendParser implements JsonParser {
    @Override
    public Object parse(JSONObject response) {
        List<AdBookItem> result = null;
        // A null response gives null. Any other response gives a list, which is empty when the
        // novel or recommend section is missing.
        if (response != null) {
            result = new ArrayList<>();
            try {
                JSONObject novelObject = response.optJSONObject("novel");
                if (novelObject != null) {
                    JSONObject recommend = novelObject.optJSONObject("recommend");
                    if (recommend != null) {
                        // Absent keys fall back to a frequency of 3 and a show count of 1.
                        int frequencyChapter = recommend.optInt("frequencyChapter", 3);
                        int eachShowNum = recommend.optInt("eachShowNum", 1);
                        JSONArray dataArray = recommend.optJSONArray("data");
                        int size = dataArray.length();
                        if (size > 0) {
                            size = dataArray.length();
                            for (int i = 0; i < size; ++i) {
                                // getJSONObject throws for an entry that is not an object. The
                                // catch below then ends the loop, and the items added before it
                                // stay in the result.
                                JSONObject track = dataArray.getJSONObject(i);
                                if (track != null) {
                                    AdBookItem item = new AdBookItem();
                                    item.frequencyChapter = frequencyChapter;
                                    item.eachShowNum = eachShowNum;
                                    track.optString("gid", "");
                                    item.bookId = track.optString("book_id", "");
                                    item.title = track.optString("title", "");
                                    item.author = track.optString("author", "");
                                    track.optString("status", "");
                                    item.coverImage = track.optString("coverImage", "");
                                    item.recommendWords = track.optString("recommendwords", "");
                                    track.optString("save_content", "");
                                    String category = track.optString("category", "");
                                    item.categoryIds = ClipboardHelper.parseIdList(category);
                                    result.add(item);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
