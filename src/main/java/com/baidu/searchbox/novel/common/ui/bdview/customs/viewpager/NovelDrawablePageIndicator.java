package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The bar under the pager's tabs: draws the indicator under the selected tab and follows the
 * pager's scrolling; the pager's page changes are passed on to the listener set here.
 */
public class NovelDrawablePageIndicator extends View implements ViewPager.OnPageChangeListener {

    /** Told of a tap on a tab through the indicator. */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    public Drawable indicatorDrawable;
    public NovelBdPagerTabBar pagerTabBar;
    public ViewPager viewPager;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public OnTabClickListener tabClickListener;
    public int currentPosition;
    public float positionOffset;

    public NovelDrawablePageIndicator(Context context) {
        super(context);
    }

    public NovelDrawablePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelDrawablePageIndicator setIndicatorDrawable(Drawable drawable) {
        this.indicatorDrawable = drawable;
        invalidate();
        return this;
    }

    public NovelDrawablePageIndicator setPagerTabBar(NovelBdPagerTabBar tabBar) {
        this.pagerTabBar = tabBar;
        invalidate();
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    /** Follows this pager, starting at position. */
    public void setViewPager(ViewPager pager, int position) {
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(this);
        }
        currentPosition = position;
        positionOffset = 0f;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        onPageScrolled(position, offset, (float) offsetPixels);
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    /** The pager at position, offset of the way to the next page. */
    public void onPageScrolled(int position, float offset, float offsetPixels) {
        currentPosition = position;
        positionOffset = offset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        positionOffset = 0f;
        invalidate();
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = pagerTabBar != null ? pagerTabBar.getTabCount() : 0;
        if (indicatorDrawable == null || count == 0 || getWidth() == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float left = (currentPosition + positionOffset) * tabWidth;
        indicatorDrawable.setBounds((int) left, 0, (int) (left + tabWidth), getHeight());
        indicatorDrawable.draw(canvas);
    }
}
