package common.debug.log.json;

import org.json.JSONObject;
public class JsonLogger {

    public static Object newBuilder(String text) {
        return null;
    }

    public static void logJson(JSONObject jSONObject, Object obj, String text) {
    }
}
