package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ColourTextView whose number counts up to each new value.
 */
public class RollingColourText extends ColourTextView {

    private final RollingNumber mRolling = new RollingNumber();

    public RollingColourText(Context context) {
        this(context, null);
    }

    public RollingColourText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param unit decimal places shown
     */
    public void setUnit(int unit) {
        mRolling.unit = unit;
    }

    public void runWithAnimation(String value) {
        mRolling.run(this, value);
    }
}
