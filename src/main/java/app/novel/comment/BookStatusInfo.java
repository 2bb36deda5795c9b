/*
 * Holds a book's status, title, subtitle and count parsed from one JSON object, mirroring the
 * result in the inherited success flag.
 */
package app.novel.comment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BookStatusInfo extends BaseParseResult {

    public String status;
    public String title;
    public String subtitle;
    public String count;

    public String getStatus() {
        return status;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean parseInfo(JSONObject jsonObject) {
        if (jsonObject == null) {
            success = false;
            return false;
        }
        try {
            // Keys "statue", "title" and "num" are required and throw if absent; "sub" is optional
            // and falls back to an empty string.
            status = jsonObject.getString("statue");
            title = jsonObject.getString("title");
            subtitle = jsonObject.optString("sub");
            count = jsonObject.getString("num");
            // A non-empty count with any non-digit, such as "12k", becomes "0"; an empty count
            // stays empty.
            if (!TextUtils.isEmpty(count) && !TextUtils.isDigitsOnly(count)) {// 是否是纯数字
                count = "0";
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
