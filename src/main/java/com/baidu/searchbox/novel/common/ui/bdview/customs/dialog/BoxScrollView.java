/*
 * A ScrollView that caps its own measured size so dialog content scrolls instead of growing past
 * the screen. onMeasure lets ScrollView measure first, then narrows the height to the smallest of
 * the parent's spec size, the optional maxHeight, the first child's measured height and the
 * screen-derived limit from getMaxHeightLimit. The width is narrowed to the child's width in the
 * same way.
 */
package com.baidu.searchbox.novel.common.ui.bdview.customs.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.example.novelaarmerge.R;

public class BoxScrollView extends ScrollView {
    /**
     * Cap in pixels; any value of zero or less switches it off, so the default of -1 means no
     * caller cap.
     */
    public int maxHeight = -1;

    // Visible screen height (the short side in landscape) minus the dialog's margins, title and button bar.
    private int getMaxHeightLimit() {
        int maxHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        if (getContext().getResources().getConfiguration().orientation == 2) {
            maxHeight = Math.min(maxHeight, getContext().getResources().getDisplayMetrics().widthPixels);
        }
        int padding = getContext().getResources().getDimensionPixelSize(R.dimen.dialog_message_margin_bottom);
        // Example: heightPixels 1920, margin 30, title 120, buttons 150 gives 1920 - 60 - 120 -
        // 150 = 1590; the margin is counted twice.
        return (maxHeight - (padding * 2)) - getContext().getResources().getDimensionPixelSize(R.dimen.dialog_title_height)
                - getContext().getResources().getDimensionPixelSize(R.dimen.dialog_btns_height);
    }

    public BoxScrollView(Context context) {
        super(context);
    }

    public BoxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoxScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override // android.widget.ScrollView, android.view.View
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override // android.widget.ScrollView, android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        if (this.maxHeight > 0) {
            height = Math.min(height, this.maxHeight);
        }
        // The children are measured again with this view's own specs so the child's size can be
        // read below. This requires at least one child, because getChildAt(0) is used directly.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int h = getChildAt(0).getMeasuredHeight();
        int w = getChildAt(0).getMeasuredWidth();
        // A child height of zero leaves the height unchanged, so an unmeasured child does not
        // collapse the view.
        if (h > 0) {
            height = Math.min(h, height);
        }
        int newHeight = getMaxHeightLimit();
        if (w > 0) {
            width = Math.min(w, width);
        }
        // Example: parent 2000, maxHeight -1, child 1800 and limit 1590 gives 1800 after the child
        // step, then 1590 here.
        if (newHeight < height) {
            height = newHeight;
        }
        setMeasuredDimension(width, height);
    }
}
