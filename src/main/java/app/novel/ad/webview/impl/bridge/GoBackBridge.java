/*
 * A bridge that page script calls through onGoBack to hand a GoBackTask for the callback's web
 * view to that view's post queue. The constructor rejects a null callback. onGoBack casts the
 * callback to WebViewRef, so a callback that does not also implement WebViewRef fails there with a
 * ClassCastException. withEvent ignores its argument and returns this bridge.
 */
package app.novel.ad.webview.impl.bridge;

import app.novel.ad.ThemeSupport;
import app.novel.ad.bridge.listener.GoBackTask;
import app.browser.light.bridge.listener.WebViewRef;
import app.bus.runtime.main.handler.LocalEvent;
import app.sdk.core.web.bridge.FeatureFlags;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

public class GoBackBridge implements ThemeSupport {

    public static final boolean DEBUG = FeatureFlags.DEBUG;

    public interface GoBackCallback {
    }

    public GoBackCallback callback;

    public GoBackBridge(GoBackCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("jsCallback must not be null.");
        }
        this.callback = callback;
    }

    @JavascriptInterface
    public void onGoBack() {
        if (DEBUG) {
            Log.d("GoBackJSInterface", "onGoBack");
        }
        WebViewRef webViewRef = (WebViewRef) this.callback;
        // 返回操作投递到 WebView 所在线程执行
        LightBrowserWebView.webViewOf(webViewRef.webView)
                .post(new GoBackTask(webViewRef));
    }

    public GoBackBridge withEvent(LocalEvent event) {
        return this;
    }


}
