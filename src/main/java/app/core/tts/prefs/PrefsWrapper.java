package app.core.tts.prefs;

import app.reader.data2.BookInfo;
public class PrefsWrapper {

    public static void setForbidden(BookInfo bookInfo, boolean flag) {
    }

    public static void showForbidPrompt(String text, Object obj) {
    }


}
