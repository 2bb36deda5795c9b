package app.novel.common.util;

public class NovelFlowService {

    public static Object reportEvent(String text, String text1, String text2, String text3, String text4) {
        return null;
    }
}
