package novel.sdk.core.data.prefs.sp.base.impl.store;

public class NovelAdPrefs {

    public static NovelAdPrefs getPreferences(String text) {
        return null;
    }

    public void putBoolean(String text, boolean flag) {
    }


}
