/*
 * Builds small JSON payloads about scheme handling and passes them to the shared logger under
 * fixed event ids: "326" for errors and "327" for source tracking. Both methods write the text
 * "null" in place of a missing Uri. A JSONException is only printed, so the payload is still
 * logged with whatever fields were added.
 */
package app.scheme.dispatch;

import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import platform.sdk.base.stats.logging.utils.UbcLogUtils;

/**
 * Scheme处理的统计性Log上报
 */
public abstract class SchemeStatsReporter {
    // ==============================相关错误上报===============================

    /**
     * 记录相关错误统计
     */
    public static void reportError(Uri scheme, String msg) {
        JSONObject json = new JSONObject();
        try {
            json.put("scheme", scheme == null ? "null" : scheme.toString());
            json.put("msg", TextUtils.isEmpty(msg) ? "null" : msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcLogUtils.getLogger().log("326", json.toString());
    }

    // ==============================结合来源上报===============================

    public static void reportFrom(String from, Uri scheme) {
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null from removes the key, so a null source is simply
            // omitted.
            json.put("from", from);
            json.put("scheme", scheme == null ? "null" : scheme.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcLogUtils.getLogger().log("327", json.toString());
    }


}
