package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A MultipleTextView whose number part (prefix 0, content 1, suffix 2) counts up to each new value.
 */
public class RollingMultipleTextView extends MultipleTextView {

    private final RollingNumber mRolling = new RollingNumber();
    private int mNumberIndex = 1;

    public RollingMultipleTextView(Context context) {
        this(context, null);
    }

    public RollingMultipleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumberIndex(int numberIndex) {
        this.mNumberIndex = numberIndex;
    }

    public void setUnit(int unit) {
        mRolling.unit = unit;
    }

    public void runWithAnimation(String value) {
        TextView target = mNumberIndex == 0 ? mPrefix : mNumberIndex == 2 ? mSuffix : mContent;
        mRolling.run(target, value);
    }
}
