package app.novel.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The reward settings of a video ad ("reward_info"): the reward's key, text, type and value, and
 * how many times a failed ad query may be retried (total; remaining counts down).
 */
public class AdListener implements Serializable {

    public String key;
    public String text;
    public String type;
    public String value;
    public int total;
    public int remaining;

    public AdListener() {
    }

    public AdListener(JSONObject json) {
        if (json == null) {
            return;
        }
        key = json.optString("key");
        text = json.optString("text");
        type = json.optString("type");
        value = json.optString("value");
        total = json.optInt("retry_times");
        remaining = total;
    }
}
