/*
 * Process-wide static flags plus an optional override map. getOverride looks a key up in that map
 * and falls back to a caller-supplied default.
 */
package app.config;

import java.util.HashMap;

public abstract class ConfigStore {
    public static boolean debug = false;
    public static boolean trackingEnabled;
    public static HashMap<String, String> overrides;

    /**
     * Returns str2 when overrides is unset or has no entry for str. A stored value wins even if it
     * is an empty string.
     */
    public static final String getOverride(String str, String str2) {
        HashMap<String, String> hashMap = overrides;
        if (hashMap == null) {
            return str2;
        }
        String str3 = hashMap.get(str);
        return str3 != null ? str3 : str2;
    }

    public static boolean debugEnabled;
    public static boolean enabled;
    public static boolean nightMode;

    public static String getConfig(String text, String text1) {
        return null;
    }

    public static Object getString(String text, String text1) {
        return null;
    }

    /** Debug logging of the novel web bridges. */
    public static boolean DEBUG;
}
