/*
 * Fluent builder that gathers key-value pairs into one JSONObject, which build returns.
 */
package app.reader.guide;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParamBuilder {

    public final JSONObject params = new JSONObject();

    public static JsonParamBuilder create() {
        return new JsonParamBuilder();
    }

    public JsonParamBuilder put(String key, Object value) {
        // Null or empty keys are skipped silently, and the chain continues.
        if (!TextUtils.isEmpty(key)) {
            try {
                params.put(key, value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public JSONObject build() {
        // The live object is returned, so later put calls still change it.
        return params;
    }

}
