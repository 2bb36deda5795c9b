/*
 * Base for JavaScript-interface handlers that talk to a wrapped web view. It unwraps each
 * SailorWebViewProxy to the inner view the parent class stores. callJs posts a JsCallTask to that
 * view, sendCallbackJson serialises a JSON object and routes it through callJs, and evaluateScript
 * runs script directly. Every path does nothing while no view is held, so a view must be supplied
 * through the constructor or setWebView first.
 */
package app.novel.ui.browser.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.ad.ThemeSupport;
import app.webview.wrapper.SailorWebViewProxy;
import app.config.ConfigStore;
import app.web.bridge.search.js.JsCallTask;
import app.web.bridge.search.js.WebJsInterface;

/**
 * JS接口处理基类
 */
public abstract class JsBaseHandler extends WebJsInterface implements ThemeSupport {

    public JsBaseHandler(Context context, SailorWebViewProxy webView) {
        // A null proxy leaves the parent's view null, which turns every script call into a no-op
        // until setWebView is called.
        super(context, webView == null ? null : webView.webView);
    }

    public void setWebView(SailorWebViewProxy webView) {
        this.webView = webView == null ? null : webView.webView;
    }

    /** 调用JS事件 */
    @Override
    public void callJs(final String event, final String param) {
        // The task is posted to the view rather than run on the caller's thread.
        if (webView != null)
            webView.post(new JsCallTask(this, event, param));
    }

    /** 发送JS对象 */
    @Override
    public void sendCallbackJson(JSONObject object, String callback) {
        if (object != null && !TextUtils.isEmpty(callback)) {
            callJs(callback, object.toString());
        }
    }

    @Override
    public void evaluateScript(String url) {
        if (webView != null && !TextUtils.isEmpty(url)) {
            // Returns early, running nothing, when this check on the view reports true.
            if (webView.NCJhUlĀNCJhUlܹĀ()) return;
            // For example, "alert(1)" becomes "javascript:alert(1)", while a string already
            // starting with the scheme is left as is.
            if (!url.startsWith("javascript:")) {
                url = Utils.concat("javascript:", url);
            }
            if (ConfigStore.DEBUG) {
                Utils.logWithTag("share result:", url, "BaseJavaScriptInterface");
            }
            // evaluateJavascript exists only from API 19 (KITKAT); older releases run the same
            // javascript: URL through loadUrl.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                this.webView.evaluateJavascript(url, null);
            } else {
                this.webView.loadUrl(url);
            }
        }
    }

    /**
     * 获取扩展参数
     *
     * @return 扩展对象，默认返回 null
     */
    public Object getExtra() {
        return null;
    }

    /**
     * 设置上下文
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 获取上下文
     *
     * @return 上下文
     */
    public Context getContext() {
        return context;
    }

    /**
     * 获取被代理的 SailorWebView
     *
     * @return WebView 代理封装
     */
    public SailorWebViewProxy getWrappedWebView() {
        // A new proxy is built on each call, so two results never compare equal by identity.
        return webView == null ? null : new SailorWebViewProxy(webView);
    }

}
