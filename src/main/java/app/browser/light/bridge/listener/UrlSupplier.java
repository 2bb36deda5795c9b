/*
 * LocalEvent whose getUrl reads the current URL from a weakly held light browser web view.
 */
package app.browser.light.bridge.listener;

import app.bus.runtime.main.handler.LocalEvent;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import java.lang.ref.WeakReference;

public class UrlSupplier extends LocalEvent {
    public final WeakReference viewRef;

    /**
     * Only the weak reference is kept; the webView argument is not stored.
     */
    public UrlSupplier(LightBrowserWebView webView, WeakReference webViewRef) {
        this.viewRef = webViewRef;
    }

    @Override
    public String getUrl() {
        LightBrowserWebView currentWebview = (LightBrowserWebView) this.viewRef.get();
        // Once the view is collected, the empty string is returned, never null.
        return currentWebview != null ?
            LightBrowserWebView.webViewOf(currentWebview).getUrl() : "";
    }
}
