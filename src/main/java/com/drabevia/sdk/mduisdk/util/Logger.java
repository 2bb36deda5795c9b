package com.drabevia.sdk.mduisdk.util;

/**
 * Log calls of the JS bridge and the downloader; they go through {@link AppLogger} (console while
 * logging is on, file, and tag-filtered upload).
 */
public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        AppLogger.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        AppLogger.error(tag, msg);
    }
}
