package lib.novel.reader.net.request.base;

import app.novel.util.NovelUtils;

/**
 * Whether the device is online.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable() {
        return NovelUtils.isNetworkConnected();
    }
}
