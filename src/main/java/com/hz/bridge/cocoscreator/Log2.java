package com.hz.bridge.cocoscreator;

import android.util.Log;

/**
 * Log of the Cocos bridges, under one tag.
 */
public final class Log2 {

    static final String TAG = "CocosBridge";

    private Log2() {
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg, Throwable err) {
        Log.e(TAG, msg, err);
    }
}
