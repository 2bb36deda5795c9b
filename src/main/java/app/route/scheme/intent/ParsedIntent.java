/*
 * Pairs an intent with optional JSON parameters parsed from a string. An empty, null or malformed
 * string leaves jsonParams null, and the intent is stored either way.
 */
package app.route.scheme.intent;

import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParsedIntent {
    public Intent intent;
    public JSONObject jsonParams;

    public ParsedIntent(String intentJson, Intent intent) {
        if (!TextUtils.isEmpty(intentJson)) {
            try {
                jsonParams = new JSONObject(intentJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        this.intent = intent;
    }
}
