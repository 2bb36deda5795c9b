// Stand-in for the native root/emulator check library: without the native part no tampering is detected, so the
// check reports 0 (clean).
package com.xx.rt_nativelib;

import android.content.Context;

public class RTNativeLib {
    private static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }

    /** A positive value means the device is rooted. */
    public static int crt() {
        return 0;
    }
}
