package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 布局时滚动到待定位置的listview
 */

public class AutoScrollListView extends ListView {
    /** 需要滚动的位置 */
    private int pendingScrollPosition = -1;
    /** 是否使用平滑滚动 */
    private boolean useSmoothScroll;


    public AutoScrollListView(Context context) {
        super(context);
    }

    public AutoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (pendingScrollPosition == -1) {
            return;
        }
        // The pending position is cleared before any setSelection or layoutChildren call below.
        // Those calls lay out again and re-enter this method, which then stops at the -1 check
        // instead of looping.
        final int scrollTargetPosition = pendingScrollPosition;
        pendingScrollPosition = -1;

        // The +1 treats the first visible row as not visible, because it may be partly cut off, so
        // a target equal to it still scrolls.
        final int visibleFirstPosition = getFirstVisiblePosition() + 1;
        final int visibleLastPosition = getLastVisiblePosition();

        if (scrollTargetPosition >= visibleFirstPosition &&
                scrollTargetPosition <= visibleLastPosition) {
            // already visible;
            return;
        }
        // 定位到列表三分之一处
        final int scrollToY = (int) (getHeight() * 0.33f);
        //不要平滑滚动
        if (!useSmoothScroll) {
            // invokes it straight away， so that
            // the pending layout is canceled
            // and we can start a new one
            setSelectionFromTop(scrollTargetPosition, scrollToY);
            super.layoutChildren();
        }
        //平滑滚动
        else {

            // 平滑滚动
            final int preSpan = 2 * (visibleLastPosition - visibleFirstPosition);
            if (scrollTargetPosition < visibleFirstPosition) {
                int pre = scrollTargetPosition + preSpan;
                // Keep the jump row within the last adapter index.
                if (pre >= getCount()) {
                    pre = getCount() - 1;
                }
                if (pre < visibleFirstPosition) {
                    // invokes it straight away， so that
                    // the pending layout is canceled
                    // and we can start a new one
                    setSelection(pre);
                    super.layoutChildren();
                }
            } else {
                int pre = scrollTargetPosition - preSpan;
                // Keep the jump row at 0 or above.
                if (pre < 0) {
                    pre = 0;
                }
                if (pre > visibleLastPosition) {
                    // invokes it straight away， so that
                    // the pending layout is canceled
                    // and we can start a new one
                    setSelection(pre);
                    super.layoutChildren();
                }
            }
            smoothScrollToPositionFromTop(scrollTargetPosition, scrollToY);
        }
    }

}
