package com.drabevia.sdk.mduisdk.util;

/**
 * Log calls of the task pages; they go through {@link AppLogger}. d and v are debug output (only in
 * debug mode), info and print are info lines.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public static void print(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public static void d(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }

    public static void v(String tag, String msg) {
        AppLogger.debug(tag, msg);
    }
}
