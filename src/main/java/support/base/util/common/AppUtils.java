package support.base.util.common;

import android.app.Activity;
import android.content.Context;

/**
 * The host application as the novel SDK's utilities see it; set when the SDK starts.
 */
public final class AppUtils {
    public static Context context;

    private AppUtils() {
    }

    public static Object isAdEnabled(boolean flag) {
        return null;
    }

    public static boolean isNotchScreen(Activity activity) {
        return false;
    }

    public static boolean isTooFrequent(long time) {
        return false;
    }
}
