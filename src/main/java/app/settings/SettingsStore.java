/*
 * Enum singleton holding a lazily created static string map and a night-mode flag string.
 */
package app.settings;

import android.text.TextUtils;

import java.util.HashMap;

import app.novel.util.NovelUtils;

public enum SettingsStore {
    instance;

    public static HashMap<String, String> values;

    public static String getFlag() {
        return NovelUtils.isExternalNightMode() ? "1" : "0";
    }

    public static void putValue(String key, String value) {
        // Null or empty keys and values are dropped, so the map never holds them.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            if (values == null)
                values = new HashMap<String, String>();

            values.put(key, value);
        }
    }
}
