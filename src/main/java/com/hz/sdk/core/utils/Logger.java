package com.hz.sdk.core.utils;

/**
 * The risk module's log, written through {@link SdkLogger}.
 */
public final class Logger {

    private Logger() {
    }

    public static void debug2(String tag, String msg) {
        SdkLogger.debug2(tag, msg);
    }

    public static void error2(String tag, String msg) {
        SdkLogger.error2(tag, msg);
    }

    public static void errorThrowable(String msg, Throwable t) {
        SdkLogger.errorThrowable(msg, t);
    }
}
