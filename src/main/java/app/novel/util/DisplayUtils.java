package app.novel.util;

import android.content.Context;

/**
 * Screen-size conversions of the novel pages.
 */
public class DisplayUtils extends NovelUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }
}
