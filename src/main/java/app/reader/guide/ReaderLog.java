/*
 * Static logging front end that writes to Android Log under a tag prefixed with "#ReaderLog:".
 * Each convenience method checks the shared enabled flag first and uses a fixed level. Only error
 * has an overload that takes a Throwable. The log method itself does no check, so calling it
 * directly writes even when logging is disabled.
 */
package app.reader.guide;

import app.discovery.novel.listener.LogLevel;

import android.util.Log;

import app.encoding.util.Utils;

public abstract class ReaderLog {

    /**
     * This is false by default, so the convenience methods log nothing until a caller sets it.
     */
    public static boolean enabled;

    public static void log(LogLevel level, String tag, String message, Throwable cause) {
        // A null message is logged as empty text rather than being passed to Log as null.
        String sanitized = message != null ? message : "";
        final String tagFunctional = Utils.concatString("#ReaderLog:", tag);
        // level ordinals 0-4 map to Log.d, Log.e, Log.i, Log.v and Log.w
        switch (level.ordinal()) {
            // An ordinal outside 0-4 matches no case, so nothing is written.
            case 0:
                // The three-argument overloads also log the throwable's stack trace, while a null
                // cause uses the two-argument form.
                if (cause == null) Log.d(tagFunctional, sanitized);
                else               Log.d(tagFunctional, sanitized, cause);
                break;
            case 1:
                if (cause == null) Log.e(tagFunctional, sanitized);
                else               Log.e(tagFunctional, sanitized, cause);
                break;
            case 2:
                if (cause == null) Log.i(tagFunctional, sanitized);
                else               Log.i(tagFunctional, sanitized, cause);
                break;
            case 3:
                if (cause == null) Log.v(tagFunctional, sanitized);
                else               Log.v(tagFunctional, sanitized, cause);
                break;
            case 4:
                if (cause == null) Log.w(tagFunctional, sanitized);
                else               Log.w(tagFunctional, sanitized, cause);
                break;
        }
    }

    public static void error(String msg) {
        if (enabled) log(LogLevel.ERROR, "#ReaderLog", msg, null);
    }

    public static void error(String msg, Throwable cause) {
        if (enabled) log(LogLevel.ERROR, "#ReaderLog", msg, cause);
    }

    /**
     * The tagged variants replace the default "#ReaderLog" tag with the caller's tag.
     */
    public static void errorTagged(String logTag, String msg) {
        if (enabled) log(LogLevel.ERROR, logTag, msg, null);
    }

    public static void debug(String msg) {
        if (enabled) log(LogLevel.DEBUG, "#ReaderLog", msg, null);
    }

    public static void debugTagged(String logTag, String msg) {
        if (enabled) log(LogLevel.DEBUG, logTag, msg, null);
    }

    public static void infoTagged(String logTag, String msg) {
        if (enabled) log(LogLevel.INFO, logTag, msg, null);
    }
}
