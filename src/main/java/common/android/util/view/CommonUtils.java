package common.android.util.view;

import android.content.Context;
import android.net.Uri;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

/**
 * URL and input method helpers of the web pages.
 */
public class CommonUtils {

    /** The URL with key=value added to its query (the value URL-encoded; an existing key is kept). */
    public static String appendParam(String url, String key, String value) {
        if (url == null || key == null || value == null) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical() && uri.getQueryParameter(key) != null) {
            return url;
        }
        int hash = url.indexOf('#');
        String base = hash >= 0 ? url.substring(0, hash) : url;
        String fragment = hash >= 0 ? url.substring(hash) : "";
        String sep = base.contains("?") ? (base.endsWith("?") || base.endsWith("&") ? "" : "&") : "?";
        return base + sep + key + "=" + Uri.encode(value) + fragment;
    }

    public static void hideSoftInput(Context context, IBinder windowToken) {
        if (context == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
