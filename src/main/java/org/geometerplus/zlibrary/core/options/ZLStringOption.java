package org.geometerplus.zlibrary.core.options;

import android.content.SharedPreferences;

/**
 * A string setting of the reader. Without preferences it holds its value in memory; with them it
 * is stored under its key.
 */
public class ZLStringOption {

    private final SharedPreferences prefs;
    private final String key;
    private String value;

    public ZLStringOption(SharedPreferences prefs, String key, String defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.value = defaultValue;
    }

    public String getValue() {
        return prefs != null ? prefs.getString(key, value) : value;
    }

    public void setValue(String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        } else {
            this.value = value;
        }
    }
}
