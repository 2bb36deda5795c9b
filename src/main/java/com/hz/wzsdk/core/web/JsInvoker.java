/*
 * Builds JavaScript call strings from a function name and string arguments and runs them in a
 * CustomWebView on the main thread. An argument that parses as JSON is inserted as is; any other
 * argument is wrapped in double quotes. The call is prefixed with "javascript:". From API 19 the
 * script goes through evaluateJavascript, and its result can be passed to an optional callback.
 * Below that level it is loaded as a URL and no result comes back.
 */
package com.hz.wzsdk.core.web;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hz.sdk.core.utils.SdkLogger;
import com.tencent.smtt.sdk.ValueCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsInvoker {

    protected CustomWebView webView;

    public JsInvoker(CustomWebView webView) {
        this.webView = webView;
    }

    /**
     * Bound to the main looper, so posted work runs on the UI thread that the web view requires.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private void evaluateJavascript(final String script, final ValueCallback<String> callback) {
        webView.evaluateJavascript(script, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String s) {
                // A null callback is allowed, so callers that do not need the result can pass
                // none.
                if (callback != null)
                    callback.onReceiveValue(s);
            }
        });
    }

    private void evaluate(final String script, final ValueCallback<String> callback) {
        SdkLogger.info2("X5JS", "js:" + script);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(script, callback);
                }
            });
        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // A javascript: URL runs the script but returns no value, so the callback is
                    // dropped on this path.
                    loadUrl(script);
                }
            });
        }
    }

    /**
     * Null or empty input gives false. Text starting with "[" must parse as an array, and anything
     * else must parse as an object, so "123" or "true" are not JSON here and get quoted.
     */
    private static boolean isJson(final String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        try {
            if (value.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(value);
            } else {
                JSONObject jsonObject = new JSONObject(value);
            }

        } catch (JSONException e) {
            return false;
        }
        return true;
    }

    private void runOnMainThread(Runnable runnable) {
        // On the main thread the script runs at once, synchronously. On any other thread it is
        // posted and runs later, after this call returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }

    }

    /**
     * Example: ("a", "{\"k\":1}") becomes "\"a\" , {\"k\":1}". A null element fails isJson and is
     * written as the quoted text "null".
     */
    private String buildArgs(final String... args) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            String value = args[i];
            if (isJson(value)) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("\"");
                stringBuilder.append(value);
                stringBuilder.append("\"");
            }
            if (i != args.length - 1) {
                stringBuilder.append(" , ");
            }
        }
        return stringBuilder.toString();
    }


    private void loadUrl(final String url) {
        webView.loadUrl(url);
    }

    private void callJs(final String js) {
        evaluate(js, null);
    }

    /**
     * The null here reaches the varargs parameter as a null array, which gives an empty argument
     * list.
     */
    public void callJsFunction(final String function) {
        callJsFunction(function, null);
    }

    public void callJsFunction(final String function, final String... args) {
        StringBuilder jscode = new StringBuilder();
        // Example: function "f" with args ("x") builds javascript:f("x").
        jscode.append("javascript:" + function);
        if (args == null || args.length == 0) {
            jscode.append("()");
        } else {
            jscode.append("(");
            jscode.append(buildArgs(args));
            jscode.append(")");
        }
        callJs(jscode.toString());
    }

    public void callJsFunctionWithCallback(final String function, final ValueCallback<String> callback, final String... args) {
        StringBuilder jscode = new StringBuilder();
        jscode.append("javascript:" + function);
        if (args == null || args.length == 0) {
            jscode.append("()");
        } else {
            jscode.append("(");
            jscode.append(buildArgs(args));
            jscode.append(")");
        }
        // Unlike callJsFunction, this path passes the callback on, so the script's result is
        // delivered, on API 19 and above only.
        evaluate(jscode.toString(), callback);
    }


}
