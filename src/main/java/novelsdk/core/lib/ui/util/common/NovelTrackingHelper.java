package novelsdk.core.lib.ui.util.common;

import android.content.Context;

import app.novel.util.NovelUtils;

/**
 * The signed-in user and the network state, as the shelf's sync asks for them.
 */
public class NovelTrackingHelper {

    public static String getUserId() {
        return NovelUtils.getUserId();
    }

    public static boolean isOnline(Context context) {
        return NovelUtils.isNetworkConnected();
    }
}
