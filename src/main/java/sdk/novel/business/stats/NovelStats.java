package sdk.novel.business.stats;

public class NovelStats {

    public static void sendReaderEvent(String text, int value, String text2) {
    }
}
