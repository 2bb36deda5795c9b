package app.novel.hudong.comment.tracking.event;

public class StatisticsUtils {

    public static Object onEvent(String text, String text1, String text2, String text3, Object obj) {
        return null;
    }
}
