package app.novel.sdk.common.utils;

public class DebugLogger {

    public static void logErrorWithTag(String a0, String a1) { // GEN
        
    }
    public static void logDebugWithTag(String a0, String a1) { // GEN
        
    }

    public static void logError(String text) {
    }
}
