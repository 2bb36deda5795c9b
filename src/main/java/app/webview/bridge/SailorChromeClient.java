/*
 * Adapts the engine's title callback to a proxy-based hook: onReceivedTitle wraps the view in a
 * SailorWebViewProxy, and notifyReceivedTitle unwraps it for the superclass.
 */
package app.webview.bridge;

import android.webkit.WebView;

import app.novel.ad.ThemeSupport;
import app.webview.wrapper.SailorWebViewProxy;

import com.baidu.browser.sailor.BdSailorWebView;

public abstract class SailorChromeClient extends sailor.core.client.AsyncTasks.AsyncTasks implements ThemeSupport {

    public void notifyReceivedTitle(SailorWebViewProxy proxy, String title) {
        // Calls the superclass handler rather than the override, so this wrap and unwrap round
        // trip cannot recurse.
        super.onReceivedTitle(proxy != null ? proxy.webView : null, title);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        notifyReceivedTitle(view != null ? new SailorWebViewProxy((BdSailorWebView) view) : null, title);
    }
}
