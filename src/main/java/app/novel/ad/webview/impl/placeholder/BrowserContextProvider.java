/*
 * Supplies the application context used to pre-build web views and creates empty
 * WebViewPlaceholder objects. The static block only copies the debug flag into a local.
 */
package app.novel.ad.webview.impl.placeholder;

import app.base.AppUtils2;
import app.sdk.core.web.bridge.FeatureFlags;

import android.content.Context;

public abstract class BrowserContextProvider {

    static {
        boolean debug = FeatureFlags.DEBUG;
    }

    public static Context getContext() {
        return AppUtils2.getAppContext();
    }

    public static WebViewPlaceholder createPlaceholder() {
        return new WebViewPlaceholder();
    }

}
