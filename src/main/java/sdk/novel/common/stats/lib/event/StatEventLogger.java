package sdk.novel.common.stats.lib.event;

public class StatEventLogger {

    public static Object onEvent(String text, String text1, String text2, String text3, Object obj, Object obj5, Object obj6) {
        return null;
    }
}
