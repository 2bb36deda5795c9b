// Stand-in for the AppLog sdk's internal error report: the error goes to the log.
package com.bytedance.bdtracker;

import android.util.Log;

public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w("AppLog", "sdk error", e);
    }
}
