package app.discovery.novel.listener;

import org.json.JSONException;
public class ExceptionLogger {

    public static void logException(Exception exception) {
    }

    public static void logException(JSONException jSONException) {
    }
}
