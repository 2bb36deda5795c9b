package lib.core.novel.util.prefs.storage.sp.impl.manager;

import android.content.SharedPreferences;
public class NovelAdPrefs {

    public static NovelAdPrefs getPreferences(String text) {
        return null;
    }

    public SharedPreferences sharedPreferences;

    public void putString(Object obj, Object obj1) {
    }

    public void putString(String text, String text1) {
    }


}
