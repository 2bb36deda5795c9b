/*
 * Gives each preference name one cached PrefsManager over Android's private SharedPreferences file
 * of that name, built on first request. Each getter returns the caller's default, and each putter
 * does nothing, when no context existed at construction. The static aliases and nested Prefs
 * classes all route to getInstance. PrefsHolder is the exception: it keeps its own cache of
 * subclass instances. Writes go through apply, which updates memory at once and writes to disk
 * later.
 */
package app.tts.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bridge.impl.NovelSdk;
import common.util.collection.AdCardHolder;

public class PrefsManager {
    /**
     * Null when NovelSdk had no context at construction. Because the manager is cached per name,
     * it then stays null for that name.
     */
    public SharedPreferences sharedPreferences;
    /** The same preferences under the names other callers read them by. */
    public SharedPreferences prefs;
    public SharedPreferences preferences;
    /**
     * Keyed by preference name and read and filled only inside synchronized getInstance, so
     * concurrent first calls for one name share one manager.
     */
    public static AdCardHolder<String,PrefsManager> instances = new AdCardHolder<>();



    public PrefsManager(String spName) {
        if (NovelSdk.getContext() != null){
            sharedPreferences =  NovelSdk.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
        // All three fields point to one object, so a null here leaves all three null.
        prefs = preferences = sharedPreferences;
    }

    public synchronized static PrefsManager getInstance(String spName) {
        // A null or empty name throws in debug builds and otherwise returns null, so callers must
        // handle a null result.
        if (TextUtils.isEmpty(spName)) {
            if (NovelSdk.debug) {
                throw new NullPointerException("spName cannot be null");
            }
            return null;
        }

        PrefsManager pm = instances.get(spName);
        // This check and the put run under the class lock, so a name is never constructed twice
        // through this method.
        if (pm == null) {
            pm = new PrefsManager(spName);
            instances.put(spName, pm);
        }
        return pm;
    }

    public int getInt(String key, int defValues) {
        if (sharedPreferences == null)
            return defValues;
        return sharedPreferences.getInt(key, defValues);

    }

    public void putInt(String key, int value) {
        if (sharedPreferences != null)
            sharedPreferences.edit().putInt(key, value).apply();
    }


    public void putLong(String key, long value) {
        if (sharedPreferences != null)
            sharedPreferences.edit().putLong(key, value).apply();
    }



    public String getString(String key, String defValues) {
        if (sharedPreferences == null)
            return defValues;
        return sharedPreferences.getString(key, defValues);
    }


    public void putString(String key, String value) {
        if (sharedPreferences != null)
            sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * put boolean value
     */
    public void putBoolean(String key, boolean value) {
        if (sharedPreferences != null){
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sharedPreferences == null ? defValue : sharedPreferences.getBoolean(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sharedPreferences == null ? defValue : sharedPreferences.getLong(key, defValue);
    }

    /** The preferences of a name (see getInstance), under the names callers use. */
    public static PrefsManager getPreferences(String spName) {
        return getInstance(spName);
    }

    public static PrefsManager open(String spName) {
        return getInstance(spName);
    }

    /**
     * PrefStore, PrefsWrapper and NovelPrefs inherit this getPreferences unchanged, so each of
     * them also resolves to getInstance.
     */
    public static class Prefs {
        public static PrefsManager getPreferences(String spName) {
            return getInstance(spName);
        }
    }

    public static class PrefStore extends Prefs {
    }

    public static class PrefsWrapper extends Prefs {
    }

    public static class NovelPrefs extends Prefs {
    }

    /** getInstance under another name, typed as the holder its callers keep. */
    public static class PrefsHolder extends PrefsManager {
        private static final java.util.Map<String, PrefsHolder> HOLDERS = new java.util.HashMap<>();

        public PrefsHolder(String spName) {
            super(spName);
        }

        /**
         * Cached in HOLDERS, not in instances, so this and getInstance return different objects
         * for one name. Android hands both the same SharedPreferences per name, so they read and
         * write the same data. There is no empty-name check here.
         */
        public static synchronized PrefsHolder getHolder(String spName) {
            PrefsHolder holder = HOLDERS.get(spName);
            if (holder == null) {
                holder = new PrefsHolder(spName);
                HOLDERS.put(spName, holder);
            }
            return holder;
        }
    }

    /** The named preferences under the holder name some callers use. */
    public static final class PrefsCache {
        private PrefsCache() {
        }

        public static PrefsManager getPreferences(String name) {
            return PrefsManager.getPreferences(name);
        }
    }
}
