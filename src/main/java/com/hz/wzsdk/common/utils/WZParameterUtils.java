package com.hz.wzsdk.common.utils;

import com.hz.sdk.core.parameter.HzParameter;

/**
 * Parameters of the wz sdk's requests: the platform app id, the user id, and which secret the
 * last request was encrypted with (skType 1: built-in key, 2: the domain pool's key and iv), so
 * the answer is decrypted the same way.
 */
public final class WZParameterUtils {
    private static volatile int skType;

    private WZParameterUtils() {
    }

    public static String getPlatAppId() {
        return HzParameter.getPlatformId();
    }

    public static String getAppid() {
        return HzParameter.getPlatformId();
    }

    public static String getUId() {
        return HzParameter.getPlatUid();
    }

    public static int getSkType() {
        return skType;
    }

    public static void setSkType(int type) {
        skType = type;
    }
}
