package app;

public class DebugLog {

    public static void log(int value, Object obj, String text) {
    }

    public static void warn(String text) {
    }

    public static void warn(String text, String text1) {
    }
}
