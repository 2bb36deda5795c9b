package app.config.log;

import android.util.Log;

import org.json.JSONObject;

/**
 * Debug logging of request bodies.
 */
public class JsonLog {

    public static String formatPrefix(String prefix) {
        return prefix == null ? "" : prefix;
    }

    public static void logJson(JSONObject json, Object prefix, String tag) {
        Log.d(tag, String.valueOf(prefix) + json);
    }
}
