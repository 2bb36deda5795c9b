package com.baidu.searchbox.novel.common.ui.bdview.customs.view;

import android.widget.TextView;
import android.content.Context;
import android.util.AttributeSet;

public class BadgeView extends TextView {

    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void attachTo(TextView a0) { // GEN
        
    }
    public void hide() { // GEN
        
    }
}
