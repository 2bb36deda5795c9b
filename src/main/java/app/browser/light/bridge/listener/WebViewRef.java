package app.browser.light.bridge.listener;

import app.browser.light.host.Bridge;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

/**
 * Carries the web view for the go-back callback. BackNavigator reads its webView field.
 */
public class WebViewRef implements Bridge.Navigation.GoBackBridge.GoBackCallback {
    public final LightBrowserWebView webView;

    public WebViewRef(LightBrowserWebView webView) {
        this.webView = webView;
    }
}
