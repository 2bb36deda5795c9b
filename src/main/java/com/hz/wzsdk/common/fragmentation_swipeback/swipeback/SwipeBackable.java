/*
 * Contract for a swipe-back host: its layout, edge width as a level or in pixels, an on/off switch
 * and a priority flag.
 */
package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

import com.hz.wzsdk.common.fragmentation.SwipeBackLayout;

public interface SwipeBackable {
    SwipeBackLayout getSwipeBackLayout();

    void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel);
    void setEdgeLevel(int widthPixel);

    void setSwipeBackEnable(boolean enable);
    boolean swipeBackPriority();
}
