package app.discovery.novel.listener;

/**
 * Novel log facade under the name these callers use; the logging itself is NovelLog's.
 */
public class AdLog extends NovelLog {

    public static void e(String message) {
        logError(message);
    }

    public static void error(String message) {
        logError(message);
    }
}
