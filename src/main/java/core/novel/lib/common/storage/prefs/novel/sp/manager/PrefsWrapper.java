package core.novel.lib.common.storage.prefs.novel.sp.manager;

public class PrefsWrapper {

    public static PrefsWrapper getPreferences(String text) {
        return null;
    }

    public String preferences;

    public void putBoolean(String text, boolean flag) {
    }
}
