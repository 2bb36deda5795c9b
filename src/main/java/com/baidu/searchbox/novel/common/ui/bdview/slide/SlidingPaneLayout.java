package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page that can be slid away: it keeps whether sliding is allowed and how far the page is
 * slid (1 = fully in place); onPanelClosed runs when it has been slid away.
 */
public class SlidingPaneLayout extends FrameLayout {
    public boolean slideable;
    public double slideOffset = 1.0;

    public SlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSlideable(boolean slideable) {
        this.slideable = slideable;
    }

    public void setSlideOffset(double offset) {
        this.slideOffset = offset;
    }

    /** The page has been slid away. */
    public void onPanelClosed() {
    }
}
