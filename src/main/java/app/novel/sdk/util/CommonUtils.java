package app.novel.sdk.util;

import android.app.Activity;

/** Small checks of the novel screens. */
public final class CommonUtils {
    private CommonUtils() {
    }

    /** True when the activity is missing or closing. */
    public static boolean isInvalidActivity(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The number in text, or 0 when it is not one. */
    public static long parseLongSafe(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
