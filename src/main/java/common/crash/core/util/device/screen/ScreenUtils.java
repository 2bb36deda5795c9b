package common.crash.core.util.device.screen;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Screen size and dp conversion from the system display metrics. */
public class ScreenUtils {

    static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** Whether the system shows its dark theme. */
    public static boolean isDarkModeEnabled() {
        int mode = Resources.getSystem().getConfiguration().uiMode & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int screenWidth() {
        return metrics().widthPixels;
    }

    /** The width of the context's display in pixels. */
    public static int getScreenWidth(android.content.Context context) {
        if (context == null) {
            return screenWidth();
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int screenHeight() {
        return metrics().heightPixels;
    }
}
