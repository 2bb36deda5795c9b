package com.alipay.sdk.oaid.log;

import android.util.Log;

public final class Logger2 {
    private static final String TAG = "AlipayOaid";

    private Logger2() {
    }

    public static void log(String method, String key, Object value) {
        Log.d(TAG, method + " " + key + "=" + value);
    }
}
