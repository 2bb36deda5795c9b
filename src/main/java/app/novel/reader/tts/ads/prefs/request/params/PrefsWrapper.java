package app.novel.reader.tts.ads.prefs.request.params;

public class PrefsWrapper {

    public static boolean adEnabled;

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    /** A time (ms) as the voice player shows it, "mm:ss" (minutes not wrapped at 60): 125000 gives "02:05". */
    public static String formatTime(int value) {
        int seconds = Math.max(0, value / 1000);
        return String.format(java.util.Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static void refreshAd() {
    }

    public static void refreshPrefs() {
    }


}
