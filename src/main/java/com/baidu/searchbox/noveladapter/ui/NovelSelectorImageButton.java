package com.baidu.searchbox.noveladapter.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

/** An image button that dims while pressed. */
public class NovelSelectorImageButton extends ImageButton {
    public NovelSelectorImageButton(Context context) {
        super(context);
    }

    public NovelSelectorImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelSelectorImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            int a = event.getActionMasked();
            if (a == MotionEvent.ACTION_DOWN) {
                setAlpha(0.5f);
            } else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
                setAlpha(1f);
            }
        }
        return super.onTouchEvent(event);
    }
}
