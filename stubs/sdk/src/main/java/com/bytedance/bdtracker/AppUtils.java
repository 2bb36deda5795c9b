// Stand-in for the AppLog sdk's argument and storage-name helpers its config uses.
package com.bytedance.bdtracker;

public final class AppUtils {
    private AppUtils() {
    }

    /** Refuses a config value: throws when the given failure condition holds. */
    public static void checkArgument(boolean failed, String message) {
        if (failed) throw new IllegalArgumentException(message);
    }

    /** The name an app id's stored data goes under. */
    public static String getDataDir(String appId) {
        return appId == null ? "" : appId;
    }
}
