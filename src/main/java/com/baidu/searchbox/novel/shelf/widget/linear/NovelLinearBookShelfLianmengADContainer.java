/*
 * Shelf row that hosts a Lianmeng ad view and only manages its own background. Binding, marking,
 * clicks and long clicks do nothing, and updateTime rebuilds a pressed/normal background selector
 * from the GC72 and GC9 colors.
 */
package com.baidu.searchbox.novel.shelf.widget.linear;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;

import app.novel.util.NovelUtils;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.example.novelaarmerge.R;

import app.novel.shelf.group.ShelfGroupItemBase;

/**
 * Linear shelf item for a single Lianmeng ad.
 */
public class NovelLinearBookShelfLianmengADContainer extends NovelBaseShelfItemView {

    public NovelLinearBookShelfLianmengADContainer(Context context) {
        super(context);
    }

    public NovelLinearBookShelfLianmengADContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelLinearBookShelfLianmengADContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    /** The container shows the ad view put into it; there is no shelf row data to bind. */
    @Override
    protected void bind(ShelfGroupItemBase item) {
    }

    // Rebuilds the pressed/normal background of the item button.
    @Override
    public void updateTime() {
        View targetView = this;
        if (targetView != null) {
            // Adds a pressed state with GC72 and a catch-all state with GC9 to the loaded
            // selector; StateListDrawable uses the first state that matches, so the empty set has
            // to follow the pressed one.
            StateListDrawable drawable = (StateListDrawable) NovelUtils.loadDrawable(R.drawable.novel_private_item_button_selector);
            drawable.addState(new int[]{android.R.attr.state_pressed}, NovelUtils.loadDrawable(R.color.GC72));
            drawable.addState(new int[]{}, NovelUtils.loadDrawable(R.color.GC9));
            targetView.setBackground(drawable);
        }
    }

    public void onClick(View v) {
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so it is not reported as handled.
        return false;
    }

    @Override
    public void remark(ShelfGroupItemBase shelfItem) {

    }
}
