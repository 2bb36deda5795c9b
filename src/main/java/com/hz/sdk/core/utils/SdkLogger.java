package com.hz.sdk.core.utils;

import android.util.Log;

/**
 * Log facade of the sdk: every call writes to logcat under the given tag (or the sdk tag).
 */
public class SdkLogger {
    private static final String TAG = "HzSdk";

    private SdkLogger() {
    }

    private static String text(Object msg) {
        return String.valueOf(msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debug2(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debugLog(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void debugMessage(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void debugThrowable(String msg, Throwable t) {
        Log.d(TAG, text(msg), t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void info2(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void infoLog(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void infoMessage(String msg) {
        Log.i(TAG, text(msg));
    }

    public static void infoMessage(String tag, String msg) {
        Log.i(tag, text(msg));
    }

    public static void infoTrace(String tag, String msg, Throwable t) {
        Log.i(tag, text(msg), t);
    }

    public static void log(String msg) {
        Log.d(TAG, text(msg));
    }

    public static void log(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void logEvent(String event, String msg) {
        Log.i(event, text(msg));
    }

    public static void trackEvent(String event, String msg) {
        Log.i(event, text(msg));
    }

    public static void logHttp(String tag, String msg) {
        Log.d(tag, text(msg));
    }

    public static void recordLog(String title, String msg) {
        Log.i(TAG, title + ": " + msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void warnThrowable(String msg, Throwable t) {
        Log.w(TAG, text(msg), t);
    }

    public static void warnTrace(String tag, String msg, Throwable t) {
        Log.w(tag, text(msg), t);
    }

    public static void logFailure(String tag, String msg) {
        Log.w(tag, text(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void error(String msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }

    public static void error2(String tag, String msg) {
        Log.e(tag, text(msg));
    }

    public static void errorMessage(String msg) {
        Log.e(TAG, text(msg));
    }

    public static void errorMessage(String msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }

    public static void errorThrowable(String msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }

    public static void errorTrace(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }

    public static void logError(String msg, Throwable t) {
        Log.e(TAG, text(msg), t);
    }

    public static void logErrorWithTag(String tag, String msg, Throwable t) {
        Log.e(tag, text(msg), t);
    }
}
