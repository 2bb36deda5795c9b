package base.platform.novel.common.stat.helper;

public class StatLogger {

    public static void logEvent(String a0, String a1, String a2, String a3, String a4) { // GEN
        
    }

    public static Object sendEvent(Object obj, String text, String text2, String text3, Object obj4, Object obj5, String text6) {
        return null;
    }
}
