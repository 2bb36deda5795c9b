package com.baidu.android.ext.widget.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The content panel of a dialog: a FrameLayout whose children are clipped to rounded corners.
 */
public class RoundAngleFrameLayout extends FrameLayout {

    public float cornerRadius;
    public float radius;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public RoundAngleFrameLayout(Context context) {
        this(context, null);
    }

    public RoundAngleFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundAngleFrameLayout setCornerRadius(float value) {
        this.cornerRadius = value;
        invalidate();
        return this;
    }

    public RoundAngleFrameLayout setRadius(float value) {
        this.radius = value;
        invalidate();
        return this;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        float r = Math.max(cornerRadius, radius);
        if (r <= 0) {
            super.dispatchDraw(canvas);
            return;
        }
        bounds.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(bounds, r, r, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(clip);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
