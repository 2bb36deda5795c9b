package app.novel.ad.view.util.common;

public class NovelSchemeUtils {

    public static void sendStatistic(String text) {
    }
}
