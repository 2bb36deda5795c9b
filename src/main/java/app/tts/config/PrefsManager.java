package app.tts.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import bridge.impl.NovelSdk;
import common.util.collection.AdCardHolder;

/**
 * Keeps one cached instance per spName for the life of the process.
 */
public class PrefsManager {
    public SharedPreferences sharedPreferences;
    public static AdCardHolder<String,PrefsManager> instances = new AdCardHolder<>();



    /**
     * sharedPreferences stays null when no context is available; every accessor then returns the
     * default or drops the write.
     */
    public PrefsManager(String spName) {
        if (NovelSdk.getContext() != null){
            sharedPreferences =  NovelSdk.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
        }
    }

    /**
     * Synchronized so concurrent callers share one cached entry per name. An instance created
     * without a context is cached too and never binds later.
     */
    public synchronized static PrefsManager getInstance(String spName) {
        // An empty or null name throws in debug builds but returns null otherwise, so release
        // callers must handle null.
        if (TextUtils.isEmpty(spName)) {
            if (NovelSdk.debug) {
                throw new NullPointerException("spName cannot be null");
            }
            return null;
        }

        PrefsManager pm = instances.get(spName);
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
        // apply() persists in the background, but the new value is readable at once.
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
}
