package novel.sdk.reader.ui.widget.pager.tab.host.parts;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager.BdPagerTabHost;

/** The pager turned: the tab bar follows, and the host's tab listener is told the new tab. */
public class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final BdPagerTabHost host;

    public PageChangeListener(BdPagerTabHost host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (host.getPagerTabBar() != null) {
            host.getPagerTabBar().setSelectedTab(position);
        }
        if (host.tabListener != null) {
            host.tabListener.onTabSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
