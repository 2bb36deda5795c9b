/*
 * Fills one comment's fields from a JSON object and returns whether that worked, storing the same
 * result in the inherited success flag. A null object or a JSON error gives false.
 */
package app.novel.comment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItem extends BaseParseResult {
    public String userName;
    public String content;
    public String userIcon;
    public String createTime;
    public String upNum;
    public String replyNum;
    /**
     * Defaults to "0"; parse never sets it, so a containing list has to overwrite it.
     */
    public String type = "0";
    public String command;

    public boolean parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            success = false;
            return false;
        }

        try {
            // uname and content are required, because getString throws when either is missing;
            // that jumps to the catch and leaves success false. The other keys fall back to empty
            // strings.
            userName = jsonObject.getString("uname");
            content = jsonObject.getString("content");
            userIcon = jsonObject.optString("usericon");
            createTime = jsonObject.optString("createtime");
            upNum = jsonObject.optString("upnum");
            replyNum = jsonObject.optString("replynum");
            command = jsonObject.optString("command");

            // A non-numeric count becomes "0" and an empty count stays empty: "1.2k" turns into
            // "0", while "15" is kept.
            if (!TextUtils.isEmpty(upNum) && !TextUtils.isDigitsOnly(upNum)) {
                upNum = "0";
            }
            if (!TextUtils.isEmpty(replyNum) && !TextUtils.isDigitsOnly(replyNum)) {
                replyNum = "0";
            }
            success = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        success = false;
        return false;

    }

    public String link;
}
