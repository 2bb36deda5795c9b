/*
 * Hosts a tab bar, a ViewPager, a page indicator, a divider and a setting area inflated from one
 * of two layouts, and keeps the selected tab and the current page in step. A tap on the bar goes
 * through the bar's TabSelectedListener, which moves the pager and reports to the optional
 * TabStateListener. When the indicator is disabled, a touch listener on the bar instead maps the
 * tap's x position to a page. Page changes seen by the indicator are passed to a
 * PageChangeListener that holds this host. While attached, the host can register a colour updater
 * with ReaderUtils.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.example.novelaarmerge.R;

import app.novel.util2.ReaderUtils;
import novel.sdk.reader.ui.widget.pager.tab.host.parts.AdRewardSession;
import novel.sdk.reader.ui.widget.pager.tab.host.parts.BackgroundColorUpdater;
import novel.sdk.reader.ui.widget.pager.tab.host.parts.PageChangeListener;
import novel.sdk.common.ui.widget.pager.tab.bar.support.ReaderTtsHolder;

import app.novel.util.NovelUtils;

import ContextProvider.ResourceUtils2.animation.BackgroundColorUpdater.AnimatorCallbackAdapter;

public class BdPagerTabHost extends FrameLayout {

    /**
     * Set in init from the inflated layout. Each tap path reads it when the tap happens, so it
     * does not matter that the bar's listener is created before this field is assigned.
     */
    public ViewPager viewPager;
    public NovelDrawablePageIndicator indicator;
    public FrameLayout pagerTabBarContainer;
    public NovelBdPagerTabBar pagerTabBar;
    /**
     * Set during a bar gesture once the finger has moved far enough sideways, and cleared on
     * ACTION_UP, so a swipe on the bar never counts as a tap.
     */
    public boolean dragging;
    /**
     * Position of the last ACTION_DOWN on the bar, truncated to whole pixels. It is the base point
     * for the drag test.
     */
    public int touchDownX;
    public int touchDownY;

    public View divider;
    /**
     * Read only in init to pick the scrolling or non-scrolling layout. Changing it after
     * construction has no effect.
     */
    public boolean scrollable = true;
    /**
     * Decides both registering on attach and unregistering on detach. If it is flipped while
     * attached, the two calls no longer pair up.
     */
    public boolean autoRegister = true;
    /**
     * When false, the indicator is hidden and the bar handles taps itself by position.
     */
    public boolean indicatorEnabled = true;
    public RelativeLayout settingLayout;

    /**
     * While true, the indicator's touch listener consumes every event, so the indicator reacts to
     * none of them.
     */
    public boolean clickLocked = false;
    public TabStateListener tabListener;

    public interface OnTabClickListener {

    }

    /**
     * Only this constructor sets the flags before init runs. The other constructors inflate with
     * the field defaults, all true.
     */
    public BdPagerTabHost(Context context, boolean scrollable, boolean indicatorEnabled, boolean
            autoRegister) {
        super(context);
        this.scrollable = scrollable;
        this.indicatorEnabled = indicatorEnabled;
        this.autoRegister = autoRegister;
        init(context);
    }

    public BdPagerTabHost(Context context) {
        super(context);
        init(context);
    }

    public BdPagerTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BdPagerTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(Context context) {
        context.getApplicationContext();
        View root = LayoutInflater.from(context).inflate(scrollable ? R.layout
                .novel_pager_tab_root : R.layout.novel_pager_tab_root_no_scroll, this);
        pagerTabBar = root.findViewById(R.id.pager_tab_bar);
        // In layout preview no selection listener is attached.
        if (!isInEditMode()) {
            pagerTabBar.setTabListener(new NovelBdPagerTabBar.TabSelectedListener() {
                @Override
                public void onTabSelected(int position) {
                    // Tapping a different tab, for example going from tab 1 to tab 2, marks tab 2
                    // selected, records 2 in the bar, moves the pager to page 2, resets the
                    // indicator's horizontal translation and calls onTabSelected(2). Tapping the
                    // tab that is already selected only calls onTabReselected.
                    if (pagerTabBar.getSelectedTab() != position) {
                        pagerTabBar.getTab(position).setSelected(true);
                        pagerTabBar.setSelectedTab(position);
                        viewPager.setCurrentItem(position);
                        indicator.setTranslationX(0);
                        if (tabListener != null) {
                            tabListener.onTabSelected(position);
                        }
                        notifyTabChanged();
                    } else {
                        if (tabListener != null) {
                            tabListener.onTabReselected(pagerTabBar.getSelectedTab());
                        }
                    }
                }
            });
        }
        viewPager = root.findViewById(R.id.viewpager);
        divider = root.findViewById(R.id.tabhost_divider);
        // Keeps up to three pages on each side of the current one alive. setOffscreenPageLimit can
        // change this later.
        viewPager.setOffscreenPageLimit(3);
        indicator = root.findViewById(R.id.indicator);
        if (!indicatorEnabled) {
            indicator.setVisibility(View.GONE);
        }
        indicator.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (clickLocked) {
                    return true;
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        indicator.setTabClickListener(new NovelDrawablePageIndicator
                                .OnTabClickListener() {
                            @Override
                            public void onTabClick(int position) {
                            }
                        });
                        break;
                    default:
                        break;
                }
                // Returning false lets the indicator's own touch handling run as usual.
                return false;
            }
        });
        if (!indicatorEnabled) {
            // Without the indicator, a tap on the bar selects the page under the finger.
            pagerTabBar.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownX = (int) event.getX();
                            touchDownY = (int) event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // The platform touch slop, read through a helper. Smaller movements
                            // still count as a tap.
                            int slop = AnimatorCallbackAdapter.getTouchSlop(ViewConfiguration.get(getContext()));
                            int deltaX = (int) (event.getX() - touchDownX);
                            int deltaY = (int) (event.getY() - touchDownY);
                            // Only a mainly horizontal move beyond the slop counts as a drag. A
                            // vertical move of any size leaves dragging false.
                            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > slop) {
                                dragging = true;
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            if ((!dragging)) {
                                // Tabs are treated as equal slices of the host's width. With a
                                // width of 1080 and 3 pages, each slice is 360, so a release at x
                                // = 700 gives 700 / 360 = 1, which is page 1.
                                int tabCount = viewPager.getAdapter().getCount();
                                int tabWidth = BdPagerTabHost.this.getWidth() / tabCount;
                                int tabPosition = (int) (event.getX() / tabWidth);
                                if (tabPosition != viewPager.getCurrentItem()) {
                                    viewPager.setCurrentItem(tabPosition);
                                    notifyTabChanged();
                                    // Consumes the release once the page has changed. dragging is
                                    // already false on this path.
                                    return true;
                                }
                            }
                            // Cleared after every release so the next gesture starts fresh.
                            dragging = false;
                            break;
                    }
                    return false;
                }
            });
        }
        // Passing the host lets page changes reported by the indicator reach it.
        indicator.setOnPageChangeListener(new PageChangeListener(this));
        pagerTabBarContainer = root.findViewById(R.id.pager_tab_bar_container);
        settingLayout = root.findViewById(R.id.setting_layout);
        ImageView settingImage = root.findViewById(R.id.setting_image);
        // The first matching state wins. A selected tab gets NC1. The empty state array matches
        // every other state, giving GC4.
        int[] colors = {NovelUtils.getColor(R.color.NC1),NovelUtils.getColor(R.color.GC4)};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}};
        setTabTextColor(new ColorStateList(states, colors));
        // getDimension returns pixels as a float, which is truncated here.
        setTabTextSize((int) getResources().getDimension(R.dimen.pager_tab_item_textsize));
        applyColors();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Sets the fixed pager and divider colours. Called at the end of init and on every
     * setNightMode call.
     */
    public void applyColors() {
        if (viewPager != null) {
            viewPager.setBackgroundColor(NovelUtils.getColor(R.color.novel_white));
        }
        if (divider != null) {
            divider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_e6e6e6));
        }
    }

    /** The tab bar (its tabs by position). */
    public NovelBdPagerTabBar getTabAdapter() {
        return pagerTabBar;
    }

    /** Redraws the tab bar after its tabs or colours changed. */
    public void refreshTabs() {
        if (pagerTabBar != null) {
            pagerTabBar.notifyTabsChanged();
        }
    }

    /**
     * Holds the last value passed to setNightMode.
     */
    public boolean nightMode;

    /** Applies the day or night colours of the pager. */
    public void setNightMode(boolean isNight) {
        nightMode = isNight;
        applyColors();
    }

    public void setClickLocked(boolean locked) {
        this.clickLocked = locked;
    }

    public int getCurrentTab() {
        return pagerTabBar.getTabCount();
    }

    /**
     * Each call appends one tab to the bar. It returns this so calls can be chained.
     */
    public BdPagerTabHost setTabConfig(ReaderTtsHolder tabBody) {

        pagerTabBar.addTab(tabBody);

        return this;
    }

    /**
     * Binds the indicator to the pager and the bar with barIndex as the start position, then
     * selects the same index in the bar.
     */
    public void setAdapter(AdRewardSession adapter, int barIndex) {
        if (viewPager != null) {
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager, barIndex);
            indicator.setPagerTabBar(pagerTabBar);
        }
        setBarIndex(barIndex);
    }

    /**
     * Changes only the bar's selection. The page shown stays the same, unlike setCurrentTab.
     */
    public void setBarIndex(int index) {
        if (pagerTabBar != null) {
            pagerTabBar.setSelectedTab(index);
        }
    }

    /**
     * Set the selected tab position
     *
     * @param position Tab index.
     */
    public void setCurrentTab(int position) {
        // Moves both the bar and the pager. Unlike a tap, it does not call the TabStateListener.
        if (pagerTabBar != null) {
            pagerTabBar.setSelectedTab(position);
            if (viewPager != null) {
                viewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Passes the fixed flag on to the tab bar.
     *
     * @param isFixed Is it fixed or not ? true : false.
     */
    public void setTabBarFixed(boolean isFixed) {
        if (pagerTabBar != null) {
            pagerTabBar.setBoldOnSelect(isFixed);
        }
    }

    /**
     * Set the text colors for the normal and selected state.
     *
     * @param colorStateList Text color.
     */
    public void setTabTextColor(ColorStateList colorStateList) {
        if (pagerTabBar != null) {
            pagerTabBar.setTextColor2(colorStateList);
        }
    }


    /**
     * Set the text size of all tabs of the tab bar
     *
     * @param textSize Size.
     */
    public void setTabTextSize(int textSize) {
        if (pagerTabBar != null) {
            pagerTabBar.setTextSize2(textSize);
        }
    }


    /**
     * Set the background drawable
     *
     * @param id Resource id.
     */
    public void setTabBarBackgroundId(int id) {
        if (pagerTabBar != null) {
            pagerTabBar.setBackground(getResources().getDrawable(
                    id));
        }
    }

    /**
     * Set the background drawable
     *
     * @param drawable Background drawable.
     */
    public void setTabBarBackground(Drawable drawable) {
        if (pagerTabBar != null) {
            pagerTabBar.setBackground(drawable);
        }
    }

    public void setDividerVisibility(boolean visible) {
        if (divider != null) {
            divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the background color of the divider.
     */
    public void setDividerColor(int color) {
        if (divider != null) {
            divider.setBackgroundColor(color);
        }
    }

    public void setIndicatorColor(int color) {
        if (indicator != null) {
            // The colour value is turned into a drawable by NovelUtils before the indicator uses
            // it.
            indicator.setIndicatorDrawable(NovelUtils.loadDrawable(color));
        }
    }

    /**
     * Sets the background color for the tab bar.
     *
     * @param color Color value.
     */
    public void setTabBarBackgroundColor(int color) {
        if (pagerTabBar != null) {
            pagerTabBar.setBackgroundColor(color);
        }
    }

    /**
     * Sets the background for the tab bar.
     *
     * @param resId Resource id.
     */
    public void setTabBarBackgroundRes(int resId) {
        if (pagerTabBar != null) {
            pagerTabBar.setBackground(getResources().getDrawable(resId));
        }
    }

    /**
     * Looks the container up by the same id that init uses and resizes it in pixels. If the view
     * or its layout params are missing, nothing happens.
     */
    public void setTabBarHeight(int height) {
        View v = findViewById(R.id.pager_tab_bar_container);
        if (null != v) {
            ViewGroup.LayoutParams vlp = v.getLayoutParams();
            if (null != vlp) {
                vlp.height = height;
                v.setLayoutParams(vlp);
                requestLayout();
            }
        }
    }

    /**
     * Returns the container found in init, or null if the inflated layout has none.
     */
    public FrameLayout getPagerTabBarContainer() {
        if (pagerTabBarContainer != null) {
            return pagerTabBarContainer;
        }
        return null;
    }

    /**
     * Forwards a scroll position to the indicator.
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    public void onPageScrolled(int position, float positionOffset, float positionOffsetPixels) {
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Disables scrolling of the ViewPager when it is a NoScrollViewPager.
     *
     * @param isScroll true to disable scrolling.
     */
    public void setPagerNoScroll(boolean isScroll) {
        // Only a NoScrollViewPager honours this call. Any other pager type ignores it.
        if (null != viewPager && viewPager instanceof NoScrollViewPager) {
            ((NoScrollViewPager) viewPager).setNoScroll(isScroll);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registration is keyed by this view and removed again in onDetachedFromWindow, so
        // every attach is paired with a detach.
        if (autoRegister) {
            ReaderUtils.registerUpdater(this,
                    new BackgroundColorUpdater(this));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoRegister) {
            ReaderUtils.unregisterUpdater(this);
        }
    }

    /**
     * Set tab listener.
     *
     * @param listener
     */
    public void setTabListener(TabStateListener listener) {
        // May be null. Both tap callbacks check for null before calling it.
        this.tabListener = listener;
    }

    /**
     * Sets the divider's height in pixels.
     */
    public void setTouchDownYHeight(int height) {
        if (divider != null) {
            ViewGroup.LayoutParams vlp = divider.getLayoutParams();
            vlp.height = height;
            divider.setLayoutParams(vlp);
        }
    }

    private void notifyTabChanged() {

    }

    public NovelBdPagerTabBar getPagerTabBar() {
        return pagerTabBar;
    }

    /**
     * Reads the pager directly, so it reflects swipes as well as taps.
     */
    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    /**
     * Same as refreshTabs, but without the null check on the bar.
     */
    public void notifyTabBarChanged() {
        pagerTabBar.notifyTabsChanged();
    }

    public void setOnTabClickListener(final OnTabClickListener listener) {
    }

    /**
     * Overrides the limit of 3 set in init.
     */
    public void setOffscreenPageLimit(int num) {
        viewPager.setOffscreenPageLimit(num);
    }

    public RelativeLayout getSettingLayout() {
        if (settingLayout != null) {
            return settingLayout;
        }
        return null;
    }

    /**
     * onTabSelected receives the new index after the pager has moved. onTabReselected receives the
     * current index when the selected tab is tapped again.
     */
    public interface TabStateListener {

        void onTabSelected(int index);

        void onTabReselected(int index);
    }

    /**
     * While true, dispatchTouchEvent swallows every ACTION_MOVE, so no child sees moves. Down and
     * up events still pass through.
     */
    public boolean consumeMove = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (consumeMove && MotionEvent.ACTION_MOVE == ev.getAction()) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
}
