/*
 * Opens the novel search page from the home screen. A click builds an intent for the second novel
 * screen carrying the search URL, a title and a params flag, starts that screen, and then records
 * two statistics events.
 */
package app.discovery.novel.listener;

import app.novel.utils.NovelActivityUtils;
import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.example.novelaarmerge.R;

import sdk.base.lib.config.NovelConfig;
import sdk.novel.common.stats.lib.event.StatEventLogger;

/**
 * SearchClickListener - Search button click listener
 */
public class SearchClickListener implements View.OnClickListener {
    
    public final NovelHomeActivity homeActivity;
    
    public SearchClickListener(NovelHomeActivity activity) {
        this.homeActivity = activity;
    }
    
    @Override
    public void onClick(View view) {
        // 启动搜索页面
        Intent searchIntent = new Intent(homeActivity, 
            DiscoveryNovelSecondActivity.class);
        
        // 设置搜索URL
        String uri = String.format("%s/search", 
            NovelActivityUtils.getFeBaseUrl());
        // The URL is the front-end base URL with /search appended, e.g. a base of "/novel" gives
        // "/novel/search"; a base ending in a slash would give a double slash.
        searchIntent.putExtra("key_request_url", uri);
        
        // 设置标题
        searchIntent.putExtra("key_novel_title", 
            homeActivity.getString(R.string.novel_search));
        searchIntent.putExtra("key_need_params", true);
        
        homeActivity.startActivity(searchIntent);
        
        // 统计
        StatHelper.addEvent(
            "novel", "novel_search");
        
        // This event is logged against the home screen's static stat source as a click on
        // shelf_search in the shelf area.
        StatEventLogger.onEvent(
            NovelHomeActivity.statSource,
            "click", "shelf", "shelf_search", null, null, null);
    }


}
