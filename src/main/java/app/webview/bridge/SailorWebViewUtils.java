/*
 * Offers static entry points to the shared BlinkInitHelper, starting webkit and reading its
 * preference flag as a boolean.
 */
package app.webview.bridge;

import android.content.Context;

import app.novel.ad.ThemeSupport;
import app.webkit.init.BlinkInitHelper;

public abstract class SailorWebViewUtils implements ThemeSupport {
    public static void initWebkit(Context context) {
        BlinkInitHelper.getInstance(context).initWebkit();
    }

    /** Gets the web engine ready before a page's web view is made. */
    public static void prepareWebView(Context context) {
        initWebkit(context);
    }

    public static boolean isPreferenceEnabled(Context context) {
        String flag = BlinkInitHelper.getInstance(context).preferenceEnabled;
        // Accepts only "1" or "true" in any case; a null flag gives false because equals is called
        // on the literals.
        return "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }
}
