/*
 * GoBackCallback holding a light browser web view; BackNavigator reads its webView field to go
 * back or finish the activity.
 */
package app.browser.light.bridge.listener;

import app.novel.ad.webview.impl.bridge.GoBackBridge;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class WebViewRef implements GoBackBridge.GoBackCallback {
    public final LightBrowserWebView webView;

    public WebViewRef(LightBrowserWebView webView) {
        this.webView = webView;
    }
}
