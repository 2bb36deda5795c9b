package com.baidu.searchbox.lightbrowser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.baidu.browser.sailor.BdSailorWebView;

import app.browser.light.bridge.api.BridgeHolder;
import app.browser.light.bridge.listener.ResultCallbackImpl;
import app.scheme.dispatch.SchemeRouter;

/**
 * The light browser's page view: a LightBrowserWebView filling it, the clients the container gives, the scheme
 * router of the page's dispatchers, and the container listener (BrowserListener) told of page events.
 */
public class LightBrowserView extends FrameLayout {

    /**
     * What the container hears from the page view. The page events the kernel reports in other forms have
     * defaults, so a plain forwarder (WebViewCallback) only gives the life-cycle calls.
     */
    public interface BrowserListener {
        void onResume();

        void onStop();

        void onDestroy();

        default boolean canClose() {
            return true;
        }

        default void onPageFinished(BdSailorWebView view, String url, boolean isReceiveError) {
        }

        default void onReceivedTitle(BdSailorWebView view, String title) {
        }

        default void onLoadError(BdSailorWebView view, String url) {
        }

        default void onLoadFinished(BdSailorWebView view, String url) {
        }

        default void onShow() {
        }

        default void onExit() {
        }

        default void onContainerCreated() {
        }

        default void c() {
        }

        default void d() {
        }

        default void g() {
        }

        default void h() {
        }
    }

    public final LightBrowserWebView webView;
    public BrowserListener listener;
    /** 2 = opened as a page of its own. */
    public final int mode;
    public boolean showStateView = true;
    public String source;
    public SchemeRouter schemeRouter;

    public LightBrowserView(Context context) {
        this(context, null, 0);
    }

    public LightBrowserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mode = 0;
        webView = new LightBrowserWebView(context, (BrowserListener) null);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LightBrowserView(Context context, BrowserListener listener, int mode) {
        super(context);
        this.listener = listener;
        this.mode = mode;
        webView = new LightBrowserWebView(context, listener);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public LightBrowserWebView getBrowserWebView() {
        return webView;
    }

    public void loadUrl(String url) {
        if (url != null && !webView.getWebView().NCJhUlĀNCJhUlܹĀ()) {
            webView.getWebView().loadUrl(url);
        }
    }

    public void setWebViewClient(WebViewClient client) {
        webView.getWebView().setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        webView.getWebView().setWebChromeClient(client);
    }

    public void setListener(BrowserListener listener) {
        this.listener = listener;
        webView.setListener(listener);
    }

    public void setShowStateView(boolean show) {
        this.showStateView = show;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The page's scheme router (its dispatchers registered by name); the bridge checks it once made. */
    public SchemeRouter getSchemeRouter() {
        if (schemeRouter == null) {
            schemeRouter = new SchemeRouter();
            BridgeHolder.getBridge().checkRouter(schemeRouter, new ResultCallbackImpl(webView));
        }
        return schemeRouter;
    }

    /** Low memory: the web view drops what it can. */
    public void onLowMemory() {
        webView.getWebView().freeMemory();
    }

    /** The host resumed. */
    public void onResume() {
        webView.getWebView().onResume();
        if (listener != null) {
            listener.onResume();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BridgeHolder.getBridge().onRequestPermissionsResult(webView.jsClient, requestCode, permissions, grantResults);
    }

    /** Before the input method is hidden: the page gives up focus. */
    public void onHideInputMethod() {
        webView.getWebView().clearFocus();
    }

    /** Releases the web view. */
    public void destroy() {
        if (listener != null) {
            listener.onDestroy();
        }
        webView.destroy();
    }
}
