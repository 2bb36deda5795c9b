package app.novel.core.stat.report;

public class ReaderStats {

    public static void reportReadError(String text, String text1, String text2, String text3) {
    }

    public static void reportReaderVelocity(String text, String text1, String text2, String text3, String text4) {
    }
}
