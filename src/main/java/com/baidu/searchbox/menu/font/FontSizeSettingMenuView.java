package com.baidu.searchbox.menu.font;

import android.widget.LinearLayout;
import android.content.Context;
import android.util.AttributeSet;

public class FontSizeSettingMenuView extends LinearLayout {

    public FontSizeSettingMenuView(Context context) {
        super(context);
    }

    public FontSizeSettingMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void updateNightMode(boolean a0, boolean a1) { // GEN
        
    }
}
