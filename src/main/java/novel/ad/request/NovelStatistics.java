/*
 * Serializable holder of a novel's download count, comment count and score, read from JSON. A null
 * object leaves all three at zero.
 */
package novel.ad.request;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONObject;

import app.discovery.novel.listener.NovelLog;

public class NovelStatistics implements Serializable {

    public int comments = 0;
    public int downloads = 0;
    public float score = 0F;

    public NovelStatistics(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            downloads = json.optInt("downloads");
            comments = json.optInt("comments");
            String scoreStr = json.optString("score");
            // A numeric string such as "4.5" parses to 4.5. An empty string, or the literal "null"
            // in any case, falls back to optInt, which gives 0 for a missing key.
            if (!TextUtils.isEmpty(scoreStr) && !scoreStr.toLowerCase().equals("null")) {
                score = Float.valueOf(json.optString("score"));
            } else {
                score = (float) json.optInt("score");
            }
        } catch (Exception e) {
            NovelLog.logException(e);
        }
    }


}
