package app.novel.reader.tts.ads.prefs.request.params;

public class PrefsWrapper {

    public static boolean adEnabled;

    public static boolean isAdEnabled() {
        return adEnabled;
    }
}
