package com.hz.sdk.core.utils;

import java.lang.reflect.Method;

/**
 * System properties the risk checks read.
 */
public final class NativeUtil {

    private NativeUtil() {
    }

    /**
     * The verified boot state (ro.boot.verifiedbootstate: green, yellow, orange ...), "" if unknown.
     */
    public static String getVerifiedBoot() {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, "ro.boot.verifiedbootstate", "");
        } catch (Throwable e) {
            return "";
        }
    }
}
