package com.hz.wzsdk.common.widget;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Counts a TextView's number up from its current value to a new one, showing the given number of
 * decimal places; text that is not a number is set at once.
 */
final class RollingNumber {
    private static final long DURATION = 800;
    private ValueAnimator mAnimator;
    private BigDecimal mCurrent = BigDecimal.ZERO;
    int unit;

    void run(final TextView target, String value) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final BigDecimal end;
        try {
            end = new BigDecimal(value.trim());
        } catch (Exception e) {
            target.setText(value);
            return;
        }
        final BigDecimal start = mCurrent;
        mCurrent = end;
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = animation.getAnimatedFraction();
                BigDecimal shown = start.add(end.subtract(start).multiply(BigDecimal.valueOf(fraction)));
                target.setText(format(fraction >= 1f ? end : shown));
            }
        });
        target.setText(format(start));
        mAnimator.start();
    }

    String format(BigDecimal value) {
        return value.setScale(Math.max(unit, 0), RoundingMode.DOWN).toPlainString();
    }
}
