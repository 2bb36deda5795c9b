package com.baidu.searchbox.novel.common.ui.bdview.customs.viewpager;

import androidx.viewpager.widget.ViewPager;
import android.graphics.drawable.Drawable;
public class NovelDrawablePageIndicator {

    public Drawable indicatorDrawable;
    public android.view.View.OnTouchListener onTouchListener;
    public NovelBdPagerTabBar pagerTabBar;
    public int translationX;
    public int visibility;

    public NovelDrawablePageIndicator setIndicatorDrawable(Drawable value) {
        this.indicatorDrawable = value;
        return this;
    }

    public NovelDrawablePageIndicator setOnTouchListener(android.view.View.OnTouchListener value) {
        this.onTouchListener = value;
        return this;
    }

    public NovelDrawablePageIndicator setPagerTabBar(NovelBdPagerTabBar value) {
        this.pagerTabBar = value;
        return this;
    }

    public NovelDrawablePageIndicator setTranslationX(int value) {
        this.translationX = value;
        return this;
    }

    public NovelDrawablePageIndicator setVisibility(int value) {
        this.visibility = value;
        return this;
    }

    public void onPageScrolled(int value, float ratio, float ratio2) {
    }

    public void setViewPager(ViewPager viewPager, int value) {
    }
}
