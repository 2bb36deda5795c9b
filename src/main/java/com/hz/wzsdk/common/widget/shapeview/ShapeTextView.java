package com.hz.wzsdk.common.widget.shapeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hz.wzsdk.common.R;

/**
 * A TextView drawn on a rounded rectangle whose fill, border and corner radius come from the
 * layout (shape_* attributes) or from {@link #getShapeDrawableBuilder()}.
 */
public class ShapeTextView extends AppCompatTextView {

    private final ShapeDrawableBuilder mBuilder;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBuilder = new ShapeDrawableBuilder(this);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextView);
            mBuilder.setSolidColor(a.getColor(R.styleable.ShapeTextView_shape_solidColor, 0))
                    .setStrokeColor(a.getColor(R.styleable.ShapeTextView_shape_strokeColor, 0))
                    .setStrokeWidth(a.getDimensionPixelSize(R.styleable.ShapeTextView_shape_strokeWidth, 0))
                    .setRadius(a.getDimension(R.styleable.ShapeTextView_shape_radius, 0));
            a.recycle();
            if (mBuilder.hasShape()) {
                mBuilder.intoBackground();
            }
        }
    }

    public ShapeDrawableBuilder getShapeDrawableBuilder() {
        return mBuilder;
    }
}
