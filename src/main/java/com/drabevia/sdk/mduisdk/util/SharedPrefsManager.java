/*
 * Wraps one SharedPreferences file named by ExtraKeys.prefsName as a process-wide singleton with
 * typed getters and setters. Every setter writes through one shared Editor and commits
 * synchronously, and every getter falls back to a default when no preferences were opened.
 * putEncryptedString and the getDecrypted methods pass strings through CryptoUtil, decrypting with
 * CipherKeys.key, while getString and putString store text as is and TaskCache values are kept as
 * JSON.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.CipherKeys;
import com.drabevia.sdk.mduisdk.ExtraKeys;
import com.drabevia.sdk.mduisdk.anim.TaskCache;

public class SharedPrefsManager {
    private static volatile SharedPrefsManager instance;
    private SharedPreferences preferences;
    /**
     * A single Editor reused for every write; commit() blocks until the change is written.
     */
    private SharedPreferences.Editor editor;

    private SharedPrefsManager(Context context) {
        if (null != context)
        {
            preferences = context.getApplicationContext().getSharedPreferences(ExtraKeys.prefsName, Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
    }

    public static SharedPrefsManager getInstance(Context context) {
        //双重验证
        if (instance == null) {
            synchronized (SharedPrefsManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used, reduced to its application context.
                    instance = new SharedPrefsManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public boolean getBoolean(String key) {
        if (null != preferences)//判断sp是否已初始化
        {
            return preferences.getBoolean(key, false);//直接从sp里面获取
        }
        return false;
    }

    public void putEncryptedString(String key, String value) {
        if (null != editor) {
            // A null or empty value is stored as "" without encryption, and getDecryptedString
            // returns that "" without decrypting it.
            if (TextUtils.isEmpty(value)) {
                editor.putString(key, "");
            } else {
                String encrypted = CryptoUtil.encrypt(value);
                editor.putString(key, encrypted);
            }
            editor.commit();
        }
    }

    /**
     * Returns 0, not the given default, when no preferences were opened.
     */
    public int getInt(String key, int value) {
        if (null != preferences)//判断sp是否已初始化
        {
            return preferences.getInt(key, value);//直接从sp里面获取
        }
        return 0;
    }

    /**
     * Nothing is stored when taskCache is null; the task type serves as the key.
     */
    public void putTask(String taskType, TaskCache taskCache) {
        if (null != editor && null != taskCache) {
            String value = taskCache.toJson();
            editor.putString(taskType, value);
            editor.commit();
        }
    }

    public int getIntOrZero(String key) {
        if (null != preferences)//判断sp是否已初始化
        {
            return preferences.getInt(key, 0);//直接从sp里面获取
        }
        return 0;
    }

    public void remove(String key) {
        if (null != editor) {
            editor.remove(key);
            editor.commit();
        }
    }

    public void putBoolean(String key, boolean value) {
        if (null != editor) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    public void putInt(String key, int value) {
        if (null != editor) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * Returns a fresh empty TaskCache when the key is missing or empty, or when no preferences
     * exist; otherwise it returns whatever TaskCache.fromJson gives.
     */
    public TaskCache getObject(String key) {
        TaskCache taskCache = new TaskCache();
        if (null != preferences) {
            String json = preferences.getString(key, "");
            if (TextUtils.isEmpty(json)) {
                return taskCache;
            }
            taskCache = TaskCache.fromJson(json);
        }
        return taskCache;
    }

    public String getDecryptedString(String key) {
        if (null != preferences) {
            String encryptedStr = preferences.getString(key, "");
            if (TextUtils.isEmpty(encryptedStr)) {
                return encryptedStr;
            }
            return CryptoUtil.decrypt(CipherKeys.key, encryptedStr);
        }
        return "";
    }

    /**
     * Default is returned for a missing or empty value; a stored value is decrypted with
     * CipherKeys.key.
     */
    public String getDecryptedStringOrDefault(String key, String Default) {
        if (null != preferences) {
            String encryptedStr = preferences.getString(key, "");
            if (TextUtils.isEmpty(encryptedStr)) {
                return Default;
            }
            return CryptoUtil.decrypt(CipherKeys.key, encryptedStr);
        }
        return Default;
    }

    /** A plain stored text, "" when missing. */
    public String getString(String key) {
        if (null != preferences) {
            return preferences.getString(key, "");
        }
        return "";
    }

    public void putString(String key, String value) {
        if (null != editor) {
            // null is stored as "", so getString cannot tell a stored null from a missing key.
            editor.putString(key, value == null ? "" : value);
            editor.commit();
        }
    }
}
