/*
 * Manages the swipe-back layout for an activity that is both a FragmentActivity and a
 * SupportActivityInterface. onCreate builds a full-size SwipeBackLayout and clears the window
 * backgrounds, and onPostCreate then attaches that layout to the activity. The setters only
 * forward to the layout. They and onPostCreate throw NullPointerException if they are called
 * before onCreate.
 */
package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.hz.wzsdk.common.fragmentation.SupportActivityInterface;
import com.hz.wzsdk.common.fragmentation.SwipeBackLayout;

public class SwipeBackActivityHelper {
    private FragmentActivity activity;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackActivityHelper(SwipeBackable swipeBackable) {
        // Any SwipeBackable that is not also both a FragmentActivity and a
        // SupportActivityInterface fails here with a RuntimeException.
        if (!(swipeBackable instanceof FragmentActivity) || !(swipeBackable instanceof SupportActivityInterface)) {
            throw new RuntimeException("Must extends FragmentActivity/AppCompatActivity and implements ISupportActivity");
        }
        this.activity = (FragmentActivity) swipeBackable;
    }

    private void initSwipeBackLayout() {
        // Clears both the window and decor view backgrounds, so nothing opaque sits behind the
        // activity's content.
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);

        swipeBackLayout = new SwipeBackLayout(activity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(params);
    }

    public void setEdgeLevel(SwipeBackLayout.EdgeLevel edgeLevel) {
        swipeBackLayout.setEdgeLevel(edgeLevel);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void onPostCreate(Bundle savedInstanceState) {
        // Needs the layout built in onCreate; before that swipeBackLayout is null.
        swipeBackLayout.attachToActivity(activity);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public void setEdgeLevel(int widthPixel) {
        swipeBackLayout.setEdgeLevel(widthPixel);
    }

    public boolean isBackStackRoot() {
        // True when the fragment back stack holds zero or one entry, e.g. a count of 1 gives true
        // and a count of 2 gives false.
        return activity.getSupportFragmentManager().getBackStackEntryCount() <= 1;
    }

    public void onCreate(Bundle savedInstanceState) {
        initSwipeBackLayout();
    }
}
