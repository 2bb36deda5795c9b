package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the given item views one after another, changing every few seconds.
 */
public class MultiTextBannerView extends ViewFlipper {

    public MultiTextBannerView(Context context) {
        this(context, null);
    }

    public MultiTextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setDatas(List<View> views) {
        stopViewAnimator();
        removeAllViews();
        if (views != null) {
            for (View view : views) {
                addView(view);
            }
        }
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    public void stopViewAnimator() {
        if (isFlipping()) {
            stopFlipping();
        }
    }
}
