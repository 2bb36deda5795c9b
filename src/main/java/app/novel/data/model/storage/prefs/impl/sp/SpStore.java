package app.novel.data.model.storage.prefs.impl.sp;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import bridge.impl.NovelSdk;

/**
 * One named preferences file of the novel pages, one store per name.
 */
public class SpStore {

    private static final Map<String, SpStore> STORES = new HashMap<>();

    public final SharedPreferences preferences;

    private SpStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static synchronized SpStore getInstance(String name) {
        SpStore store = STORES.get(name);
        if (store == null) {
            Context context = NovelSdk.getAppContext();
            if (context == null) {
                return null;
            }
            store = new SpStore(context.getSharedPreferences(name, Context.MODE_PRIVATE));
            STORES.put(name, store);
        }
        return store;
    }

    public int getInt(String key, int def) {
        return preferences.getInt(key, def);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return preferences.getLong(key, def);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public static SpStore get(String name) {
        return getInstance(name);
    }
}
