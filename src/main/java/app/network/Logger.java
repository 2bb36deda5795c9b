/*
 * Thin static wrappers over android.util.Log, plus a debug flag read once at class load from
 * whether a file exists at a fixed external-storage path.
 */
package app.network;

import android.util.Log;

import java.io.File;

public class Logger {
    public static final boolean DEBUG_ENABLED;

    static {
        File file = new File("/sdcard/ags_internal");
        DEBUG_ENABLED = file.exists();
    }


    /**
     * The logging methods forward without condition; callers that want to honour the flag must
     * check isDebugEnabled themselves.
     */
    public static void verbose(final String tag, final String msg) {
        Log.v(tag, msg);
    }

    public static void debug(final String tag, final String msg) {
            Log.d(tag, msg);
    }

    public static void error(final String tag, final String msg) {
        Log.e(tag, msg);
    }

    public static void warn(final String tag, final String msg) {
        Log.w(tag, msg);
    }

    public static void errorWithThrowable(final String tag, final String msg, final Throwable tr){
        Log.e(tag,msg,tr);
    }

    public static void info(final String tag, final String msg) {
        Log.i(tag,msg);
    }

    public static boolean isDebugEnabled() {
        return DEBUG_ENABLED;
    }

}
