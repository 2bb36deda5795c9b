package com.baidu.searchbox.novel.common.ui.bdview.slide;


import android.content.Context;public class SlidingPaneLayout {
    public Context context;
    public Object obj;
    public int value;

    public SlidingPaneLayout(Context context, Object obj, int value) {
        this.context = context;
        this.obj = obj;
        this.value = value;
    }
}
