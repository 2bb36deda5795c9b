package app.discovery.novel.listener;

/**
 * NovelLog under the name most of the novel code calls it by, with the overloads those callers
 * use.
 */
public abstract class NovelLogger extends NovelLog {

    public static void logDebug(String tag, String msg) {
        logDebugWithTag(tag, msg);
    }

    public static void logError(Exception ex) {
        logException(ex);
    }

    public static void logException(String tag, Exception ex) {
        if (logEnabled) {
            log(LogLevel.ERROR, tag, ex.getMessage(), ex);
        }
    }
}
