/*
 * Translates WebViewCallback events from the raw browser view into NovelMessageHandler calls,
 * wrapping each non-null view in a fresh SailorWebViewProxy and passing null through as null.
 * Several events are renamed on the way: page finish becomes onPageLoaded, commit becomes
 * onHistoryUpdated, title change becomes sendMessage, back becomes onPause, and back-press returns
 * isActive. Request interception is the only event handled here without delegating.
 */
package app.novel.ui.browser.adapter;

import android.graphics.Bitmap;
import android.webkit.WebResourceResponse;

import com.baidu.browser.sailor.BdSailorWebView;

import app.webview.wrapper.SailorWebViewProxy;
import app.browser.container.presenter.webclient.listener.WebViewCallback;

/**
 * WebView 回调代理
 * <p>
 * 将 WebViewCallback 的回调转发给业务层的 NovelMessageHandler。
 */
public class WebViewCallbackAdapter implements WebViewCallback {

    /**
     * Required non-null, because every forwarding method dereferences it without a check.
     */
    public final NovelMessageHandler listener;

    /**
     * @param bridge   未使用
     * @param listener 业务层消息处理器
     */
    public WebViewCallbackAdapter(NovelActivityBridge bridge, NovelMessageHandler listener) {
        this.listener = listener;
    }

    /** 加载资源，转发给业务层 */
    @Override
    public void onLoadResource(BdSailorWebView view, String url) {
        // Each event builds its own proxy, so the handler cannot rely on proxy identity across
        // calls.
        listener.onLoadResource(view == null ? null : new SailorWebViewProxy(view), url);
    }

    /** 页面加载完成，转发给业务层 */
    @Override
    public void onPageFinished(BdSailorWebView view, String url) {
        listener.onPageLoaded(view == null ? null : new SailorWebViewProxy(view), url);
    }

    /** 页面开始加载，转发给业务层 */
    @Override
    public void onPageStarted(BdSailorWebView view, String url, Bitmap icon) {
        listener.onPageStarted(view == null ? null : new SailorWebViewProxy(view), url);
    }

    /** 页面提交，转发给业务层 */
    @Override
    public void onPageCommit(BdSailorWebView view, String url, boolean isMainFrame) {
        // The main-frame flag is passed through unchanged alongside the URL.
        listener.onHistoryUpdated(view == null ? null : new SailorWebViewProxy(view), url, isMainFrame);
    }

    /** 请求拦截，默认放行返回 null */
    @Override
    public WebResourceResponse shouldInterceptRequest(BdSailorWebView webView, String url) {
        // Null means no replacement response is supplied for any request, and the handler is never
        // consulted.
        return null;
    }

    /** URL 拦截，转发给业务层 */
    @Override
    public boolean shouldOverrideUrl(BdSailorWebView view, String url) {
        // The handler's boolean is returned to the caller as is.
        return listener.shouldOverrideUrl(view == null ? null : new SailorWebViewProxy(view), url);
    }

    /** 加载错误，转发给业务层 */
    @Override
    public void onReceivedError(BdSailorWebView view, int errorCode, String description, String failingUrl) {
        listener.onReceivedError(view == null ? null : new SailorWebViewProxy(view), errorCode, description, failingUrl);
    }

    /** 页面进度，转发给业务层 */
    @Override
    public void onProgressChanged(BdSailorWebView view, int newProgress) {
        listener.onProgressChanged(view == null ? null : new SailorWebViewProxy(view), newProgress);
    }

    /** 标题变更，转发给业务层 */
    @Override
    public void onTitleChanged(String newTitle) {
        // Only the new title reaches the handler; this callback carries no view to wrap.
        listener.sendMessage(newTitle);
    }

    /** URL 变更，转发给业务层 */
    @Override
    public void onPageUrlChanged(BdSailorWebView webView, String newUrl) {
        listener.onPageUrlChanged(webView == null ? null : new SailorWebViewProxy(webView), newUrl);
    }

    /** 转发给业务层 */
    @Override
    public void onDestroy() {
        listener.onDestroy();
    }

    /** 转发给业务层 */
    @Override
    public void onBack() {
        // A back event reaches the handler as onPause.
        listener.onPause();
    }

    /** 转发给业务层，返回其结果 */
    @Override
    public boolean onBackPressed() {
        // The back-press result is whatever isActive reports at that moment.
        return listener.isActive();
    }

    /** 转发给业务层 */
    @Override
    public void onRefresh() {
        listener.onRefresh();
    }

    /** 转发给业务层 */
    @Override
    public void onStop() {
        listener.onStop();
    }

    /** 转发给业务层 */
    @Override
    public void onResume() {
        listener.onResume();
    }
}
