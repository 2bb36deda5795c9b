package com.hz.wzsdk.common.widget.guide.util;

import android.content.Context;

/**
 * Size conversions used by the guide overlays and cards.
 */
public final class ScreenUtils {

    private ScreenUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
