/*
 * Lottie view that each catalog row uses as its voice indicator, driven through the IntListener
 * callbacks. onPageSelected schedules a CatalogLottieRunnable with the given value 50 ms later,
 * while onPageScrolled ignores its argument and stops and rewinds the animation.
 */
package com.baidu.searchbox.novel.reader.tts.widget.catalog;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import catalog.CatalogLottieRunnable;
import reader.listener.IntListener;

/**
 * 要用在一页的多个item视图中
 */
public class CatalogItemLottieView extends LottieAnimationView implements IntListener {

    public CatalogItemLottieView(Context context) {
        super(context);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CatalogItemLottieView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onPageSelected(int position) {
        postDelayed(new CatalogLottieRunnable(this, position), 50);
    }

    @Override
    public void onPageScrolled(int position) {
        cancelAnimation();
        // Progress is rewound to the start only once the animation has stopped.
        if(!isAnimating()) {
            setProgress(0.0F);
        }
        clearAnimation();
    }
}
