package com.drabevia.sdk.mduisdk.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The switch of the usage-access guide: a system switch that bounces when it is toggled.
 */
public class AnimSwitch extends Switch {
    public AnimSwitch(Context context) {
        super(context);
    }

    public AnimSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && isAttachedToWindow()) {
            setScaleX(1.2f);
            setScaleY(1.2f);
            animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
