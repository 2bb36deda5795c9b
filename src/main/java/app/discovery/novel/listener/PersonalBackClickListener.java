/*
 * Back-click handler for the personal center page: it steps back in the embedded web view when
 * that view shows a page and has history, and otherwise finishes the activity.
 */
package app.discovery.novel.listener;

import android.view.View;

import com.baidu.browser.sailor.BdSailorWebView;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;

/**
 * 个人中心页返回按钮监听器
 */
public class PersonalBackClickListener implements View.OnClickListener {
    public final DiscoveryNovelPersonalActivity activity;

    public PersonalBackClickListener(DiscoveryNovelPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        DiscoveryNovelPersonalActivity activity = this.activity;

        if (DiscoveryNovelPersonalActivity.getWebHolder(activity) != null) {
            BdSailorWebView webView = DiscoveryNovelPersonalActivity.getWebHolder(activity).getWebViewProxy().webView;

            // blankPage ends true when the web view shows a URL other than about:blank, and stays
            // true when there is no web view, which leaves the choice to canGoBack.
            boolean blankPage = true;
            if (webView != null) {
                blankPage = webView.getUrl() != null && !"about:blank".equals(webView.getUrl());
            }

            // A null URL or about:blank finishes the page even if history exists, so the user does
            // not go back into an empty page.
            if (blankPage && DiscoveryNovelPersonalActivity.getWebHolder(activity).getWebViewProxy().canGoBack()) {
                //是网页
                DiscoveryNovelPersonalActivity.getWebHolder(activity).getWebView().goBack();
            } else {
                //退出个人中心
                this.activity.finish();
            }
        } else {
            // Without a web holder there is no history to walk, so the page closes at once.
            this.activity.finish();
        }
    }
}
