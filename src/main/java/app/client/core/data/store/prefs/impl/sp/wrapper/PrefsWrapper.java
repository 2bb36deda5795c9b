package app.client.core.data.store.prefs.impl.sp.wrapper;

public class PrefsWrapper {

    public static PrefsWrapper getPreferences(String text) {
        return null;
    }


}
