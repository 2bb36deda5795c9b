package com.hz.wzsdk.common.utils;

import com.hz.lib.xutil.security.AesUtils;

/**
 * The AES of the web bridge: as {@link AesUtils} with the key text used as the iv too (CBC).
 */
public final class HAesUtils {

    private HAesUtils() {
    }

    public static String encrypt(String data, String key) {
        return AesUtils.encrypt(data, key, key);
    }

    public static String decrypt(String data, String key) {
        return AesUtils.decrypt(data, key, key);
    }
}
