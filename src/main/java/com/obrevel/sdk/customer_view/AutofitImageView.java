/*
 * Measures with the width the parent allows and sets the height to width * designHeight /
 * designWidth, a ratio read from XML attributes in the myns styleable.
 */
package com.obrevel.sdk.customer_view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obrevel.sdk.R;

public class AutofitImageView extends ImageView {
    public int designHeight, designWidth;

    public AutofitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutofitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.myns);
        // The defaults 525 and 720 apply when an attribute is absent; getDimension returns pixels,
        // and the cast truncates them.
        designHeight = (int) ta.getDimension(R.styleable.myns_height, 525);
        designWidth = (int) ta.getDimension(R.styleable.myns_designWidth, 720);
        ta.recycle();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // With the defaults and a width of 1080: 1080 * 525 / 720 = 787.5, truncated to 787.
        int height = width * designHeight / designWidth;
        setMeasuredDimension(width, height);
    }
}
