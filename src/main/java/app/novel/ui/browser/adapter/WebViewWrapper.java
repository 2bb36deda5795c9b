/*
 * Holds a WebView and a loosely typed url value, both public and assignable by any caller; getUrl
 * returns null until url is set.
 */
package app.novel.ui.browser.adapter;

import android.webkit.WebView;

import app.novel.ad.ThemeSupport;

/**
 * 持有 WebView 的封装
 */
public class WebViewWrapper implements ThemeSupport {

    public WebView webView;

    public WebViewWrapper(WebView webView) {
        this.webView = webView;
    }

    /**
     * 获取偏移量
     *
     * @return 固定返回 0
     */
    public int getOffset() {
        return 0;
    }

    public Object url;

    public Object getUrl() {
        return url;
    }


}
