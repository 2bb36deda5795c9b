package com.hz.lib.xui.helper;

import android.app.Activity;

/**
 * A page binds to its activity while it is shown (keeps the screen on, see
 * com.hz.lib.xui.utils.ActivityHelper) and unbinds when it goes away.
 */
public final class ActivityHelper {
    private ActivityHelper() {
    }

    public static void bind(Activity activity) {
        if (activity != null) {
            com.hz.lib.xui.utils.ActivityHelper.attach(activity);
        }
    }

    public static void unbind(Activity activity) {
        if (activity != null) {
            com.hz.lib.xui.utils.ActivityHelper.detach(activity);
        }
    }
}
