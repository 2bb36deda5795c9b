/*
 * Fragment counterpart of the activity helper. onCreate builds a transparent full-size
 * SwipeBackLayout from the fragment's context, and attachToSwipeBack wraps the fragment's view in
 * it. onViewCreated hands the real content view to the support delegate for its background, and
 * onHiddenChanged and onDestroyView forward lifecycle events to the layout. If the context was
 * null at onCreate the layout stays null; only onHiddenChanged checks for that, so the other
 * methods throw.
 */
package com.hz.wzsdk.common.fragmentation_swipeback.swipeback;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hz.wzsdk.common.fragmentation.SupportFragmentInterface;
import com.hz.wzsdk.common.fragmentation.SwipeBackLayout;

public class SwipeBackFragmentHelper {
    private SupportFragmentInterface supportFragment;
    private Fragment fragment;
    private SwipeBackLayout swipeBackLayout;

    public SwipeBackFragmentHelper(SupportFragmentHost supportFragmentHost) {
        // The host must be both a Fragment and a SupportFragmentInterface, because the helper
        // needs it as each type.
        if (!(supportFragmentHost instanceof Fragment) || !(supportFragmentHost instanceof SupportFragmentInterface)) {
            throw new RuntimeException("Must extends Fragment and implements ISupportFragment!");
        }
        this.fragment = (Fragment) supportFragmentHost;
        this.supportFragment = (SupportFragmentInterface) supportFragmentHost;
    }

    private void initSwipeBackLayout() {
        // Without a context no layout is made and swipeBackLayout stays null.
        if (fragment.getContext() == null) return;
        swipeBackLayout = new SwipeBackLayout(fragment.getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(params);
        swipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    public void onHiddenChanged(boolean hidden) {
        // Only hiding is forwarded; becoming visible again does nothing here.
        if (hidden && swipeBackLayout != null) {
            swipeBackLayout.hiddenFragment();
        }
    }

    public void setEdgeLevel(SwipeBackLayout.EdgeLevel level) {
        swipeBackLayout.setEdgeLevel(level);
    }

    // Wraps the fragment's view in the swipe-back layout and returns the layout
    public View attachToSwipeBack(View view) {
        swipeBackLayout.attachToFragment(supportFragment, view);
        return swipeBackLayout;
    }

    public void onDestroyView() {
        // Not null-guarded, unlike onHiddenChanged.
        swipeBackLayout.onFragmentDestroyView();
    }

    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // When the view was wrapped by attachToSwipeBack, its first child is the fragment's own
        // view, so the background goes there and not onto the transparent layout.
        if (view instanceof SwipeBackLayout) {
            View child = ((SwipeBackLayout) view).getChildAt(0);
            supportFragment.getSupportDelegate().setBackground(child);
        } else {
            supportFragment.getSupportDelegate().setBackground(view);
        }
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    public void setEdgeLevel(int widthPixel) {
        swipeBackLayout.setEdgeLevel(widthPixel);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackLayout.setEnableGesture(enable);
    }

    public void setParallaxOffset(@FloatRange(from = 0.0, to = 1.0) float percent) {
        swipeBackLayout.setParallaxOffset(percent);
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        initSwipeBackLayout();
    }
}
