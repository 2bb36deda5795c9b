package com.baidu.searchbox.discovery.novel.pager;

import androidx.viewpager.widget.ViewPager;

/**
 * The tabs above a novel pager: which tab is selected and who hears of page changes.
 */
public class NovelPagerTabHost {

    public ViewPager.OnPageChangeListener pageChangeListener;
    public int currentTab;

    public void selectTab(int position) {
        currentTab = position;
    }

    public static ViewPager.OnPageChangeListener getPageChangeListener(NovelPagerTabHost host) {
        return host.pageChangeListener;
    }
}
