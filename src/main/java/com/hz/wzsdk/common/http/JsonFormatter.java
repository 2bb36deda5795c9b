package com.hz.wzsdk.common.http;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Indents JSON text for the logs; other text is returned as it is.
 */
public final class JsonFormatter {

    private JsonFormatter() {
    }

    public static String formatJson(String json) {
        if (json == null) return "null";
        try {
            String t = json.trim();
            if (t.startsWith("{")) return new JSONObject(t).toString(2);
            if (t.startsWith("[")) return new JSONArray(t).toString(2);
        } catch (Exception ignored) {
        }
        return json;
    }
}
