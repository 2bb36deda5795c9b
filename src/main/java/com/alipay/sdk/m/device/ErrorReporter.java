package com.alipay.sdk.m.device;

import android.util.Log;

/** Logs swallowed exceptions of the device helpers. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable t) {
        Log.w("AlipayDevice", "error", t);
    }
}
