package com.baidu.searchbox.noveladapter.browser;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.webview.wrapper.SailorWebViewProxy;

/**
 * A novel page's web view as the novel tabs use it: its proxy, loading and destroying.
 */
public class NovelLightBrowserWebViewWarpper {

    public final SailorWebViewProxy proxy;
    public Object pageVisibilityListener;

    public NovelLightBrowserWebViewWarpper(BdSailorWebView webView) {
        this.proxy = new SailorWebViewProxy(webView);
    }

    public NovelLightBrowserWebViewWarpper(LightBrowserWebView lightWebView) {
        this(lightWebView.getWebView());
    }

    public SailorWebViewProxy getProxy() {
        return proxy;
    }

    public SailorWebViewProxy getWebViewProxy() {
        return proxy;
    }

    /** The light browser page holding the web view (null for a plain web view). */
    public LightBrowserWebView getLightBrowserWebView() {
        if (proxy.webView instanceof com.baidu.searchbox.ng.browser.NgWebView) {
            Object page = ((com.baidu.searchbox.ng.browser.NgWebView) proxy.webView).KFAizďKFAizಃď();
            if (page instanceof LightBrowserWebView) {
                return (LightBrowserWebView) page;
            }
        }
        return null;
    }

    public BdSailorWebView getWebView() {
        return proxy.webView;
    }

    public void loadUrl(String url) {
        proxy.loadUrl(url);
    }

    /** Told (by the tab) when its page becomes visible. */
    public void setPageVisibilityListener(Object listener) {
        this.pageVisibilityListener = listener;
    }

    public void destroy() {
        if (proxy.webView != null) {
            proxy.webView.destroy();
        }
    }
}
