package com.hz.wzsdk.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.hz.wzsdk.common.R;

/**
 * A TextView whose text can be filled with a left-to-right gradient of two colours (ctv_startColor
 * to ctv_endColor); without them it is a plain TextView.
 */
public class ColourTextView extends AppCompatTextView {

    private int mStartColor;
    private int mEndColor;
    private boolean mGradient;

    public ColourTextView(Context context) {
        this(context, null);
    }

    public ColourTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ColourTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColourTextView);
            mGradient = a.hasValue(R.styleable.ColourTextView_ctv_startColor) && a.hasValue(R.styleable.ColourTextView_ctv_endColor);
            mStartColor = a.getColor(R.styleable.ColourTextView_ctv_startColor, 0);
            mEndColor = a.getColor(R.styleable.ColourTextView_ctv_endColor, 0);
            a.recycle();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mGradient && w > 0) {
            getPaint().setShader(new LinearGradient(0, 0, w, 0, mStartColor, mEndColor, Shader.TileMode.CLAMP));
        }
    }
}
