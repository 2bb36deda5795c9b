package app.novel.reader.common.utils;

public class ReaderReporter {

    public static void reportReadError(String text, String text1, String text2, String text3) {
    }

    public static void reportReaderVelocity(String text, String text1, String text2, String text3, String text4) {
    }
}
