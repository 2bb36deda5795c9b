package app.storage.prefs;

import android.content.SharedPreferences;

/** The novel side's preference files by name (the same files PrefsManager opens). */
public class Prefs {

    public static SharedPreferences getPreferences(String name) {
        app.tts.config.PrefsManager manager = app.tts.config.PrefsManager.getPreferences(name);
        return manager != null ? manager.sharedPreferences : null;
    }
}
