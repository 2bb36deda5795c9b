package app.novel.ad;

/**
 * Empty interface with no members; NightModeDelegate implements it.
 */
public interface ThemeSupport {

    class NovelCoreJsInterface {
    

    public static long lastTimestamp;
    public static boolean sCallbackName;
    public static String sCurrentUrl;
    public static String sIsInitialized;
    public static boolean sLastTimestamp;

    public void invokeCallback(String text) {
    }

    public void openHome() {
    }

    public void showShelfGuide(boolean flag) {
    }


}

    class PrefsWrapper {
    }
}
