/*
 * Pushes a script, built by NovelUtils from a source string and a free flag, into the detail
 * activity's novel web view when the task runs. If that view is null at run time, nothing happens.
 */
package app.discovery.novel.listener;

import android.os.Build;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import app.novel.util.NovelUtils;

public class DetailStatsTask implements Runnable {
    public final String source;
    public final DiscoveryNovelDetailActivity owner;
    public final boolean isFree;

    @Override // java.lang.Runnable
    public void run() {
        if (DiscoveryNovelDetailActivity.getNovelWebView(this.owner) != null) {
            String js = NovelUtils.buildDetailJs(this.source, this.isFree);
            // From KitKat on, the script goes to the inner WebView's evaluateJavascript with a
            // null result callback. Older releases use the wrapper's loadJavaScript instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DiscoveryNovelDetailActivity.getNovelWebView(this.owner).getWebView().evaluateJavascript(js, null);
            } else {
                DiscoveryNovelDetailActivity.getNovelWebView(this.owner).loadJavaScript(js);
            }
        }
    }

    public DetailStatsTask(DiscoveryNovelDetailActivity owner, String source, boolean isFree) {
        this.owner = owner;
        this.source = source;
        this.isFree = isFree;
    }


}
