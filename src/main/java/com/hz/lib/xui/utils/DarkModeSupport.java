package com.hz.lib.xui.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Colour of the status bar's icons: dark icons for light pages (setBarDarkMode), light icons again
 * when such a page closes (changeBarLightMode).
 */
public final class DarkModeSupport {
    private DarkModeSupport() {
    }

    public static void setBarDarkMode(Activity activity) {
        setLightStatusBar(activity, true);
    }

    public static void changeBarLightMode(Activity activity) {
        setLightStatusBar(activity, false);
    }

    static void setLightStatusBar(Activity activity, boolean darkIcons) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
