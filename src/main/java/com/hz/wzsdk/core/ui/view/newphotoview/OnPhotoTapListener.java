/*
 * Callback that receives the tapped ImageView when the photo is tapped.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /**
     * 点击
     */
    void onPhotoTap(ImageView view);
}
