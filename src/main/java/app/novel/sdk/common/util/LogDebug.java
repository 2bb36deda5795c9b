package app.novel.sdk.common.util;

public class LogDebug {

    public static void logErrorWithTag(String a0, String a1) { // GEN
        
    }
    public static /*?*/Object logDebugWithTag(String a0, String a1) { // GEN
        return null;
    }
}
