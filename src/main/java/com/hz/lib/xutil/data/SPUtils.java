package com.hz.lib.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.hz.lib.xutil.XUtil;

import java.util.Map;

/**
 * SharedPreferences access. Two-argument calls use the app's default preferences; calls that start
 * with a file name (or a SharedPreferences) use that file.
 */
public final class SPUtils {

    private SPUtils() {
    }

    public static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(XUtil.getContext());
    }

    public static SharedPreferences getSharedPreference(String spName) {
        return XUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    /**
     * Reads key with the type of defValue. Stored numbers are converted to that type, so a value
     * written as int can be read as long; a value of another type gives defValue.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(SharedPreferences sp, String key, T defValue) {
        Object value = sp.getAll().get(key);
        if (value == null) {
            return defValue;
        }
        if (value instanceof Number) {
            Number number = (Number) value;
            if (defValue instanceof Integer) return (T) Integer.valueOf(number.intValue());
            if (defValue instanceof Long) return (T) Long.valueOf(number.longValue());
            if (defValue instanceof Float) return (T) Float.valueOf(number.floatValue());
            if (defValue instanceof Double) return (T) Double.valueOf(number.doubleValue());
        }
        if (defValue == null || defValue.getClass().isInstance(value)) {
            return (T) value;
        }
        return defValue;
    }

    public static <T> T get(String key, T defValue) {
        return get(getDefaultSharedPreferences(), key, defValue);
    }

    public static boolean put(SharedPreferences sp, String key, Object value) {
        SharedPreferences.Editor editor = sp.edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            editor.putFloat(key, ((Double) value).floatValue());
        } else {
            editor.putString(key, value.toString());
        }
        return editor.commit();
    }

    public static boolean put(String key, Object value) {
        return put(getDefaultSharedPreferences(), key, value);
    }

    public static boolean put(String spName, String key, Object value) {
        return put(getSharedPreference(spName), key, value);
    }

    public static String getString(String key, String defValue) {
        return get(key, defValue);
    }

    public static String getString(String spName, String key, String defValue) {
        return get(getSharedPreference(spName), key, defValue);
    }

    public static String getString(SharedPreferences sp, String key, String defValue) {
        return get(sp, key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return get(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return get(key, defValue);
    }

    public static int getInt(String spName, String key, int defValue) {
        return get(getSharedPreference(spName), key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return get(key, defValue);
    }

    public static boolean putString(String key, String value) {
        return put(key, value);
    }

    public static boolean putString(String spName, String key, String value) {
        return put(spName, key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public static boolean putInt(String key, int value) {
        return put(key, value);
    }

    public static boolean putInt(String spName, String key, int value) {
        return put(spName, key, value);
    }

    public static boolean putLong(String key, long value) {
        return put(key, value);
    }

    public static boolean remove(String key) {
        return getDefaultSharedPreferences().edit().remove(key).commit();
    }

    public static boolean contains(String key) {
        Map<String, ?> all = getDefaultSharedPreferences().getAll();
        return all.containsKey(key);
    }
}
