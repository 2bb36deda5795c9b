package com.hz.sdk.core.utils;

import com.hz.lib.xutil.security.AesUtils;

/**
 * Encryption of the statistics sdk's request data (AES, as {@link AesUtils}).
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static String encrypt(String data, String key) {
        return AesUtils.encrypt(data, key);
    }

    public static String encryptWithKey(String data, String key) {
        return AesUtils.encrypt(data, key);
    }
}
