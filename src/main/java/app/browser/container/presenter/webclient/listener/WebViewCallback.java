/*
 * Listener for a BdSailorWebView's load lifecycle. It extends LightBrowserView's browser listener
 * with callbacks for progress, page start, commit, finish, errors, URL changes and title changes.
 * It also has hooks for back and refresh, and per-URL hooks that decide on navigation, request
 * interception and resource loads.
 */
package app.browser.container.presenter.webclient.listener;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserView;

public interface WebViewCallback extends LightBrowserView.BrowserListener {
    void onProgressChanged(BdSailorWebView webView, int progress);

    void onPageStarted(BdSailorWebView webView, String url, Bitmap icon);

    void onPageCommit(BdSailorWebView webView, String url, boolean canGoBack);

    void onPageFinished(BdSailorWebView webView, String url);

    void onReceivedError(BdSailorWebView webView, int errorCode, String description, String failingUrl);

    void onPageUrlChanged(BdSailorWebView webView, String url);

    boolean shouldOverrideUrl(BdSailorWebView webView, String url);

    void onTitleChanged(String title);

    void onBack();

    void onRefresh();

    WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url);

    boolean onBackPressed();

    void onLoadResource(BdSailorWebView webView, String url);
}
