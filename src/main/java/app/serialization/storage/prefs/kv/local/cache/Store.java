package app.serialization.storage.prefs.kv.local.cache;

import app.tts.config.PrefsManager;

/** PrefsManager under the name NovelResponse reaches it by (Store.getPreferences(name) is PrefsManager's). */
public class Store extends PrefsManager {

    public Store(String spName) {
        super(spName);
    }
}
