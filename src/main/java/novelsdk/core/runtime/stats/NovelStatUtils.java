package novelsdk.core.runtime.stats;

public class NovelStatUtils {

    public static void sendNovelEvent(String text, String text1, String text2, String text3) {
    }
}
