package novel.core.lib.utils.net.state;

import app.novel.util.NovelUtils;

/**
 * Whether the device is online.
 */
public class NetworkUtils {

    public static boolean isNetworkConnected() {
        return NovelUtils.isNetworkConnected();
    }
}
