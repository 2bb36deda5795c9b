package lib.novel.core.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Adds query parameters to a page address.
 */
public class UrlParamHelper {

    private static final UrlParamHelper INSTANCE = new UrlParamHelper();

    public static UrlParamHelper getInstance() {
        return INSTANCE;
    }

    /** The url with key=value appended (value URL-encoded); an empty value leaves the url as it is. */
    public String addParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || value == null) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + key + "=" + Uri.encode(value);
    }
}
