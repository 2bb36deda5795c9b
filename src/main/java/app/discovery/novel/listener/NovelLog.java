/*
 * Static logging helpers that write to Android's Log under tags prefixed with "#NovelLog:". Every
 * helper except log itself checks logEnabled first and then funnels into log. log picks the Log
 * method from the level and passes the throwable along when one is given.
 */
package app.discovery.novel.listener;

import android.util.Log;

import bridge.impl.NovelSdk;

public abstract class NovelLog {
    public static boolean logEnabled;
    /**
     * The chained assignment sets logEnabled and debugLogEnabled to the same SDK flag during class
     * initialisation. A later change to one does not change the other.
     */
    public static boolean debugLogEnabled = logEnabled = NovelSdk.convertDownloadTask;

    public static void i(String tag, String msg) {
        logInfoWithTag(tag, msg);
    }

    public static void e(String tag, String msg) {
        logErrorWithTag(tag, msg);
    }

    public static void d(String tag, String msg) {
        logDebugWithTag(tag, msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        if (logEnabled)
            log(LogLevel.INFO, tag, msg, null);
    }
    public static void logErrorWithTag(String tag, String msg) {
        if (logEnabled)
            log(LogLevel.ERROR, tag, msg, null);
    }
    public static void logDebugWithTag(String tag, String msg) {
        if (logEnabled)
            log(LogLevel.DEBUG, tag, msg, null);
    }
    /**
     * Helpers without a tag use "#NovelLog", so the final tag becomes "#NovelLog:#NovelLog".
     */
    public static void logErrorWithThrowable(String msg, Throwable ex) {
        if (logEnabled)
            log(LogLevel.ERROR, "#NovelLog", msg, ex);
    }
    public static void logDebug(String msg) {
        if (logEnabled)
            log(LogLevel.DEBUG, "#NovelLog", msg, null);
    }
    public static void logError(String msg) {
        if (logEnabled)
            log(LogLevel.ERROR, "#NovelLog", msg, null);
    }
    /**
     * Logs each frame of the current thread's stack at debug level, one line per frame. The output
     * therefore also includes the getStackTrace and logStackTrace frames themselves.
     */
    public static void logStackTrace(String tag) {
        if (logEnabled) {
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();
            for (StackTraceElement t : trace) {
                log(LogLevel.DEBUG, tag, t.toString(), null);
            }
        }
    }
    /**
     * Writes to standard error through printStackTrace, not through Log.
     */
    public static void logException(Exception ex) {
        if (logEnabled)
            ex.printStackTrace();
    }

    /**
     * Called directly, this logs regardless of logEnabled. A null message becomes an empty string;
     * for example, tag "Foo" with a null msg logs "" under "#NovelLog:Foo".
     */
    public static void log(LogLevel level, String tag, String msg, Throwable ex) {
        String fullTag = "#NovelLog:" + tag;
        String fullMsg;
        if (msg != null)
            fullMsg = msg;
        else
            fullMsg = "";
        // LogLevel ordinals: 0 debug, 1 error, 2 info, 3 verbose, 4 warning
        switch (level.ordinal()) {
            case 0:
                if (ex == null)
                    Log.d(fullTag, fullMsg);
                else
                    Log.d(fullTag, fullMsg, ex);
                break;
            case 1:
                if (ex == null)
                    Log.e(fullTag, fullMsg);
                else
                    Log.e(fullTag, fullMsg, ex);
                break;
            case 2:
                if (ex == null)
                    Log.i(fullTag, fullMsg);
                else
                    Log.i(fullTag, fullMsg, ex);
                break;
            case 3:
                if (ex == null)
                    Log.v(fullTag, fullMsg);
                else
                    Log.v(fullTag, fullMsg, ex);
                break;
            case 4:
                if (ex == null)
                    Log.w(fullTag, fullMsg);
                else
                    Log.w(fullTag, fullMsg, ex);
                break;
        }
    }

    public static Object logWithTag(String text, String text1) {
        return null;
    }

    public static void printStackTrace(Exception exception) {
    }
}
