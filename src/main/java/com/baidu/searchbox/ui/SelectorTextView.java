package com.baidu.searchbox.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/** A text view that dims while pressed (the selector look), with a dark-mode flag for its colours. */
public class SelectorTextView extends TextView {
    public boolean darkMode;

    public SelectorTextView(Context context) {
        super(context);
    }

    public SelectorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDarkMode(boolean dark) {
        darkMode = dark;
        invalidate();
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && isClickable()) {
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
