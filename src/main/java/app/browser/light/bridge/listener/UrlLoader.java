/*
 * Runnable that runs a script in the inner web view by loading it as a javascript: URL.
 */
package app.browser.light.bridge.listener;

import app.encoding.util.Utils;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class UrlLoader implements Runnable {
    public final LightBrowserWebView webView;
    public final String url;

    public UrlLoader(LightBrowserWebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        String url = this.url;
        // The prefix is added only when missing: "f()" becomes "javascript:f()", while
        // "javascript:f()" loads unchanged.
        if (!url.startsWith("javascript:")) {
            url = Utils.concatString("javascript:", this.url);
        }
        LightBrowserWebView.webViewOf(this.webView).loadUrl(url);
    }
}
