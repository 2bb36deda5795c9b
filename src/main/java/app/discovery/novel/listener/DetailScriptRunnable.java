/*
 * Calls a page JavaScript function in the detail activity's web view with one string argument, and
 * does nothing unless both the web controller and its proxy exist.
 */
package app.discovery.novel.listener;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.encoding.util.Utils;

public class DetailScriptRunnable implements Runnable {
    public final DiscoveryNovelDetailActivity activity;
    public final String jsFunction;
    public final String parameter;

    public DetailScriptRunnable(DiscoveryNovelDetailActivity activity, String jsFunction, String parameter) {
        this.activity = activity;
        this.jsFunction = jsFunction;
        this.parameter = parameter;
    }

    @Override
    public void run() {
        if (DiscoveryNovelDetailActivity.getWebController(activity) != null && DiscoveryNovelDetailActivity.getWebController(activity).getWebProxy() != null) {
            // For jsFunction "f" and parameter "x" the script is javascript:f('x'); the parameter
            // is placed between the single quotes as given.
            String script = Utils.appendToString(Utils.newStringBuilder("javascript:").append(jsFunction).append("('"), parameter, "');");
            // evaluateJavascript is only available from KitKat on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The script runs on the proxy with no result callback; on older versions the same
                // javascript: URL is loaded through the controller instead.
                DiscoveryNovelDetailActivity.getWebController(activity).getWebProxy().evaluateJavascript(script, null);
            } else {
                DiscoveryNovelDetailActivity.getWebController(activity).loadUrl(script);
            }
        }
    }


}
