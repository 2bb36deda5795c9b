/*
 * Callback that receives the tapped view and the tap's coordinates.
 */
package com.hz.wzsdk.core.ui.view.newphotoview;

import android.view.View;

/**
 * OnViewTapListener
 */

public interface OnViewTapListener {

    void onViewTap(View view, float x, float y);
}
