package app.common.log;

import org.json.JSONException;
public class LogUtils {

    public static void logDebugWithTag(String text, String text1) {
    }

    public static void logError(String text) {
    }

    public static void logException(JSONException jSONException) {
    }
}
