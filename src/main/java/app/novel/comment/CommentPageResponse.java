/*
 * Parses a full comment page. Any errno other than "0" rejects it at once. Otherwise the head, rec
 * and comment objects are required and parsed in that order into new holders. Success means only
 * that all three objects were present; the nested parse results are ignored.
 */
package app.novel.comment;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentPageResponse extends BaseParseResult{
    public BookStatusInfo head;
    public RecommendList rec;
    public CommentList comment;

    public CommentList getComment() {
        return comment;
    }

    public boolean parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            success = false;
            return false;
        }
        try {
           // A missing errno counts as "0", so parsing continues.
           String errNo = jsonObject.optString("errno", "0");
           if(!TextUtils.equals(errNo, "0")){
               success = false;
               return false;
           }

            // Each getJSONObject throws when its section is absent. A missing rec, for example,
            // fails the whole parse after head has already been replaced.
            JSONObject headJsonObj =  jsonObject.getJSONObject("head");
            head = new BookStatusInfo();
            head.parseInfo(headJsonObj);

            JSONObject recObj =  jsonObject.getJSONObject("rec");
            rec = new RecommendList();
            rec.parse(recObj);

            JSONObject commentObj =  jsonObject.getJSONObject("comment");
            comment = new CommentList();
            comment.parse(commentObj);

            success = true;
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        success = false;
        return false;
    }

}
