/*
 * Runs up to three page JavaScript calls in the second-page activity's web view, after moving
 * focus to the underlying WebView when it is reachable. The calls go out in a fixed order: the
 * main function only when enableFlag is set, then the show function with the argument 'show' when
 * jsShowFunction is non-empty, then secondFunction when it is non-empty. Nothing happens when the
 * activity has no web controller.
 */
package app.discovery.novel.listener;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.encoding.util.Utils;

public class SecondPageScriptRunnable implements Runnable {
    public final DiscoveryNovelSecondActivity activity;
    public final boolean enableFlag;
    public final String jsFunction;
    public final String jsShowFunction;
    public final String secondFunction;

    public SecondPageScriptRunnable(DiscoveryNovelSecondActivity activity, String jsFunction, String secondFunction, String jsShowFunction, boolean enableFlag) {
        this.activity = activity;
        this.jsFunction = jsFunction;
        this.secondFunction = secondFunction;
        this.jsShowFunction = jsShowFunction;
        this.enableFlag = enableFlag;
    }

    @Override
    public void run() {
        String builder;
        String secondJavaScript = "";
        if (DiscoveryNovelSecondActivity.getWebController(activity) != null) {
            // Focus is requested only when the proxy, its view adapter and the WebView all exist;
            // if any of them is missing, this step is skipped without stopping the scripts.
            if (!(DiscoveryNovelSecondActivity.getWebController(activity).getWebProxy() == null || DiscoveryNovelSecondActivity.getWebController(activity).getWebProxy().getViewAdapter() == null)) {
                WebView contentV = DiscoveryNovelSecondActivity.getWebController(activity).getWebProxy().getViewAdapter().webView;
                if (contentV != null) {
                    contentV.requestFocus(130, null);
                }
            }
            // With jsFunction "init" this yields javascript:init(); it is always built but only
            // sent when enableFlag is true.
            String mainScript = Utils.appendToString(Utils.newStringBuilder("javascript:"), jsFunction, "();");
            if (TextUtils.isEmpty(secondFunction)) {
                // builder holds the secondFunction script and stays empty when no name is given,
                // which the checks below treat as nothing to run.
                builder = secondJavaScript;
            }else {
                builder = Utils.appendToString(Utils.newStringBuilder("javascript:"), secondFunction, "();");
            }
            String jsShowJavaScript = "show";
            if (!TextUtils.isEmpty(jsShowFunction)) {
                // With jsShowFunction "toggle" the result is javascript:toggle('show'); otherwise
                // secondJavaScript keeps its empty start value.
                secondJavaScript = Utils.newStringBuilder("javascript:").append(jsShowFunction).append("('").append(jsShowJavaScript).append("');").toString();
            }
            // evaluateJavascript is only available from KitKat on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (enableFlag) {
                    DiscoveryNovelSecondActivity.getWebController(activity).getWebProxy().evaluateJavascript(mainScript, null);
                }
                if (!TextUtils.isEmpty(secondJavaScript)) {
                    DiscoveryNovelSecondActivity.getWebController(activity).getWebProxy().evaluateJavascript(secondJavaScript, null);
                }
                if (!TextUtils.isEmpty(builder)) {
                    DiscoveryNovelSecondActivity.getWebController(activity).getWebProxy().evaluateJavascript(builder, null);
                    return;
                }
                return;
            }
            // Before KitKat the same three scripts go through loadUrl on the controller, in the
            // same order and under the same conditions.
            if (enableFlag) {
                DiscoveryNovelSecondActivity.getWebController(activity).loadUrl(mainScript);
            }
            if (!TextUtils.isEmpty(secondJavaScript)) {
                DiscoveryNovelSecondActivity.getWebController(activity).loadUrl(secondJavaScript);
            }
            if (!TextUtils.isEmpty(builder)) {
                DiscoveryNovelSecondActivity.getWebController(activity).loadUrl(builder);
            }
        }
    }


}
