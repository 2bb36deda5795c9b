package com.bytedance.sdk.open.aweme.utils;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
