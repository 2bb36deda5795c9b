/*
 * Allows an action at most once per three seconds, using one process-wide static timestamp.
 */
package com.alipay.sdk.m.device;

import android.os.SystemClock;

public class ActionThrottle {

    public static final long MIN_INTERVAL_MS = 3000L;
    public static long lastCallTime          = -1L;

    public static synchronized boolean shouldThrottle() {
        long now = SystemClock.elapsedRealtime();

        // With a last pass at 10000, a call at 11500 is throttled, while one at 13000 passes and
        // moves the stamp.
        if (now - lastCallTime >= MIN_INTERVAL_MS) { // minimum interval passed, not throttle
            lastCallTime = now;
            return false;
        }

        return true;
    }

}
