/*
 * Keeps the tab host's selected tab in step with the pager as the user swipes.
 */
package app.novel.shelf.view;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.discovery.novel.pager.NovelPagerTabHost;

/**
 * Selects the host's tab when a page is selected and forwards page events to the host's listener.
 */
public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NovelPagerTabHost host;

    public TabPageChangeListener(NovelPagerTabHost host) {
        this.host = host;
    }

    /**
     * Scroll offsets are not forwarded, unlike the other two callbacks.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The tab is selected before the host's optional listener is called.
        host.selectTab(position);
        if (NovelPagerTabHost.getPageChangeListener(host) != null) {
            NovelPagerTabHost.getPageChangeListener(host).onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Without a registered listener, scroll state changes are dropped.
        if (NovelPagerTabHost.getPageChangeListener(host) != null) {
            NovelPagerTabHost.getPageChangeListener(host).onPageScrollStateChanged(state);
        }
    }
}
