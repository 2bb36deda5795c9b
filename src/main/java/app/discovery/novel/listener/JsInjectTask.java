package app.discovery.novel.listener;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity$1;

import app.novel.util.NovelUtils;

/**
 * JsInjectTask - 向页面注入脚本
 */
public class JsInjectTask implements Runnable {
    
    public final DiscoveryNovelSecondActivity$1 owner;
    public final String script;
    public final boolean flag;
    
    public JsInjectTask(DiscoveryNovelSecondActivity$1 owner, 
                       String script, boolean flag) {
        this.owner = owner;
        this.script = script;
        this.flag = flag;
    }
    
    @Override
    public void run() {
        // Skips the injection when the page has no web view container.
        if (DiscoveryNovelSecondActivity.getWebViewContainer(owner.this$0) != null) {
            String js = NovelUtils.buildJavascript(
                script, flag);
            
            // evaluateJavascript is used on KITKAT and later, and its result is discarded through
            // the null callback. Earlier versions go through the container's loadJavascript.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DiscoveryNovelSecondActivity.getWebViewContainer(owner.this$0)
                    .getWebView().evaluateJavascript(js, null);
            } else {
                DiscoveryNovelSecondActivity.getWebViewContainer(owner.this$0)
                    .loadJavascript(js);
            }
        }
    }


}
