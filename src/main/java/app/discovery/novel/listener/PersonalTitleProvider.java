/*
 * Supplies the personal center page title by reading it from the web view behind the activity's
 * web holder.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

import app.reader.data2.ChapterNode;
import app.webview.wrapper.SailorWebViewProxy;

/**
 * 小说频道-个人中心-title 更新器
 */
public class PersonalTitleProvider implements ChapterNode {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalTitleProvider(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    public String getTitle() {
        String title = null;
        // The web holder itself is not checked here; only the proxy and its webView are, and
        // either being null yields a null title.
        SailorWebViewProxy webViewProxy = DiscoveryNovelPersonalActivity.getWebHolder(activity).getWebViewProxy();
        if (webViewProxy != null && webViewProxy.webView != null) {
            title = webViewProxy.webView.getTitle();
        }
        return title;
    }
}
