package com.hz.wzsdk.common.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;
import androidx.fragment.app.Fragment;

/**
 * Wraps an activity's or a fragment's content so it can be dragged off to the right from the left
 * edge; dragged past the threshold it finishes the activity or pops the fragment.
 */
public class SwipeBackLayout extends FrameLayout {

    public enum EdgeLevel {
        MAX, MIN, MED
    }

    private static final float DEFAULT_SCROLL_THRESHOLD = 0.4f;

    private final ViewDragHelper mHelper;
    private View mContentView;
    private Activity mActivity;
    private SupportFragmentInterface mFragment;
    private boolean mEnable = true;
    private float mParallaxOffset;
    private int mEdgeSize;

    public SwipeBackLayout(Context context) {
        super(context);
        mHelper = ViewDragHelper.create(this, new DragCallback());
        mHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        mEdgeSize = mHelper.getEdgeSize();
    }

    public void setEdgeLevel(EdgeLevel edgeLevel) {
        int width = getResources().getDisplayMetrics().widthPixels;
        if (edgeLevel == EdgeLevel.MAX) {
            setEdgeLevel(width);
        } else if (edgeLevel == EdgeLevel.MED) {
            setEdgeLevel(width / 2);
        } else {
            setEdgeLevel((int) (20 * getResources().getDisplayMetrics().density));
        }
    }

    public void setEdgeLevel(int widthPixel) {
        mEdgeSize = widthPixel;
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setParallaxOffset(float offset) {
        mParallaxOffset = offset;
    }

    /**
     * Moves the activity's content into this layout, which takes its place in the decor view.
     */
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        decor.removeView(decorChild);
        addView(decorChild);
        mContentView = decorChild;
        decor.addView(this);
    }

    public void attachToFragment(SupportFragmentInterface fragment, View view) {
        mFragment = fragment;
        addView(view);
        mContentView = view;
    }

    public void hiddenFragment() {
        if (mContentView != null) {
            mContentView.setLeft(0);
            mContentView.setRight(getWidth());
        }
    }

    public void onFragmentDestroyView() {
        mFragment = null;
        mContentView = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable || mContentView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && ev.getX() > mEdgeSize) {
            return super.onInterceptTouchEvent(ev);
        }
        return mHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnable || mContentView == null) {
            return super.onTouchEvent(event);
        }
        mHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (mHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    private void onSwipedAway() {
        if (mFragment != null) {
            Fragment fragment = (Fragment) mFragment;
            if (fragment.isAdded() && !fragment.getParentFragmentManager().isStateSaved()) {
                fragment.getParentFragmentManager().popBackStack();
            }
        } else if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.finish();
            mActivity.overridePendingTransition(0, 0);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == mContentView && mEnable;
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return Math.min(getWidth(), Math.max(left, 0));
        }

        @Override
        public int getViewHorizontalDragRange(@NonNull View child) {
            return getWidth();
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            if (left >= getWidth()) {
                onSwipedAway();
            }
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            int left = releasedChild.getLeft() > getWidth() * DEFAULT_SCROLL_THRESHOLD || xvel > 0 ? getWidth() : 0;
            mHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }
    }
}
