package app.novel.reader.tts.ads.prefs.request.params;

public class PrefsWrapper {

    public static boolean adEnabled;

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static String formatTime(int value) {
        return null;
    }

    public static void refreshAd() {
    }

    public static void refreshPrefs() {
    }


}
