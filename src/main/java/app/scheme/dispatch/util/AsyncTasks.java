package app.scheme.dispatch.util;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.scheme.config.SchemeConstants;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.web.bridge.scheme.util.PathParser;

/**
 * Results of scheme requests: {"status": code, "message": text, "data": ...} (0 = done, 201/202 bad request,
 * 301 no such dispatcher, 302 no such action, 401 refused, 1001 no context), and their report to the caller.
 */
public final class AsyncTasks {

    private AsyncTasks() {
    }

    public static String messageOf(int status) {
        switch (status) {
            case 0:
                return "ok";
            case 201:
                return "parse error";
            case 202:
                return "params parse error";
            case 301:
                return "method not found";
            case 302:
                return "action not found";
            case 401:
                return "request refused";
            case 1001:
                return "execute error";
            default:
                return "error";
        }
    }

    public static JSONObject createResult(Object data, int status) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", String.valueOf(status));
            result.put("message", messageOf(status));
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
            // the keys are plain strings
        }
        return result;
    }

    /** The result told to the caller (its "callback" parameter) and returned. */
    public static JSONObject wrapResult(EventSink sink, AdRecord record, int status) {
        JSONObject result = createResult(null, status);
        reportResult(sink, record, result);
        return result;
    }

    public static JSONObject wrapResult(EventSink sink, AdRecord record, JSONObject result) {
        reportResult(sink, record, result);
        return result;
    }

    /** Tells the caller's sink the result under the request's "callback" name. */
    public static void reportResult(EventSink sink, AdRecord record, JSONObject result) {
        if (sink == null || record == null || result == null) {
            return;
        }
        String callback = record.getParam("callback");
        sink.report(TextUtils.isEmpty(callback) ? record.getSchemeName(false) : callback, result.toString());
    }

    /** Whether the URI is of the app's own scheme. */
    public static boolean isCustomScheme(Uri uri) {
        return uri != null && SchemeConstants.SCHEME.equals(uri.getScheme());
    }

    public static String[] normalize(Uri uri) {
        return PathParser.splitPath(uri);
    }
}
