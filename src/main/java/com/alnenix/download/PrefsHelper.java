package com.alnenix.download;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    /**
     * All methods share this one private file, so clear() also removes keys written by putString.
     */
    private static final String PREFS_NAME = "hnmzqjtrwtasksdk";

    public static String getString(Context cont, String key, String typeVal) {
        SharedPreferences hbUserPrefs = cont.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return hbUserPrefs.getString(key, typeVal);
    }

    public static void clear(Context cont) {
        SharedPreferences sharedPreferences = cont.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            // commit() writes synchronously and blocks the caller, while putString's apply()
            // returns before the disk write.
            sharedPreferences.edit().clear().commit();
        }
    }

    public static void putString(Context cont,String key, String hbID) {
        SharedPreferences userPrefs = cont.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = userPrefs.edit();
        ed.putString(key, hbID);
        ed.apply();
    }
}
