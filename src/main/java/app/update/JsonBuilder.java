/*
 * Fluent wrapper over one JSONObject: put ignores empty keys, prints a JSONException instead of
 * throwing, and returns this so calls chain.
 */
package app.update;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBuilder {

    public final JSONObject json = new JSONObject();

    public JsonBuilder() {
    }

    @SuppressWarnings("UnusedDeclaration")
    public JsonBuilder put(String key, Object value) {
        if (!TextUtils.isEmpty(key)) {
            try {
                // Per org.json, a null value removes the key, and a NaN or infinite number throws.
                json.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }
}
