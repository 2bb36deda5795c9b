/*
 * A web tab whose URL is the current novel path from NovelActivityUtils, wrapped like the other
 * tabs, with a fixed "recommend" stat key.
 */
package com.baidu.searchbox.discovery.novel.tab;

import android.content.Context;

import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.novel.util2.ReaderUtils;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

public class NovelRecommendTab extends NovelWebTab {


    public NovelRecommendTab(Context context) {
        super(context);
    }

    @Override
    public String getTabUrl() {
        // The URL is recomputed on each call, so it follows any change in the current path.
        return NovelHomeActivity.wrapUrl(ReaderUtils.processText(NovelActivityUtils.getCurrentPath()));
    }

    @Override
    public String getTabStatKey() {
        return NovelUtils.buildStatJson("recommend", "", "推荐页面");
    }

}
