package host.novel.adapter.stat;

public class NovelStatUtils {

    public static Object reportEvent(String text, String text1, String text2, String text3, String text4, String text5, Object obj) {
        return null;
    }

    public static void sendNovelEvent(String text, String text1, String text2, String text3) {
    }
}
