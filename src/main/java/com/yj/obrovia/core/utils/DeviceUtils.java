package com.yj.obrovia.core.utils;

import android.content.res.Resources;

/**
 * Screen measures.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** dp to pixels on this screen. */
    public static float dip2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
