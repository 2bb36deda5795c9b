/*
 * Exposes two methods to page JavaScript. getAPIs always returns ApiStrings.getApis(). Only when
 * the debug flag is on, the native switch preference is true (true when unset) and webView is set
 * does it first call the web view and ApiStrings.prepare.
 */
package app.sdk.core.web.bridge;

import android.preference.PreferenceManager;
import android.webkit.JavascriptInterface;

import com.baidu.searchbox.ng.browser.NgWebView;

import app.scheme.dispatch.ApiStrings;
import app.config.ConfigStore;
import app.novel.ad.webview.impl.placeholder.BrowserContextProvider;

public class JsBridge {
    /**
     * Fixed once, at class load, from ConfigStore.debug.
     */
    public static final boolean enabled = ConfigStore.debug;
    public NgWebView webView;

    public JsBridge(NgWebView wv) {
        this.webView = wv;
    }

    @JavascriptInterface
    public String getAPIs(int cmd) {
        if (enabled &&
                PreferenceManager.getDefaultSharedPreferences(BrowserContextProvider.context()).getBoolean
                        ("baidu_js_native_switch_key", true)) {
            if (webView != null) {
                webView.fWxdXčfWxdXݩč();
                ApiStrings.prepare();
                return ApiStrings.getApis();
            }
        }
        return ApiStrings.getApis();
    }

    @JavascriptInterface
    public String getAmendAPIs() {
        // Always returns an empty string.
        return "";
    }
}
