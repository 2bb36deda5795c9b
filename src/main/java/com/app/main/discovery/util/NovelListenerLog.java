package com.app.main.discovery.util;

public class NovelListenerLog {

    public static void logDebugWithTag(String a0, String a1) { // GEN
        
    }
    public static void logErrorWithTag(String a0, String a1) { // GEN
        
    }
}
