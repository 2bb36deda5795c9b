package app.novel.sdk.reader.tts;

public class ReaderTtsHolder {

    public static void refresh(int value, int value1, int value2, int value3) {
    }


}
