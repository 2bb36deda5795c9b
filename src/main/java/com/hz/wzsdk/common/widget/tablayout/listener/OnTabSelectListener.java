package com.hz.wzsdk.common.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    /** The selected tab was tapped again. */
    default void onTabReselect(int position) {
    }
}
