package com.drabevia.sdk.mduisdk.util;

import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.HttpCallback;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Iterator;

/**
 * POST requests the task pages make through the bridge: a JSON body, or the fields of a JSON object as
 * a form. Answers arrive as {@link HttpFetcher} delivers them.
 */
public final class HttpsUtils {
    private HttpsUtils() {
    }

    public static void postJson(String url, String json, String headerJson, HttpCallback callback) {
        HttpFetcher.post(url, headerJson, "application/json; charset=utf-8", json == null ? "" : json, callback);
    }

    /** The fields of the JSON object json sent url-encoded as a form; bad JSON fails at once. */
    public static void postMap(String url, String json, String headerJson, HttpCallback callback) {
        String form;
        try {
            form = toForm(json);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailure("bad form: " + e.getMessage());
            }
            return;
        }
        HttpFetcher.post(url, headerJson, "application/x-www-form-urlencoded", form, callback);
    }

    static String toForm(String json) throws Exception {
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        JSONObject o = new JSONObject(json);
        StringBuilder sb = new StringBuilder();
        Iterator<String> keys = o.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(k, "UTF-8")).append('=').append(URLEncoder.encode(o.optString(k), "UTF-8"));
        }
        return sb.toString();
    }
}
