package app.client.core.data.store.prefs.impl.sp.wrapper;

public class PrefsWrapper {

    public static PrefsWrapper getPreferences(String text) {
        return null;
    }

    public boolean getString(Object obj, String text) {
        return false;
    }

    public void putInt(Object obj, int value) {
    }

    public void putString(Object obj, String text) {
    }


}
