/*
 * Callback2 that, when a check reports true, calls g on the web view's listener if one is set.
 */
package app.browser.light.bridge.listener;

import app.browser.light.bridge.api.Callback2;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class ResultCallbackImpl implements Callback2<Boolean> {
    public final LightBrowserWebView webView;

    public ResultCallbackImpl(LightBrowserWebView webView) {
        this.webView = webView;
    }

    public void onResult(Object result) {
        // The result is cast to Boolean, so a null or non-Boolean value throws.
        if (((Boolean) result).booleanValue() && LightBrowserWebView.listenerOf(this.webView) != null) {
            LightBrowserWebView.listenerOf(this.webView).g();
        }
    }
}
