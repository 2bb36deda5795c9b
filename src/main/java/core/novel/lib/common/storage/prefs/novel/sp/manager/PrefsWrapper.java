package core.novel.lib.common.storage.prefs.novel.sp.manager;

import android.content.SharedPreferences;
public class PrefsWrapper {

    public static PrefsWrapper getPreferences(String text) {
        return null;
    }

    public SharedPreferences preferences;

    public void putBoolean(String text, boolean flag) {
    }


}
