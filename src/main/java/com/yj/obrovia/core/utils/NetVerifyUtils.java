package com.yj.obrovia.core.utils;

import android.widget.Toast;

import app.obrovia.base.net.http.callback.Response;

import com.yj.obrovia.core.manager.ActivityStackManager;

import org.json.JSONObject;

/**
 * Whether an answer of the SDK server is a success: HTTP 2xx with {"code":200,...}. Otherwise the
 * server's message (or a network message) is shown as a toast.
 */
public final class NetVerifyUtils {
    private NetVerifyUtils() {
    }

    public static boolean isSuccess(Response<?, ?> response) {
        String message = "网络异常，请稍后再试";
        if (response != null && response.isSuccessful() && response.body() != null) {
            try {
                JSONObject o = new JSONObject(String.valueOf(response.body()));
                if (o.optInt("code") == 200) {
                    return true;
                }
                message = o.optString("msg", message);
            } catch (Exception ignored) {
            }
        } else if (response != null && response.error() != null) {
            try {
                message = new JSONObject(String.valueOf(response.error())).optString("msg", message);
            } catch (Exception ignored) {
            }
        }
        if (ActivityStackManager.getApplication() != null) {
            Toast.makeText(ActivityStackManager.getApplication(), message, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    /** The "data" of a successful answer, null otherwise. */
    public static JSONObject data(Response<?, ?> response) {
        try {
            return new JSONObject(String.valueOf(response.body())).optJSONObject("data");
        } catch (Exception e) {
            return null;
        }
    }
}
