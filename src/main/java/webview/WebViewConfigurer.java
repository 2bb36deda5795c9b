package webview;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/** The settings the search pages need: JavaScript, DOM storage, wide viewport. */
public class WebViewConfigurer {

    public static void configure(Activity activity, WebView webView) {
        WebSettings s = webView.getSettings();
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setUseWideViewPort(true);
        s.setLoadWithOverviewMode(true);
        s.setJavaScriptCanOpenWindowsAutomatically(false);
        s.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
