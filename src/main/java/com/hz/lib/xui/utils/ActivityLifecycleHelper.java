package com.hz.lib.xui.utils;

import android.app.Activity;
import android.view.WindowManager;

import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Pages with running task countdowns keep the screen on while they are open: register when such a
 * page opens, unregister when it closes; the screen may sleep again once no page of the activity is
 * registered.
 */
public final class ActivityLifecycleHelper {
    private static final Map<Activity, Integer> PAGES = new IdentityHashMap<>();

    private ActivityLifecycleHelper() {
    }

    public static synchronized void register(Activity activity) {
        if (activity == null) {
            return;
        }
        Integer n = PAGES.get(activity);
        PAGES.put(activity, n == null ? 1 : n + 1);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public static synchronized void unregister(Activity activity) {
        if (activity == null) {
            return;
        }
        Integer n = PAGES.get(activity);
        if (n == null || n <= 1) {
            PAGES.remove(activity);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            PAGES.put(activity, n - 1);
        }
    }

    public static synchronized boolean isRegistered(Activity activity) {
        return PAGES.containsKey(activity);
    }
}
