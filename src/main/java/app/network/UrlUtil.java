package app.network;

import android.net.Uri;
import android.text.TextUtils;

/** Web address checks of the search pages. */
public class UrlUtil {

    /** http(s) addresses only: other schemes are not loaded in the search pages. */
    public static boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        String lower = url.toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static String getUrlHost(String url) {
        if (TextUtils.isEmpty(url)) return "";
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
