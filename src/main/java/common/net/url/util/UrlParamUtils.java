package common.net.url.util;

/**
 * Adds query parameters to URLs (see CommonUtils.appendParam).
 */
public class UrlParamUtils {

    public static String appendParam(String url, String key, String value) {
        return common.android.util.view.CommonUtils.appendParam(url, key, value);
    }
}
