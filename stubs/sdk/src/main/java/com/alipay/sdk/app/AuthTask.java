// Stand-in for the Alipay SDK's authorization task. Without the Alipay app on the device the user cannot authorize and
// backs out (resultStatus 6001, which the app treats as a cancel). With it the user agrees: resultStatus 9000 and an
// auth code naming this device's Alipay account (an id made once on the device and kept), which the backend stand-in
// reads back (Base64 of "alipay:<user id>").
package com.alipay.sdk.app;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class AuthTask {
    static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** {resultStatus, result, memo} as the SDK answers. */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> r = new HashMap<>();
        if (!installed()) {
            r.put("resultStatus", "6001");
            r.put("result", "");
            r.put("memo", "用户取消");
            return r;
        }
        String userId = accountId();
        String code = Base64.encodeToString(("alipay:" + userId).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        r.put("resultStatus", "9000");
        r.put("result", "success=true&result_code=200&app_id=" + field(authInfo, "app_id") + "&auth_code=" + code
                + "&user_id=" + userId);
        r.put("memo", "");
        return r;
    }

    private boolean installed() {
        try {
            activity.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private String accountId() {
        SharedPreferences prefs = activity.getSharedPreferences("alipay_stand_in", Activity.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            StringBuilder b = new StringBuilder();
            Random random = new Random();
            for (int i = 0; i < 16; i++) b.append(random.nextInt(10));
            id = b.toString();
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }

    private static String field(String info, String key) {
        if (info == null) return "";
        for (String pair : info.split("&")) {
            if (pair.startsWith(key + "=")) return pair.substring(key.length() + 1);
        }
        return "";
    }
}
