/*
 * Holds one recommended book built by fromJson. fromJson copies the flat fields with optLong and
 * optString defaults (0 and an empty string) and keeps only the string entries of the "pics"
 * array.
 */
package app.novel.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NovelRecommendBookInfo {

    public long gid;

    public String bookName;
    public String author;
    public String coverImg;
    public String category;
    public List<String> pics; // picture list
    public String title;

    /**
     * Returns null for null input; otherwise it always returns an object, even when every key is
     * missing.
     */
    public static NovelRecommendBookInfo fromJson(JSONObject json) {
        if (json == null) return null;

        NovelRecommendBookInfo info = new NovelRecommendBookInfo();
        info.gid = json.optLong("gid");
        info.bookName = json.optString("book_name");
        info.author = json.optString("author");
        info.coverImg = json.optString("cover_img");
        info.category = json.optString("category");
        info.title = json.optString("title");

        JSONArray jsonArray = json.optJSONArray("pics");
        // A missing or empty "pics" array leaves pics null rather than an empty list.
        if(jsonArray != null && jsonArray.length()>0){
            int len = jsonArray.length();
            List<String> picsList = new ArrayList<String>(len);
            for(int i=0; i< len; i++){
                try {
                    Object pic = jsonArray.get(i);

                    // Entries that are not strings are skipped, e.g. ["a", 3, "b"] gives ["a",
                    // "b"], so the list can be shorter than the array.
                    if(pic instanceof String){
                        picsList.add((String)pic);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            info.pics = picsList;
        }

        return info;
    }

    @Override
    public String toString() {
        return "NovelRecommendBookInfo{" +
                "gid=" + gid +
                ", bookName='" + bookName + '\'' +
                ", author='" + author + '\'' +
                ", coverImg='" + coverImg + '\'' +
                ", category='" + category + '\'' +
                ", pics=" + pics +
                ", title='" + title + '\'' +
                '}';
    }
}
