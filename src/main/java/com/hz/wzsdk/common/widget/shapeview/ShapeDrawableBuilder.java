package com.hz.wzsdk.common.widget.shapeview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Collects the fill, border and radius of a view's background; {@link #intoBackground()} applies
 * them.
 */
public class ShapeDrawableBuilder {
    private final View mView;
    private int mSolidColor;
    private int mStrokeColor;
    private int mStrokeWidth;
    private float mRadius;

    public ShapeDrawableBuilder(View view) {
        this.mView = view;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        mSolidColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeColor(int color) {
        mStrokeColor = color;
        return this;
    }

    public ShapeDrawableBuilder setStrokeWidth(int width) {
        mStrokeWidth = width;
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        mRadius = radius;
        return this;
    }

    boolean hasShape() {
        return mSolidColor != 0 || mStrokeColor != 0 || mRadius != 0;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(mSolidColor);
        drawable.setCornerRadius(mRadius);
        if (mStrokeWidth > 0 || mStrokeColor != 0) {
            drawable.setStroke(Math.max(mStrokeWidth, 1), mStrokeColor);
        }
        mView.setBackground(drawable);
    }
}
