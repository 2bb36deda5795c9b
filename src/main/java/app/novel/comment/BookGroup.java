/*
 * Reads a named book group from JSON: a "name" string and a "list" array whose entries become
 * BookInfo items, with the outcome kept in the inherited success flag.
 */
package app.novel.comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookGroup extends BaseParseResult {

    public String name;
    public List<BookInfo> items = new ArrayList<>();

    /**
     * Appends to items rather than replacing them, so a second call keeps earlier books; a missing
     * key aborts with false but keeps entries added before it.
     */
    public boolean parseJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            success = false;
            return false;
        }
        if (items == null) {
            items = new ArrayList<BookInfo>();
        }
        try {
            name = jsonObject.getString("name");
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemJson = array.getJSONObject(i);
                BookInfo boolInfo = new BookInfo();
                // Entries that fail their own parse are skipped, not treated as a group failure.
                if (boolInfo.parse(itemJson)) {
                    items.add(boolInfo);
                }
            }
            success = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        success = false;
        return false;
    }
}
