/*
 * Counts a number up from 0 to a target over duration milliseconds and shows it with two decimals.
 */
package com.obrevel.sdk.customer_view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

public class CountView extends TextView {

    public float value;
    public int duration = 500;

    public CountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void animateTo(float value) {
        // ObjectAnimator finds setValue and getValue by the name "value", so renaming them stops
        // the animation. Each run starts again from 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "value", 0, value);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
        // String.format uses the default locale, so the decimal separator may be a comma.
        setText(String.format("%.2f", value));
    }
}
