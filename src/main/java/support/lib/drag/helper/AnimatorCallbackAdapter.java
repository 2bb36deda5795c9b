package support.lib.drag.helper;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.customview.widget.ViewDragHelper;

/** Drags a child of a layout with the finger and settles it (androidx ViewDragHelper). */
public final class AnimatorCallbackAdapter {

    private final ViewDragHelper helper;

    private AnimatorCallbackAdapter(ViewDragHelper helper) {
        this.helper = helper;
    }

    public static AnimatorCallbackAdapter create(ViewGroup parent, float sensitivity, BackgroundColorUpdater callback) {
        return new AnimatorCallbackAdapter(ViewDragHelper.create(parent, sensitivity, callback));
    }

    public boolean smoothSlideViewTo(View child, int left, int top) {
        return helper.smoothSlideViewTo(child, left, top);
    }

    public boolean continueSettling(boolean deferCallbacks) {
        return helper.continueSettling(deferCallbacks);
    }

    public boolean shouldInterceptTouchEvent(MotionEvent event) {
        return helper.shouldInterceptTouchEvent(event);
    }

    public void processTouchEvent(MotionEvent event) {
        helper.processTouchEvent(event);
    }
}
