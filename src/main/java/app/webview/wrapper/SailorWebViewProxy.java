/*
 * Wraps a BdSailorWebView so callers can issue common web-view calls without their own null
 * checks. Each forwarding method acts when the view is non-null and otherwise does nothing or
 * returns null or false. The public webView field is read by the bridge clients to unwrap the
 * proxy. The adapter and settings accessors build new wrapper objects on each call rather than
 * caching them.
 */
package app.webview.wrapper;

import android.annotation.SuppressLint;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.novel.ad.ThemeSupport;
import app.novel.ui.browser.adapter.WebViewWrapper;

import com.baidu.browser.sailor.BdSailorWebView;

import novel.core.webkit.settings.SailorWebSettings;

public class SailorWebViewProxy implements ThemeSupport {
    public BdSailorWebView webView;

    public SailorWebViewProxy(BdSailorWebView view) {
        this.webView = view;
    }

    public void loadUrl(String url) {
        if (this.webView != null) {
            this.webView.loadUrl(url);
        }
    }

    public void evaluateJavascript(String script, ValueCallback<String> callback) {
        if (this.webView != null) {
            this.webView.evaluateJavascript(script, callback);
        }
    }

    public boolean canGoBack() {
        return this.webView != null && this.webView.canGoBack();
    }

    public String getUrl() {
        WebView webView = this.webView;
        if (webView != null) {
            return webView.getUrl();
        }
        return null;
    }

    public WebViewWrapper getViewAdapter() {
        if (this.webView != null && this.webView != null) {
            return new WebViewWrapper(this.webView);
        }
        return null;
    }

    /**
     * The int is a colour value, passed straight to the view.
     */
    public void setBackgroundColor(int view) {
        if (this.webView != null) {
            this.webView.setBackgroundColor(view);
        }
    }

    public void clearView() {
        if (this.webView != null) {
            this.webView.clearView();
        }
    }

    /**
     * The annotation silences lint's JavascriptInterface check; the object is exposed to page
     * scripts under interfaceName.
     */
    @SuppressLint("JavascriptInterface")
    public void addJavascriptInterface(Object object, String interfaceName) {
        if (this.webView != null) {
            this.webView.addJavascriptInterface(object, interfaceName);
        }
    }

    public void post(Runnable run) {
        if (this.webView != null) {
            this.webView.post(run);
        }
    }

    /**
     * Returns null when there is no view.
     */
    public SailorViewHandle getHandle() {
       // Each call wraps the view's current settings in a new SailorWebSettings and handle, so two
       // calls give distinct handles.
       if (this.webView != null) {
           return new SailorViewHandle(new SailorWebSettings(this.webView.getSettings()));
       }
       return null;
    }

    /**
     * Alias for getHandle, with the same null result when there is no view.
     */
    public SailorViewHandle getViewHandle() {
        return getHandle();
    }

    public void reload() {
        if (this.webView != null) {
            this.webView.reload();
        }
    }
}
