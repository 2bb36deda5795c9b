/*
 * Reads one book's fields from a JSON object and records in valid whether the result can be used.
 * The keys gid, bookname and url are required, and the other fields fall back to optString
 * defaults when absent.
 */
package app.novel.comment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BookInfo extends BaseParseResult {

    public String bookName;
    public String url;
    public String imageUrl;
    public String category;
    public String authorName;
    public String status;
    public String recommendWords;

    public boolean parse(JSONObject obj) {
        if (obj == null) {
            valid = false;
            return false;
        }

        try {
            // required field, throws when missing
            obj.getString("gid");
            bookName = obj.getString("bookname");
            url = obj.getString("url");
            imageUrl = obj.optString("imageurl");
            category = obj.optString("category");
            authorName = obj.optString("authorname");
            status = obj.optString("status");
            recommendWords = obj.optString("recommendwords");

            // Only the name is checked here, so an empty url still gives valid true.
            if (TextUtils.isEmpty(bookName)) {
                valid = false;
            } else {
                valid = true;
            }
            return valid;
        } catch (JSONException e) {
            // A missing gid, bookname or url ends up here, so the method returns false with valid
            // set to false.
            e.printStackTrace();
            valid = false;
        }

        return false;
    }
}
