package app.discovery.novel.listener;

/**
 * Novel log facade under the name these callers use; the logging itself is NovelLog's.
 */
public class Logger extends NovelLog {

    public static void error(String tag, String message) {
        logErrorWithTag(tag, message);
    }

    /** Logs the view set-up of a widget (debug builds only). */
    public static void initViews(String message) {
        logDebug(message);
    }
}
