package app.novel.ad.bridge.listener;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import app.browser.light.bridge.listener.WebViewRef;

/** Steps the page's web view one page back, when it has one to go back to. */
public class GoBackTask implements Runnable {
    public WebViewRef webViewRef;

    public GoBackTask(WebViewRef webViewRef) {
        this.webViewRef = webViewRef;
    }

    @Override
    public void run() {
        android.webkit.WebView webView = LightBrowserWebView.webViewOf(webViewRef.webView);
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }
}
