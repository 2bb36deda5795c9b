/*
 * When run, passes the script and flag through NovelUtils.buildJavascript and runs the result in
 * the second novel screen's web view. The platform level decides whether the WebView evaluates it
 * directly or the container loads it.
 */
package app.discovery.novel.listener;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;

import app.novel.util.NovelUtils;

/**
 * JsInjectTask - 向页面注入脚本
 */
public class JsInjectTask implements Runnable {
    
    public final DiscoveryNovelSecondActivity owner;
    public final String script;
    public final boolean flag;
    
    public JsInjectTask(DiscoveryNovelSecondActivity owner, 
                       String script, boolean flag) {
        this.owner = owner;
        this.script = script;
        this.flag = flag;
    }
    
    @Override
    public void run() {
        // Without a web view container the script is dropped with no error.
        if (DiscoveryNovelSecondActivity.getWebViewContainer(owner) != null) {
            String js = NovelUtils.buildJavascript(
                script, flag);
            
            // evaluateJavascript exists from API 19 (KITKAT); the null callback discards any value
            // the script returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DiscoveryNovelSecondActivity.getWebViewContainer(owner)
                    .getWebView().evaluateJavascript(js, null);
            } else {
                DiscoveryNovelSecondActivity.getWebViewContainer(owner)
                    .loadJavaScript(js);
            }
        }
    }


}
