/*
 * Parses a comment list in two steps: first its header strings, then each element of the required
 * "list" array into a CommentItem that takes the list's type. Entries that fail to parse are
 * skipped. Accepted entries are inserted at the front, so items ends up in reverse array order.
 */
package app.novel.comment;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentList extends BaseParseResult {
    public String listName;
    public String type;
    public String totalNum;
    public String followNum;
    public String listCommand;
    public String infoCommand;
    public List<CommentItem> items = new ArrayList<>();

    public boolean parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            success = false;
            return false;
        }
        try {
            listName = jsonObject.optString("name");
            // An absent type becomes "0", matching CommentItem's default.
            type = jsonObject.optString("type", "0");
            totalNum = jsonObject.optString("totalnum");
            followNum = jsonObject.optString("follownum");
            listCommand = jsonObject.optString("listcommand");
            infoCommand = jsonObject.optString("infocommand");

            if (!TextUtils.isEmpty(totalNum) && !TextUtils.isDigitsOnly(totalNum)) {
                totalNum = "0";
            }
            if (!TextUtils.isEmpty(followNum) && !TextUtils.isDigitsOnly(followNum)) {
                followNum = "0";
            }
            // getJSONArray throws when "list" is missing or is not an array, so the parse fails
            // even though the header fields are already set. A non-object element throws the same
            // way, which stops the loop and keeps the items added before it.
            JSONArray array = jsonObject.getJSONArray("list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.getJSONObject(i);
                CommentItem item = new CommentItem();
                if (item.parse(object)) {
                    item.type = type;
                    // Inserting at index 0 reverses order: array [a, b, c] yields items [c, b, a].
                    items.add(0, item);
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
