package com.baidu.searchbox.discovery.novel;

import android.content.Intent;

import com.baidu.searchbox.noveladapter.browser.NovelLightBrowserWebViewWarpper;
import com.baidu.searchbox.story.ReaderSettingsActivity;

public class DiscoveryNovelPersonalActivity extends android.app.Activity {

    /** The page's web view (none until the page shows one). */
    public NovelLightBrowserWebViewWarpper webHolder;

    public static NovelLightBrowserWebViewWarpper getWebHolder(DiscoveryNovelPersonalActivity activity) {
        return activity.webHolder;
    }

    /** Opens the reader settings with the extras this page was started with. */
    public static void startSettings(DiscoveryNovelPersonalActivity activity, Intent intent) {
        Intent settings = new Intent(activity, ReaderSettingsActivity.class);
        if (intent != null && intent.getExtras() != null) {
            settings.putExtras(intent.getExtras());
        }
        activity.startActivity(settings);
    }
}
