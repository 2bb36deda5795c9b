package com.baidu.searchbox.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** A row under a slider: its children (labels of the slider's stops) share the width evenly. */
public class BackgroundMenuLayout extends LinearLayout {

    public BackgroundMenuLayout(Context context) {
        this(context, null);
    }

    public BackgroundMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        LayoutParams params = new LayoutParams(0, p.height, 1f);
        params.gravity = Gravity.CENTER;
        return params;
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams && ((LayoutParams) p).weight > 0;
    }
}
