/*
 * Chrome client that passes load progress and received titles to the container's WebViewCallback.
 * For titles, it first applies the same rule as the page client: the action bar takes the web
 * title unless a title bar config says otherwise. After that, the callback is told in either case.
 */
package app.browser.container.presenter.webclient;

import android.util.Log;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.container.presenter.webclient.listener.TitleBarConfig;
import app.browser.container.presenter.webclient.listener.WebViewCallback;

public class AdRewardSession extends kernel.webkit.client.base.BaseChromeClient {
    public final BannerAdContainerView container;

    public AdRewardSession(BannerAdContainerView presenter, AsyncTasks cbh) {
        this.container = presenter;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (BannerAdContainerView.DEBUG) {
            Log.d("BaseContainerPresenter", "onProgressChanged newProgress: " + newProgress);
        }
        // The base class handles progress first, and only then is the callback notified.
        super.onProgressChanged(view, newProgress);
        // Assumes the engine passes its own BdSailorWebView here; any other WebView type makes
        // this cast throw.
        BdSailorWebView sailorView = (BdSailorWebView) view;
        WebViewCallback callback = this.container.callback;
        if (callback != null) {
            callback.onProgressChanged(sailorView, newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (BannerAdContainerView.DEBUG) {
            Log.d("BaseContainerPresenter", "onReceivedTitle title: " + title);
        }
        super.onReceivedTitle(view, title);
        // The container must also be a LightBrowserPresenter at runtime, or this cast throws.
        LightBrowserPresenter presenter = (LightBrowserPresenter) this.container;
        TitleBarConfig config = presenter.titleBarConfig;
        if (config == null || config.useWebTitle()) {
            presenter.getActionBar().setTitle(title);
        }
        BdSailorWebView sailorView = (BdSailorWebView) view;
        // The title is forwarded even when the action bar kept its configured title.
        WebViewCallback callback = this.container.callback;
        if (callback != null) {
            callback.onReceivedTitle(sailorView, title);
        }
    }
}
