/*
 * Turns the engine's page-start, page-finish, error and URL-override callbacks into proxy-based
 * hooks. Each of these callbacks wraps the BdSailorWebView in a new SailorWebViewProxy, or passes
 * null when the view is null, and forwards to a report method or to shouldOverrideLoad. A fresh
 * proxy is made on every callback, so no proxy state carries between calls. Subclasses must supply
 * shouldOverrideLoad and may override the report hooks.
 */
package app.webview.bridge;

import android.graphics.Bitmap;

import app.novel.ad.ThemeSupport;
import app.webview.wrapper.SailorWebViewProxy;

import com.baidu.browser.sailor.BdSailorWebView;

public abstract class SailorWebViewClient extends sailor.core.client.AsyncTasks.ReaderTtsHolder implements ThemeSupport {
    /**
     * Its result is returned directly from shouldOverrideUrlLoading, and implementations must
     * accept a null proxy.
     */
    public abstract boolean shouldOverrideLoad(SailorWebViewProxy proxy, String url);

    // The default callbacks only read the wrapped view; subclasses add the behaviour.
    public void reportPageFinished(SailorWebViewProxy proxy, String url) {
        if (proxy != null) {
            BdSailorWebView view = proxy.webView;
        }
    }

    /**
     * type receives the engine's errorCode, and error receives its description.
     */
    public void reportError(SailorWebViewProxy proxy, int type, String error, String url) {
        if (proxy != null) {
            BdSailorWebView view = proxy.webView;
        }
    }

    public void reportPageStarted(SailorWebViewProxy proxy, String url, Bitmap icon) {
        if (proxy != null) {
            BdSailorWebView view = proxy.webView;
        }
    }

    @Override
    public void onPageFinished(BdSailorWebView view, String url) {
        reportPageFinished((view != null ? new SailorWebViewProxy(view) : null), url);
    }

    @Override
    public void onPageCommitVisible(BdSailorWebView view, String url) {
        SailorWebViewProxy proxy;
        if (view != null) {
            proxy = new SailorWebViewProxy(view);
        } else {
            proxy = null;
        }
        if (proxy != null) {
            BdSailorWebView proxiedView = proxy.webView;
        }
    }

    @Override
    public void onPageStarted(BdSailorWebView view, String url, Bitmap icon) {
        // A null view still reaches the hook as a null proxy rather than skipping it, and the icon
        // is passed through unchanged.
        SailorWebViewProxy proxy = (view != null ? new SailorWebViewProxy(view) : null);
        reportPageStarted(proxy, url, icon);
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        return shouldOverrideLoad(view != null ? new SailorWebViewProxy(view) : null, url);
    }

    @Override
    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
        SailorWebViewProxy proxy = (view != null ? new SailorWebViewProxy(view) : null);
        reportError(proxy, errorCode, description, failingUrl);
    }
}
