/*
 * A FrameLayout that lets its first child be dragged through a drag-helper wrapper and reports the
 * drag to a listener. Interception starts a drag only for single-pointer moves whose vertical
 * distance is larger than the horizontal one; onTouchEvent then feeds every event to the helper
 * and the listener. On release, the child slides back to its rest position (recorded in onLayout)
 * or, when it has moved past scrollThreshold, slides off upward or downward by its height. When
 * settling stops, computeScroll reports the final offset once. Every listener callback casts the
 * listener to DragCallbackAdapter.
 */
package com.baidu.searchbox.novel.reader.tts.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import support.lib.drag.helper.AnimatorCallbackAdapter;
import support.lib.drag.helper.BackgroundColorUpdater;
import support.lib.view.compat.ViewInvalidator;

public class DragViewLayout extends FrameLayout {
    public DragListener listener;
    public AnimatorCallbackAdapter dragHelper;
    public View childView;
    /**
     * The rest position from the last layout pass; every offset in this class is measured from
     * initialTop.
     */
    public int initialTop;
    public int initialLeft;
    /**
     * Coordinates of the last ACTION_DOWN seen during interception, used to judge the direction of
     * later moves.
     */
    public int downX;
    public int downY;

    /**
     * 11 * 8 * 1.0f gives 88 pixels; a release counts as a dismiss only when the offset's absolute
     * value exceeds this.
     */
    public int scrollThreshold = (int) (11 * 8 * 1.0f);
    /**
     * Read only when the helper is created in the constructors, so changing it later has no
     * effect.
     */
    public float sensitivity = 0.5f;
    public boolean dragEnabled = true;
    /**
     * Integer.MIN_VALUE means there is no left limit until setMinLeft is called.
     */
    public int minLeft = Integer.MIN_VALUE;
    public boolean collapseOnRelease = true;
    /**
     * Set when the finger lifts and cleared by computeScroll once settling stops, so onDragRelease
     * fires at most once per release.
     */
    private boolean releasePending;

    /**
     * A marker with no methods; the callbacks are declared on DragCallbackAdapter.
     */
    public interface DragListener {
    }

    /**
     * The listener must be a DragCallbackAdapter (its drag callbacks are reached by a cast); the casts
     * below throw ClassCastException otherwise.
     */
    public static abstract class DragCallbackAdapter implements DragListener {
        public void onTouch(MotionEvent event) {

        }

        /** The dragged view moved: its offset from where it rests. */
        public abstract void onDragPosition(int offset);

        public abstract boolean isDragEnabled();

        /** Released past the threshold: offset and whether the view leaves (true). */
        public abstract void onDragRelease(int offset, boolean leave);

        /** Released downwards past the threshold, before the view slides off. */
        public void onCollapse() {
        }
    }

    public DragViewLayout(Context context) {
        super(context);
        initDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDragHelper();
    }

    public void setListener(DragListener listener) {
        this.listener = listener;
    }

    public void setMinLeft(int minLeft) {
        this.minLeft = minLeft;
    }

    public void enableDrag() {
        dragEnabled = true;
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        // Only this one-argument overload updates childView; views added through other addView
        // overloads are not tracked.
        this.childView = child;
    }

    public final void initDragHelper() {
        dragHelper = AnimatorCallbackAdapter.create(this, sensitivity, new BackgroundColorUpdater() {
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (childView == null) {
                    return;
                }
                releasePending = true;
                // Despite its name, this is the vertical offset from rest, negative when dragged
                // up. Example: rest top 0 and child top -120 give |-120| > 88, so the child slides
                // to minus its height.
                int threshold = childView.getTop() - initialTop;
                if (Math.abs(threshold) > scrollThreshold) {
                    if (threshold < 0) {
                        dragHelper.smoothSlideViewTo(getChildAt(0), 0, -childView.getMeasuredHeight());
                    } else {
                        // On a downward dismiss, onCollapse runs first and collapseOnRelease is
                        // forced true. With a listener, the child therefore always slides off
                        // downward, and the else branch below is reached only without one.
                        if (listener != null) {
                            ((DragCallbackAdapter) listener).onCollapse();
                            collapseOnRelease = true;
                        }
                        if (!collapseOnRelease) {
                            if (listener != null) {
                                ((DragCallbackAdapter) listener).onDragRelease(threshold, collapseOnRelease);
                            }
                        } else {
                            dragHelper.smoothSlideViewTo(getChildAt(0), 0, childView.getMeasuredHeight());
                        }
                    }
                } else {
                    // Drags within the threshold settle back to the recorded rest position.
                    dragHelper.smoothSlideViewTo(getChildAt(0), initialLeft, initialTop);
                }
                // The invalidation leads to computeScroll, which keeps the settle animation
                // running.
                postInvalidate();
            }
            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // The offset is reported relative to rest on each move: a top of 150 with a rest
                // top of 100 reports 50.
                if (listener != null) {
                    ((DragCallbackAdapter) listener).onDragPosition(top - initialTop);
                }
            }
            @Override
            public int getViewHorizontalDragRange(View child) {
                // The full width as the horizontal range lets the helper treat horizontal movement
                // as draggable; clampViewPositionHorizontal enforces only minLeft.
                return getMeasuredWidth();
            }
            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                if (left < minLeft) {
                    return minLeft;
                }
                return left;
            }
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // A view is captured only when this layout's flag is set and, if a listener
                // exists, its isDragEnabled also returns true.
                return dragEnabled && (listener == null || ((DragCallbackAdapter) listener).isDragEnabled());
            }
        });
    }

    @Override
    public void computeScroll() {
        // Keeps animating while settling. Once at rest with the offset at or beyond the threshold,
        // onRelease fires once per release.
        if (dragHelper.continueSettling(true)) {
            ViewInvalidator.postInvalidateOnAnimation(this);
        } else {
            if (childView == null || !releasePending) {
                return;
            }
            releasePending = false;
            // Measured after settling, so a child that slid off gives roughly its height with a
            // sign, and one that returned to rest gives about 0, which fires no callback.
            int top = childView.getTop() - initialTop;
            if (Math.abs(top) < scrollThreshold) {
                return;
            } else {
                if (listener != null) {
                    ((DragCallbackAdapter) listener).onDragRelease(top, collapseOnRelease);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // After inflation, the first child becomes the dragged view.
        childView = getChildAt(0);
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!dragEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        final int action = event.getAction();
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int pointCount = event.getPointerCount();

        // Multi-touch gestures are never intercepted.
        if (pointCount >= 2) {
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                int dy = y - downY;
                int dx = x - downX;
                // Moves with a larger vertical distance fall through to the helper; moves where
                // the horizontal distance is equal or larger stay with the children.
                if (Math.abs(dy) > Math.abs(dx)) {
                    // do nothing here
                } else {
                    return false;
                }
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                break;
            }
        }

        // An ArrayIndexOutOfBoundsException from the helper is caught and treated as not
        // intercepting.
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The child's position within this layout becomes the rest position after every layout
        // pass.
        if (childView != null) {
            initialLeft = childView.getLeft();
            initialTop = childView.getTop();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragEnabled) {
            dragHelper.processTouchEvent(event);
            if (listener != null) {
                ((DragCallbackAdapter) listener).onTouch(event);
            }
            // While dragging is enabled, every event is consumed so the helper sees the whole
            // gesture.
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
