package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;

public class BrightMenuView extends BMenuView {

    public BrightMenuView(Context context) {
        super(context);
    }

    public BrightMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
