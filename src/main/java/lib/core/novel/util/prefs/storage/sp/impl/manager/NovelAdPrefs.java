package lib.core.novel.util.prefs.storage.sp.impl.manager;

public class NovelAdPrefs {

    public static NovelAdPrefs getPreferences(String text) {
        return null;
    }

    public String sharedPreferences;

    public void putString(Object obj, Object obj1) {
    }

    public void putString(String text, String text1) {
    }
}
