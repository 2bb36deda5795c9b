package com.hz.lib.xutil.common.logger;

import android.util.Log;

/**
 * Switchable logcat logger: nothing is written unless debug is on, and then only calls at or above
 * the priority (android.util.Log levels; 0 lets everything through, 10 nothing).
 */
public final class Logger {
    private static final String DEFAULT_TAG = "Logger";
    private static boolean sDebug;
    private static int sPriority = 10;

    private Logger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setPriority(int priority) {
        sPriority = priority;
    }

    private static boolean enabled(int level) {
        return sDebug && level >= sPriority;
    }

    public static void dTag(String tag, String msg) {
        if (enabled(Log.DEBUG)) Log.d(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        wTag(DEFAULT_TAG, msg);
    }

    public static void wTag(String tag, String msg) {
        if (enabled(Log.WARN)) Log.w(tag, String.valueOf(msg));
    }

}
