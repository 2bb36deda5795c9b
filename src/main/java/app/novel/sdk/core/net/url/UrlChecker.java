package app.novel.sdk.core.net.url;

import android.net.Uri;
import android.text.TextUtils;

public final class UrlChecker {
    private UrlChecker() {
    }

    /** True for an http or https URL with a host. */
    public static boolean isValid(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }
}
