/*
 * Web view client that passes page lifecycle events on to the container's WebViewCallback. When a
 * page finishes, it also puts the page title in the action bar. The callback field is read again
 * on every event, so a callback set or cleared later takes effect at once, and events are dropped
 * while it is null.
 */
package app.browser.container.presenter.webclient;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.container.presenter.webclient.listener.TitleBarConfig;
import app.browser.container.presenter.webclient.listener.WebViewCallback;

public class AdCardHolder extends kernel.webkit.client.base.BaseWebViewClient {
    /**
     * Holds the presenter that owns the callback field and the finish hook used by every override.
     */
    public final BannerAdContainerView container;

    public AdCardHolder(BannerAdContainerView presenter, AsyncTasks cbh) {
        this.container = presenter;
    }

    @Override
    public void onPageFinished(BdSailorWebView view, String url) {
        if (BannerAdContainerView.DEBUG) {
            Log.d("BaseContainerPresenter", "onPageFinished url: " + url);
        }
        String title = view.getTitle();
        // The container must also be a LightBrowserPresenter at runtime, or this cast throws a
        // ClassCastException.
        LightBrowserPresenter presenter = (LightBrowserPresenter) this.container;
        TitleBarConfig config = presenter.titleBarConfig;
        // A missing config counts as "use the web title", so the page title is shown unless a
        // config explicitly turns it off.
        if (config == null || config.useWebTitle()) {
            presenter.getActionBar().setTitle(title);
        }
        // The finish hook runs after the title is set, so the container sees the updated action
        // bar.
        this.container.onLoadFinished(view, url);
    }

    @Override
    public void doUpdateVisitedHistory(BdSailorWebView bdSailorWebView, String s, boolean b) {
        if (BannerAdContainerView.DEBUG) {
            Log.e("BaseContainerPresenter", "doUpdateVisitedHistory--> url = " + s);
        }
        // Forwards the committed URL and the reload flag as received; nothing is done when no
        // callback is set.
        WebViewCallback callback = this.container.callback;
        if (callback != null) {
            callback.onPageCommit(bdSailorWebView, s, b);
        }
    }

    @Override
    public void onReceivedError(BdSailorWebView view, int code, String desc, String url) {
        if (BannerAdContainerView.DEBUG) {
            Log.d("BaseContainerPresenter", "onReceivedError code: " + code);
        }
        WebViewCallback callback = this.container.callback;
        if (callback != null) {
            callback.onReceivedError(view, code, desc, url);
        }
    }

    @Override
    public void onLoadResource(BdSailorWebView view, String url) {
        WebViewCallback callback = this.container.callback;
        if (callback != null) {
            callback.onLoadResource(view, url);
        }
    }

    @Override
    public void onPageStarted(BdSailorWebView view, String url, Bitmap favicon) {
        if (BannerAdContainerView.DEBUG) {
            Log.d("BaseContainerPresenter", "onPageStarted url: " + url);
        }
        WebViewCallback callback = this.container.callback;
        if (callback != null) {
            callback.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(BdSailorWebView view, String url) {
        // Returns true only when a callback exists and claims the URL; with no callback, or when
        // it declines, false is returned and the web view goes on loading normally.
        boolean handled = false;

        WebViewCallback callback = this.container.callback;
        if (null != callback) {
            handled = callback.shouldOverrideUrl(view, url);
        }
        if (handled) {
            return true;
        }

        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView view, String url) {
        WebResourceResponse response = null;
        WebViewCallback callback = this.container.callback;
        if (callback != null) {
            // A non-null response from the callback replaces the resource; in that case
            // onTitleChanged also fires with the request URL.
            response = callback.shouldInterceptRequest(view, url);
            if (response != null) {
                // The field is read again here because the first callback call may have replaced
                // or cleared it.
                callback = this.container.callback;
                if (callback != null) {
                    callback.onTitleChanged(url);
                }
            }
        }

        // Null means no replacement response was supplied for this URL.
        if (response != null) {
            return response;
        }
        return null;
    }
}
