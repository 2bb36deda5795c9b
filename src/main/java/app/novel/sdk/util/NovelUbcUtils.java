package app.novel.sdk.util;

import org.json.JSONException;
import org.json.JSONObject;

import platform.novel.base.api.runtime.impl.UbcTracker;

/** The reader's UBC statistics (toolbar shows and clicks, the value of a hijacked book). */
public class NovelUbcUtils {

    /** Whether UBC statistics are sent (a manager is there to take them). */
    public static boolean isEnabled() {
        return UbcTracker.getReporter() != null && UbcTracker.getReporter().getManager() != null;
    }

    /** The "value" of a hijacked book's event: its key, tagged with from. */
    public static String encodeHijackValue(String key, String from) {
        return from + "_" + (key == null ? "" : key);
    }

    public static void reportToolbarMenuClick(String page, String value) {
        report("click", page, value);
    }

    public static void reportToolbarShow(String page, String value) {
        report("show", page, value);
    }

    private static void report(String type, String page, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("from", "novel");
            json.put("type", type);
            json.put("page", page);
            json.put("value", value);
        } catch (JSONException e) {
            return;
        }
        UbcTracker.getReporter().reportEvent("753", json);
    }
}
