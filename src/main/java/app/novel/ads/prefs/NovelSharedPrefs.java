package app.novel.ads.prefs;

import app.tts.config.PrefsManager;

/**
 * The novel preferences of a name (see PrefsManager).
 */
public class NovelSharedPrefs {

    public static PrefsManager getPrefs(String name) {
        return PrefsManager.getInstance(name);
    }
}
