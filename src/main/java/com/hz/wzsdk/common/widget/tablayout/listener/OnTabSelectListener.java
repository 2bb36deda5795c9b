package com.hz.wzsdk.common.widget.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);
}
