package com.hz.wzsdk.common.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    /** A tab was tapped (after onTabSelect; also when it was already selected), not a selection by code or pager. */
    default void onTabReselect(int position) {
    }
}
