package com.baidu.searchbox.noveladapter.spswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The panel that takes the soft keyboard's place (the emoticon panel of the comment input).
 */
public class NovelSPSwitchPanelLinearLayout extends LinearLayout {

    public NovelSPSwitchPanelLinearLayout(Context context) {
        super(context);
    }

    public NovelSPSwitchPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelSPSwitchPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
