package app.lib.novel.common.base;

public class AdLogger {

    public static void logError(String text) {
    }
}
