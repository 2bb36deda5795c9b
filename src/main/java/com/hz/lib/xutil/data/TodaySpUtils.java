package com.hz.lib.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.hz.lib.xutil.XUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Preferences that hold for the current day only: the file remembers the day it was written on
 * and is cleared on the first access of a later day.
 */
public final class TodaySpUtils {
    private static final String SP_NAME = "today_sp";
    private static final String KEY_DAY = "__today__";

    private TodaySpUtils() {
    }

    private static synchronized SharedPreferences sp() {
        SharedPreferences sp = XUtil.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        if (!today.equals(sp.getString(KEY_DAY, null))) {
            sp.edit().clear().putString(KEY_DAY, today).commit();
        }
        return sp;
    }

    public static boolean put(String key, Object value) {
        return SPUtils.put(sp(), key, value);
    }

    public static boolean putString(String key, String value) {
        return put(key, value);
    }

    public static boolean putBoolean(String key, boolean value) {
        return put(key, value);
    }

    public static boolean putInt(String key, int value) {
        return put(key, value);
    }

    public static boolean putLong(String key, long value) {
        return put(key, value);
    }

    public static String getString(String key, String defValue) {
        return SPUtils.get(sp(), key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return SPUtils.get(sp(), key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return SPUtils.get(sp(), key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return SPUtils.get(sp(), key, defValue);
    }
}
