package com.hz.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.sdk.core.HzSdk;

/**
 * A key-value file of the sdk (SharedPreferences). getInstance() is the sdk's own file; getStore
 * and getSharedPrefs open a named file.
 */
public class KeyValueStore {
    static final String DEFAULT_NAME = "hz_sdk_kv";
    private static KeyValueStore instance;

    private final String name;
    private final int mode;

    protected KeyValueStore(String name, int mode) {
        this.name = name;
        this.mode = mode;
    }

    public static synchronized KeyValueStore getInstance() {
        if (instance == null) {
            instance = new KeyValueStore(DEFAULT_NAME, Context.MODE_PRIVATE);
        }
        return instance;
    }

    public static KeyValueStore getStore(String name) {
        return new KeyValueStore(name, Context.MODE_PRIVATE);
    }

    public static KeyValueStore getSharedPrefs(String name) {
        return getStore(name);
    }

    /**
     * Modes other than private are not supported by current Android; the file is opened private.
     */
    public static KeyValueStore getSharedPrefs(String name, int mode) {
        return new KeyValueStore(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences sp() {
        return HzSdk.getContext().getSharedPreferences(name, mode);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, 0L);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
