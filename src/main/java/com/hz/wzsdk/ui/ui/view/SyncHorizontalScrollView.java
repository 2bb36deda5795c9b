/*
 * Copies this scroll view's scroll offsets onto one other view, so the two stay aligned whenever
 * this one scrolls.
 */
package com.hz.wzsdk.ui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 自定义水平滚动类，滚动时让关联的View同步滚动到相同位置
 */

public class SyncHorizontalScrollView extends HorizontalScrollView {

    private View linkedView;

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public void setLinkedView(View linkedView) {
        this.linkedView = linkedView;
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 调用HorizontalScrollView的onscrollchanged
        super.onScrollChanged(l, t, oldl, oldt);

        if (linkedView != null) {
            // Passes the same absolute offsets rather than a change, so both views end at
            // identical positions. With no linked view, this behaves as a plain
            // HorizontalScrollView.
            linkedView.scrollTo(l, t);
        }
    }


}
