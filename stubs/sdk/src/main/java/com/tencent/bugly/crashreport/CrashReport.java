// Stand-in for the Bugly crash-report SDK: it logs uncaught exceptions (with the app id and user id it was given)
// before handing them on to the previous handler; nothing is uploaded.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static volatile String appId;
    private static volatile String userId;
    private static boolean installed;

    public static synchronized void initCrashReport(Context context, String id, boolean debug) {
        appId = id;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("CrashReport", "crash in " + thread.getName() + " app=" + appId + " user=" + userId, error);
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public static void setUserId(String id) {
        userId = id;
    }
}
