/*
 * Exposes Java methods to page script and runs script back in the page. injectJS schedules an
 * InjectScriptTask, which reads an asset into a loader script. A CallbackReplyTask then evaluates
 * that script and replies through sendCallbackJson, postScript and JsCallTask. JsCallTask ends in
 * evaluateScript. The fields context, webView and callbackHandler are shared by all of these
 * steps, and the handler is only bound when the web view and its event source have the right
 * types.
 */
package app.web.bridge.search.js;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;
import com.baidu.searchbox.ng.browser.NgWebView;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import app.encoding.util.Utils;
import app.novel.ad.ThemeSupport;
import app.bus.runtime.main.handler.BaseEvent;
import app.bus.runtime.main.handler.EventHolder;
import app.bus.runtime.main.handler.EventPoster;
import app.bus.runtime.main.handler.LocalEvent;
import app.config.ConfigStore;
import app.novel.util.NovelUtils;
import app.sdk.core.web.bridge.Marker;
import bridge.impl.AppContextHolder;

/**
 * 网页上 js 调底层 java 的对象
 */
public abstract class WebJsInterface implements ThemeSupport {

    /**
     * Null until setHandler runs, so showSoftInput hands a null handler to EventPoster when no
     * handler was bound.
     */
    public BaseEvent callbackHandler;

    public Context context;

    public BdSailorWebView webView;

    /**
     * Binds the handler used for callbacks of this interface.
     */
    public void setHandler(LocalEvent handler) {
        // The holder is labelled with the concrete subclass's simple name.
        callbackHandler = new EventHolder(handler,
                Utils.newBuilder("").append(getClass().getSimpleName()).toString());
    }

    public WebJsInterface(Context context, BdSailorWebView webView) {
        this.context = context;
        this.webView = webView;
        // The handler is bound only when the view is an NgWebView and the object it returns is a
        // LightBrowserWebView; in every other case callbackHandler stays null.
        if (webView instanceof NgWebView) {
            Marker ngWebViewEventHandler = ((NgWebView) webView).KFAizďKFAizಃď();
            if (ngWebViewEventHandler instanceof LightBrowserWebView) {
                LocalEvent handler = ((LightBrowserWebView) ngWebViewEventHandler).getPageEvent();
                setHandler(handler);
            }
        }
    }

    /**
     * 执行脚本
     *
     * @param script js 脚本
     */
    public void evaluateScript(String script) {
        // Does nothing when there is no view, when the script is empty, or when the view's own
        // check returns true.
        if (null != webView && !TextUtils.isEmpty(script) && !webView.NCJhUlĀNCJhUlܹĀ()) {
            // For example, "foo()" becomes "javascript:foo()", while text that already has the
            // prefix is left as it is.
            if (!script.startsWith("javascript:")) {
                script = Utils.concatPair("javascript:", script);
            }

            if (ConfigStore.debugEnabled) {
                Utils.logDebug("share result:", script, "BaseJavaScriptInterface");
            }
            // 4.4 以上自适应去掉loadURL 机制进行通讯
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                webView.evaluateJavascript(script, null);
            } else {
                webView.loadUrl(script);
            }
        }
    }

    /**
     * Injects the bundled inject.js script and then replies to the callback.
     *
     * @param callbackName 回调参数
     */
    @JavascriptInterface
    public void injectJS(String callbackName) {
        // Accepts dotted identifiers such as "app.onDone" and rejects text such as "alert(1)" or
        // "a b". An empty name passes this check and still schedules injection, but
        // sendCallbackJson later drops the reply.
        if (!TextUtils.isEmpty(callbackName)
                && !callbackName.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*")) {
            return;
        }
        NovelUtils.scheduleTask(new InjectScriptTask(this, callbackName), "injectJs", 1, 0L);
    }


    /**
     * read js from assets dir by filename
     *
     * @param context
     * @param fileName
     * @return string of js
     */
    public final String readAssetScript(Context context, String fileName) {
        // Stays empty when the context is null, the name is empty, or reading fails, and
        // evaluateScript then ignores it.
        String js = "";
        if (context != null && !TextUtils.isEmpty(fileName)) {
            InputStream is = null;
            try {
                is = context.getAssets().open(fileName);
                // The buffer is sized by available(), and a single read() fills it.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                // Base64 keeps quotes in the asset from breaking the single-quoted atob literal,
                // and NO_WRAP keeps newlines out of the string.
                String base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
                StringBuilder sb = new StringBuilder();
                // The result is a self-invoking function that appends a script element with the
                // decoded source to the first head element.
                sb.append("javascript:(function() {");
                sb.append("var parent = document.getElementsByTagName(")
                        .append('\'')
                        .append("head")
                        .append('\'')
                        .append(").item(0);");
                sb.append("var script = document.createElement(")
                        .append('\'')
                        .append("script")
                        .append('\'')
                        .append(");");
                sb.append("script.type = ")
                        .append('\'')
                        .append("text/javascript")
                        .append('\'')
                        .append(";");
                sb.append("script.innerHTML = window.atob(")
                        .append('\'')
                        .append(base64)
                        .append('\'')
                        .append(");");
                sb.append("parent.appendChild(script)");
                sb.append("})()");
                js = sb.toString();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return js;
    }

    /**
     * Calls the given js function with the argument on the web view's thread.
     */
    public void postScript(String functionName, String argument) {
        if (null != webView) {
            // The call is queued on the web view, so it runs after the current work on that view
            // rather than right away.
            webView.post(new JsCallTask(this, functionName, argument));
        }
    }

    /**
     * Passes the json to the js callback with the given name.
     */
    public void sendCallbackJson(JSONObject jsonObject, String callbackName) {
        // A null object or empty name sends nothing; otherwise the JSON text becomes the single
        // argument of the call.
        if (null != jsonObject && !TextUtils.isEmpty(callbackName)) {
            postScript(callbackName, jsonObject.toString());
        }
    }

    /**
     * Shows ("key" = "0") or hides ("key" = "1") the soft input.
     */
    @JavascriptInterface
    public void showSoftInput(String show) {
        // This event is posted before any check, so it fires even for empty or malformed input.
        EventPoster poster = new EventPoster(callbackHandler);
        poster.tag = "showSoftInput";
        poster.post();
        if (TextUtils.isEmpty(show)) {
            return;
        }

        if (context == null) {
            return;
        }

        // Stays empty when the JSON can't be parsed, so neither branch below runs.
        String key = "";
        try {
            JSONObject jsonObject = new JSONObject(show);
            key = jsonObject.optString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.equals("0", key)) {
            AppContextHolder.setSoftInput(context, true);
        } else if (TextUtils.equals("1", key)) {
            // Hiding needs a window token, so it only happens when the context is an Activity.
            if (context instanceof Activity) {
                AppContextHolder.hideSoftInput(context, ((Activity) context).getWindow().getDecorView().getWindowToken());
            }
        }
    }

    /** Calls a js event with its argument on the web view's thread (the bridges' name for postScript). */
    public void callJs(String event, String param) {
        // Same queuing as postScript: nothing happens when there is no web view.
        postScript(event, param);
    }
}
