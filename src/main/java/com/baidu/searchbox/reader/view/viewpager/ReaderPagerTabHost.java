package com.baidu.searchbox.reader.view.viewpager;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.reader.tabbar.TabHostClickListener;
import app.reader.tabbar.TabPageChangeListener;

/**
 * The reader's tabbed pager (the catalog and bookmark pages of the chapter menu): a tab bar over a
 * pager. Selecting a page restyles the tabs; tapping the first tab flips the catalog's order.
 */
public class ReaderPagerTabHost extends LinearLayout {
    private final ReaderPagerTabBar tabStrip;
    private final ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageListener;
    private View.OnClickListener clickListener;
    private boolean ascending = true;
    private int currentPage;

    public ReaderPagerTabHost(Context context) {
        super(context);
        setOrientation(VERTICAL);
        tabStrip = new ReaderPagerTabBar(context);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        viewPager.addOnPageChangeListener(new TabPageChangeListener(this));
    }

    /** Adds a tab; the first tab also flips the order when tapped, the others select their page. */
    public void addTab(CharSequence title) {
        final int index = tabStrip.getTitleViews().size();
        View tab = tabStrip.addTab(title);
        if (index == 0) {
            tab.setOnClickListener(new TabHostClickListener(this));
        } else {
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
        }
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentPage(int page) {
        currentPage = page;
        if (viewPager.getCurrentItem() != page) {
            viewPager.setCurrentItem(page);
        }
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageListener = listener;
    }

    public void setOnTabClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public static ViewPager.OnPageChangeListener getPageListener(ReaderPagerTabHost host) {
        return host.pageListener;
    }

    public static View.OnClickListener getClickListener(ReaderPagerTabHost host) {
        return host.clickListener;
    }

    public static ReaderPagerTabBar getTabStrip(ReaderPagerTabHost host) {
        return host.tabStrip;
    }

    public static boolean isAscending(ReaderPagerTabHost host) {
        return host.ascending;
    }

    public static void setAscending(ReaderPagerTabHost host, boolean ascending) {
        host.ascending = ascending;
    }
}
