package com.obrevel.sdk.imagezoomdrag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * The image pager: multi-touch zoom on a page can hand the pager pointer ids it never saw, which
 * ViewPager answers with an exception; such events are ignored instead.
 */
public class ZoomDragImageViewPager extends ViewPager {
    public ZoomDragImageViewPager(Context context) {
        super(context);
    }

    public ZoomDragImageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Pages scrolled away from go back to their unzoomed size. */
    public void resetZoom() {
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            View image = page.findViewById(com.obrevel.sdk.R.id.content_iv);
            if (image instanceof ZoomDragImageIV) ((ZoomDragImageIV) image).resetMatrix();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
