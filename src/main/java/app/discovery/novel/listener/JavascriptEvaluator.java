/*
 * Runs a JavaScript string in the detail activity's web view, reached through its helper's web
 * container, and discards the result.
 */
package app.discovery.novel.listener;

import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.ad.AdRequestParams;
import app.novel.ad.AnimUtils.ScriptEvaluator;

public class JavascriptEvaluator implements ScriptEvaluator, AdRequestParams {
    public final DiscoveryNovelDetailActivity activity;

    public JavascriptEvaluator(DiscoveryNovelDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void evaluateJavascript(String js) {
        // Any exception raised while reaching or calling the web view is printed and swallowed, so
        // a failure never reaches the caller.
        try {
            WebView web = DiscoveryNovelDetailActivity.getHelper(activity).getWebContainer().webView;
            // With no web view, nothing runs.
            if (web != null) {
                web.evaluateJavascript(js, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
