/*
 * Runnable that moves the wrapped web view back one history entry, or closes its activity when
 * there is no history to go back to.
 */
package app.browser.light.bridge.listener;

import android.app.Activity;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class BackNavigator implements Runnable {
    public final WebViewRef webViewRef;

    public BackNavigator(WebViewRef webViewRef) {
        this.webViewRef = webViewRef;
    }

    @Override
    public void run() {
        if (LightBrowserWebView.webViewOf(this.webViewRef.webView).canGoBack()) {
            this.webViewRef.webView.goBack();
            // Returning here keeps the activity open.
            return;
        }

        Activity activity = (Activity) LightBrowserWebView.activityOf(this.webViewRef.webView);
        // With no activity found, the run does nothing.
        if (activity != null) {
            activity.finish();
        }
    }
}
