/*
 * Forwards scroll-state and selection events to the tab host's page listener and restyles the
 * first two tab titles to mark the selected page. The sort icon on the first tab follows the
 * host's ascending flag.
 */
package app.reader.tabbar;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.searchbox.reader.view.viewpager.ReaderPagerTabHost;
import com.example.novelaarmerge.R;

import java.util.List;

import app.reader.menu.ReaderBridge;
import app.novel.util.NovelUtils;

public class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ReaderPagerTabHost host;
    public TabPageChangeListener(ReaderPagerTabHost tabHost) {
        this.host = tabHost;
    }
    @Override
    public void onPageScrollStateChanged(int i) {
        // Scroll-state changes are only forwarded; nothing is restyled.
        if (ReaderPagerTabHost.getPageListener(host) != null) {
            ReaderPagerTabHost.getPageListener(host).onPageScrollStateChanged(i);
        }
    }

    @Override
    public void onPageSelected(int i) {
        // The host's current page is set before the outside listener hears of the change.
        host.setCurrentPage(i);
        if (ReaderPagerTabHost.getPageListener(host) != null) {
            ReaderPagerTabHost.getPageListener(host).onPageSelected(i);
        }
        List<TextView> crViews = ReaderPagerTabHost.getTabStrip(host).getTitleViews();
        // Styling needs both tab titles; with fewer than two, nothing is changed.
        if (crViews == null || crViews.size() < 2) {
            return;
        }
        TextView crTab1 = crViews.get(0);
        TextView crTab2 = crViews.get(1);
        if (i == 0) {
            // Style 1 is bold and 0 is normal, so the selected tab is bold with NC1 while the
            // other is normal with GC1.
            crTab1.setTypeface(Typeface.defaultFromStyle(1));
            crTab2.setTypeface(Typeface.defaultFromStyle(0));
            host.getContext();
            crTab1.setTextColor(NovelUtils.getColor(R.color.NC1));
            host.getContext();
            crTab2.setTextColor(NovelUtils.getColor(R.color.GC1));
            // The first tab's right-hand drawable shows the sort direction, using the icon pair
            // for page 0.
            crTab1.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, ReaderBridge.getNovelDrawable(ReaderPagerTabHost.isAscending(host) ? "novel_chapter_sort_icon" : "novel_chapter_sort_inverse_icon"), (Drawable) null);
        } else if (i == 1) {
            // Page 1 uses a different icon pair for the same direction. Indices other than 0 and 1
            // leave the styling untouched.
            crTab1.setTypeface(Typeface.defaultFromStyle(0));
            crTab2.setTypeface(Typeface.defaultFromStyle(1));
            host.getContext();
            crTab1.setTextColor(NovelUtils.getColor(R.color.GC1));
            host.getContext();
            crTab2.setTextColor(NovelUtils.getColor(R.color.NC1));
            crTab1.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, ReaderBridge.getNovelDrawable(ReaderPagerTabHost.isAscending(host) ? "novel_chapter_sort_n" : "novel_chapter_sort_inverse"), (Drawable) null);
        }
    }

    /**
     * Scroll offsets are neither forwarded nor used.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }
}
