/*
 * Declares the hooks a novel page implements for WebView events, covering page start, progress,
 * resource loads, errors, history, favicon and URL changes, plus pause, resume, stop, refresh and
 * destroy. Each page event receives the SailorWebViewProxy it concerns, while the lifecycle hooks
 * take no arguments. NovelActivityBridge wraps an instance in a WebViewCallbackAdapter for the
 * presenter.
 */
package app.novel.ui.browser.adapter;

import android.graphics.Bitmap;

import app.novel.ad.ThemeSupport;
import app.webview.wrapper.SailorWebViewProxy;

public interface NovelMessageHandler extends ThemeSupport {

    boolean isActive();

    void onPageLoaded(SailorWebViewProxy proxy, String url);

    void onPageStarted(SailorWebViewProxy proxy, String url);

    void onStop();

    void onRefresh();

    void sendMessage(String message);

    boolean shouldOverrideUrl(SailorWebViewProxy proxy, String url);

    void onPause();

    void onDestroy();

    void onReceivedError(SailorWebViewProxy proxy, int errorCode, String description, String failingUrl);

    void onProgressChanged(SailorWebViewProxy proxy, int newProgress);

    void onResume();

    void onLoadResource(SailorWebViewProxy proxy, String url);

    void onHistoryUpdated(SailorWebViewProxy proxy, String url, boolean isReload);

    void onFaviconReceived(SailorWebViewProxy proxy, String url, Bitmap icon);

    void onPageUrlChanged(SailorWebViewProxy proxy, String url);
}
