package com.hz.sdk.core.utils;

/**
 * Switches of the sdk's runtime.
 */
public final class ConfigManager2 {

    private ConfigManager2() {
    }

    /**
     * Whether the Huawei system WebView is in use (its data folder needs the same care); only on
     * Huawei devices.
     */
    public static boolean isHwsWebviewEnabled() {
        return "huawei".equalsIgnoreCase(android.os.Build.MANUFACTURER);
    }
}
