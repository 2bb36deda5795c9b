/*
 * Calls a named JavaScript function in webView with one optional string argument. run returns
 * early when the web view's check returns true; otherwise it builds "javascript:" + function + "("
 * + argument + ")" and evaluates it with no result callback. For example, functionName f and
 * argument a"b give javascript:f("a\"b").
 */
package app.sdk.core.web.bridge;

import android.text.TextUtils;

import app.encoding.util.Utils;

import com.baidu.searchbox.ng.browser.NgWebView;

import org.json.JSONObject;

public class JsCallTask implements Runnable {
    public final String argument;
    public final String functionName;
    public final NgWebView webView;

    public JsCallTask(NgWebView webView, String argument, String functionName) {
        this.webView = webView;
        this.argument = argument;
        this.functionName = functionName;
    }

    @Override
    public void run() {
        if (webView.NCJhUlĀNCJhUlܹĀ()) {
            return;
        }
        String script;
        String quotedArgument;

        if (TextUtils.isEmpty(argument)) {
            quotedArgument = "";
        } else {
            // quote wraps the argument in double quotes and escapes quotes, backslashes and
            // control characters, so it arrives as one JS string literal; a null or empty argument
            // gives f() instead.
            quotedArgument = JSONObject.quote(argument);
        }

        script =
                Utils.newBuilder("javascript:").
                        append(functionName).
                        append("(").
                        append(quotedArgument).
                        append(")").
                        toString();
        // evaluateJavascript must be called on the web view's thread, so this task must run there.
        webView.evaluateJavascript(script, null);
    }
}
