package com.hz.lib.xutil.common;

/**
 * Reflection helpers.
 */
public final class ReflectionUtils {

    private ReflectionUtils() {
    }

    /**
     * A new instance of the named class through its no-argument constructor.
     */
    public static Object newInstance(String className) throws Exception {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }
}
