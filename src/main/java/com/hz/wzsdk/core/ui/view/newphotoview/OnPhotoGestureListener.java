/*
 * Callbacks through which a gesture detector reports pinch steps with focus movement, scales,
 * flings from a start point, and single-pointer drags.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

/**
 * OnPhotoGestureListener
 */

interface OnPhotoGestureListener {

    void onScaleDrag(float scaleFactor, float focusX, float focusY, float dx, float dy);

    void onScale(float focusX, float focusY, float scale);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onDrag(float dx, float dy);
}
