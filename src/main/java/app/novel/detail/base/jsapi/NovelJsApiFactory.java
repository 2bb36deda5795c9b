package app.novel.detail.base.jsapi;

import android.content.Context;

import app.webview.wrapper.SailorWebViewProxy;

/**
 * Makes the JS interface of a novel web page for its web view.
 */
public abstract class NovelJsApiFactory {
    public abstract NovelJsApi create(Context context, SailorWebViewProxy webView);
}
