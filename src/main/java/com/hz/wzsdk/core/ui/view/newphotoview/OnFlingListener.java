/*
 * Callback contract for fling gestures, given both motion events and per-axis velocities.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.view.MotionEvent;

public interface OnFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
