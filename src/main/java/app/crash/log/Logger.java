package app.crash.log;

public class Logger {
    /**
     * Both methods ignore their arguments, so calling them has no effect.
     */
    public static void logError(String tag, String msg) {
    }

    public static void logInfo(String tag, String msg) {
    }

    /** An error line, as {@link #logError(String, String)}. */
    public static void error(String tag, String msg) {
        logError(tag, msg);
    }
}
