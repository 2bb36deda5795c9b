/*
 * A FrameLayout whose height is exposed as the "viewHeight" property, so PayContainerView's
 * ObjectAnimator can animate it by writing its layout params directly.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PayContentView extends FrameLayout {
    public PayContentView(Context context) {
        this(context,null);
    }

    public PayContentView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public PayContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // accessors of the "viewHeight" property animated by PayContainerView
    public int getViewHeight() {
        // Requires layout params, so the view must already sit in a parent layout.
        return getLayoutParams().height;
    }
    public void setViewHeight(int hegiht) {
        getLayoutParams().height = hegiht;
        requestLayout();
    }


}
