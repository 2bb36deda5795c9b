package com.hz.lib.xui.utils;

import android.app.Activity;

/**
 * A task-list page attaches to its activity while open (the screen stays on for its countdowns, see
 * {@link ActivityLifecycleHelper}) and detaches when it closes.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void attach(Activity activity) {
        ActivityLifecycleHelper.register(activity);
    }

    public static void detach(Activity activity) {
        ActivityLifecycleHelper.unregister(activity);
    }
}
