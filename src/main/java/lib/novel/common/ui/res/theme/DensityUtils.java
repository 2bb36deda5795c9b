package lib.novel.common.ui.res.theme;

import android.content.res.Resources;

/** dp to pixels on this screen. */
public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
