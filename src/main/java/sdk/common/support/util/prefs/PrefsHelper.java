/*
 * Wraps one private SharedPreferences file with typed reads and writes, where the runtime type of
 * the default or the value picks the accessor. The static block starts the SDK singleton and opens
 * the file when the class first loads, so KanNewsSDK.app must already be set by then. All methods
 * synchronize on the class.
 */
package sdk.common.support.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

public class PrefsHelper {
    public static SharedPreferences prefs;

    static {
        KanNewsSDK.getInstance();
        prefs = KanNewsSDK.app.getSharedPreferences("kankanzhuan_preference", Context.MODE_PRIVATE);
    }

    /**
     * A null or unsupported default, such as a Double, matches no branch and comes back unchanged
     * without reading the file.
     */
    public static synchronized Object getValue(String key, Object defVal) {
        if (defVal instanceof String) {
            return prefs.getString(key, (String) defVal);
        } else if (defVal instanceof Boolean) {
            return prefs.getBoolean(key, (boolean) defVal);
        } else if (defVal instanceof Integer) {
            return prefs.getInt(key, (int) defVal);
        } else if (defVal instanceof Float) {
            return prefs.getFloat(key, (float) defVal);
        } else if (defVal instanceof Long) {
            return prefs.getLong(key, (long) defVal);
        } else {
            return defVal;
        }
    }

    /**
     * Float values and null match no branch, so nothing is stored, but commit still runs
     * synchronously.
     */
    public static synchronized void putValue(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (int) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (long) value);
        }
        editor.commit();
    }

    public static synchronized String getString(String key, String defVal) {
        return (String) getValue(key, defVal);
    }

    /**
     * The int default autoboxes to Integer, so getValue routes it to getInt.
     */
    public static synchronized Integer getInt(String key, int defVal) {
        return (Integer) getValue(key, defVal);
    }

    public static synchronized String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public static synchronized Integer getIntOrZero(String key){
        return (Integer) getValue(key, 0);
    }

    public static synchronized boolean getBoolean(String key, boolean defVal) {
        return (boolean) getValue(key, defVal);
    }

    public static synchronized long getLong(String key, long defVal) {
        return (long) getValue(key, defVal);
    }
}
