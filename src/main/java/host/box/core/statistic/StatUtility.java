package host.box.core.statistic;

public class StatUtility {

    public static void sendEvent(String text, String text1, int value, Object obj) {
    }
}
