/*
 * Turns a raw MotionEvent stream into drag, fling and pinch callbacks on an
 * OnPhotoGestureListener. onTouchEvent passes every event first to an Android
 * ScaleGestureDetector, whose listener reports the scale factor plus focus movement, and then to
 * handleTouchEvent, which follows one active pointer for drags and flings. The drag flag, the last
 * touch point and a VelocityTracker persist from ACTION_DOWN until ACTION_UP or ACTION_CANCEL
 * recycles the tracker. activePointerIndex is refreshed after the switch for each event, so
 * getActiveX and getActiveY inside the switch read the index computed for the previous event.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

class ScaleDragGestureDetector {

    private static final int INVALID_POINTER_ID = -1;
    /**
     * Both thresholds come from ViewConfiguration, scaled to screen density. touchSlop is the
     * pixel distance a move must cover before it counts as a drag, and minimumFlingVelocity is the
     * pixels-per-second a lift must reach to count as a fling.
     */
    private final float minimumFlingVelocity;
    private final float touchSlop;
    private final ScaleGestureDetector scaleDetector;
    private OnPhotoGestureListener mListener;
    private VelocityTracker mVelocityTracker;
    private boolean dragging;

    private float lastTouchX;
    private float lastTouchY;

    private int mActivePointerId = INVALID_POINTER_ID;
    private int activePointerIndex = 0;


    ScaleDragGestureDetector(Context context, OnPhotoGestureListener listener) {
        final ViewConfiguration configuration = ViewConfiguration
                .get(context);

        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        mListener = listener;

        ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

            // Holds the focus from the previous accepted scale step, so each onScaleDrag carries
            // only the pan since that step.
            float previousFocusX;
            float previousFocusY = 0;

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scaleFactor = detector.getScaleFactor();

                // Returning false leaves the event unhandled, so ScaleGestureDetector keeps
                // accumulating span change until a later factor is accepted.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;

                if (scaleFactor >= 0) {
                    mListener.onScaleDrag(scaleFactor,
                            detector.getFocusX(), detector.getFocusY(),
                            detector.getFocusX() - previousFocusX,
                            detector.getFocusY() - previousFocusY);
                    previousFocusX = detector.getFocusX();
                    previousFocusY = detector.getFocusY();
                }
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                // Seeding the previous focus here makes the first step's delta measure movement
                // since this pinch began, not since the last gesture.
                previousFocusX = detector.getFocusX();
                previousFocusY = detector.getFocusY();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                // NO-OP
            }
        };

        scaleDetector = new ScaleGestureDetector(context, mScaleListener) ;
    }

    private boolean handleTouchEvent(MotionEvent event){

        switch (event.getAction() & MotionEvent.ACTION_MASK){

            case MotionEvent.ACTION_DOWN:
                mActivePointerId = event.getPointerId(0);

                // A fresh tracker is obtained for each gesture, and it is recycled and nulled on
                // ACTION_UP or ACTION_CANCEL.
                mVelocityTracker = VelocityTracker.obtain();
                if (null != mVelocityTracker) {
                    mVelocityTracker.addMovement(event);
                }

                lastTouchX = getActiveX(event);
                lastTouchY = getActiveY(event);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:

                final float x = getActiveX(event);
                final float y = getActiveY(event);
                final float dx = x - lastTouchX;
                final float dy = y - lastTouchY;

                if (!dragging) {
                    // Use Pythagoras to see if drag length is larger than
                    // touch slop
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }

                // lastTouch only advances once dragging, so movement before the slop is crossed
                // folds into the first drag delta. With touchSlop 8, moves of (3,4) and then (6,8)
                // from the down point give distances 5 and then 10, so the first onDrag receives
                // (6,8).
                if (dragging) {
                    mListener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;

                    if (null != mVelocityTracker) {
                        mVelocityTracker.addMovement(event);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                mActivePointerId = INVALID_POINTER_ID;
                if (dragging) {
                    if (null != mVelocityTracker) {
                        lastTouchX = getActiveX(event);
                        lastTouchY = getActiveY(event);

                        // Compute velocity in pixels per second
                        mVelocityTracker.addMovement(event);
                        mVelocityTracker.computeCurrentVelocity(1000);

                        final float vX = mVelocityTracker.getXVelocity(), vY = mVelocityTracker
                                .getYVelocity();

                        // If the velocity is greater than minVelocity, call
                        // listener
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minimumFlingVelocity) {
                            // Velocities are passed negated: a swipe with vX -1200 and vY 300 has
                            // a largest magnitude of 1200, which passes the minimum, and reaches
                            // onFling as (1200, -300) from the lift point.
                            mListener.onFling(lastTouchX, lastTouchY, -vX,
                                    -vY);
                        }
                    }
                }

                // Recycle Velocity Tracker
                if (null != mVelocityTracker) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mActivePointerId = INVALID_POINTER_ID;
                // Recycle Velocity Tracker
                if (null != mVelocityTracker) {
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // The action value packs the lifted pointer's index in its upper bits, and masking
                // and shifting extracts it.
                final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mActivePointerId = event.getPointerId(newPointerIndex);
                    // Moving the last point to the new pointer keeps the next drag delta from
                    // jumping by the distance between the two fingers.
                    lastTouchX = event.getX(newPointerIndex);
                    lastTouchY = event.getY(newPointerIndex);
                }
                break;
        }

        // findPointerIndex returns -1 when the id is absent from the event. getActiveX and
        // getActiveY then catch the failed lookup and fall back to the first pointer's
        // coordinates.
        activePointerIndex = event.findPointerIndex(mActivePointerId != INVALID_POINTER_ID ? mActivePointerId : 0);
        return true;
    }

    private float getActiveX(MotionEvent ev) {
        try {
            return ev.getX(activePointerIndex);
        } catch (Exception e) {
            return ev.getX();
        }
    }

    private float getActiveY(MotionEvent ev) {
        try {
            return ev.getY(activePointerIndex);
        } catch (Exception e) {
            return ev.getY();
        }
    }

    /**
     * Each event goes to the scale detector and then to the drag/fling logic. An
     * IllegalArgumentException from either is swallowed, and the event is still reported as
     * handled.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            scaleDetector.onTouchEvent(ev) ;
            return handleTouchEvent(ev) ;
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    /**
     * True from the move that crosses touch slop until the next ACTION_DOWN resets it, because
     * ACTION_UP leaves it set.
     */
    public boolean isDragging() {
        return dragging;
    }

    /**
     * True while ScaleGestureDetector reports a pinch in progress.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }
}
