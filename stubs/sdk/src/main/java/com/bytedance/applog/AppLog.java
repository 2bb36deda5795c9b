package com.bytedance.applog;

import android.content.Context;

/**
 * Stand-in for the AppLog (Rangers) analytics entry the host activity reports its lifecycle to:
 * it keeps the current page and how long the app has been in the foreground.
 */
public final class AppLog {
    private static volatile String currentPage;
    private static volatile long resumedAt;
    private static volatile long foregroundMillis;

    private AppLog() {
    }

    public static void onResume(Context context) {
        currentPage = context == null ? null : context.getClass().getName();
        resumedAt = System.currentTimeMillis();
    }

    public static void onPause(Context context) {
        if (resumedAt > 0) {
            foregroundMillis += System.currentTimeMillis() - resumedAt;
            resumedAt = 0;
        }
    }

    public static String getCurrentPage() {
        return currentPage;
    }
}
