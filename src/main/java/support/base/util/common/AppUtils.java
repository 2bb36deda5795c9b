package support.base.util.common;

import android.content.Context;

/**
 * The host application as the novel SDK's utilities see it; set when the SDK starts.
 */
public final class AppUtils {
    public static Context context;

    private AppUtils() {
    }
}
