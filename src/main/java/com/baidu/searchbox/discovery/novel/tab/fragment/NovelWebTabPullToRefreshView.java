package com.baidu.searchbox.discovery.novel.tab.fragment;

import android.widget.FrameLayout;
import android.content.Context;
import android.util.AttributeSet;

public class NovelWebTabPullToRefreshView extends FrameLayout {

    public NovelWebTabPullToRefreshView(Context context) {
        super(context);
    }

    public NovelWebTabPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeaderBackgroundColorRes(int a0) { // GEN
        
    }
    public void setRefreshing(boolean a0, long a1) { // GEN
        
    }
    public void setPullEnabled(boolean a0) { // GEN
        
    }
    public void setHeaderEnabled(boolean a0) { // GEN
        
    }
    public void setHeaderColor(int a0) { // GEN
        
    }
    public /*?*/Object getContentLayout() { // GEN
        return null;
    }
    public void setRefreshResult(boolean a0, String a1) { // GEN
        
    }
    public FrameLayout getHeaderLayout() { // GEN
        return null;
    }
}
