package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import pullrefresh.listeners.EasingCurve;
import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;

/**
 * Base layout that hosts a loading view and tracks its current and previous state.
 */
public abstract class LoadingLayout extends FrameLayout implements EasingCurve {

    public View loadingView;
    public EmotionType currentState = EmotionType.NONE;
    public EmotionType previousState = EmotionType.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initLoadingView(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLoadingView(context, attrs);
    }

    public void setLoadingViewColor(int color) {
        if (loadingView != null) {
            loadingView.setBackgroundColor(color);
        }
    }

    public void setReleaseLabel(CharSequence releaseLabel) {
        // To be implemented by extending classes
    }

    public void setPullLabel(CharSequence pullLabel) {
        // To be implemented by extending classes
    }

    public void setLoadingLabel(CharSequence loadingMoreLabel) {
        // To be implemented by extending classes
    }

    public void setRefreshingLabel(CharSequence refreshingLabel) {
        // To be implemented by extending classes
    }

    public void onManualRefresh() {
    }

    public void onPullProgress(float pullProgress) {
    }

    public void onRefreshing() {
        onLoading();
    }

    /** The layout shows its loading state (the subclasses' name for it). */
    public void onLoading() {
    }

    /** The layout shows its idle state (the subclasses' name for it). */
    public void onNormal() {
    }

    public void onLoadComplete() {
    }

    public void onReleaseToRefresh() {
    }

    public void onReset() {
        onNormal();
    }

    @Override
    public void onScrollOffset(int currY) {

    }

    /**
     * @return Height of the Layout when pulled
     */
    public int getPullHeight() {
        return getLoadingHeight();
    }

    /**
     * @return Height of the Layout when it has been release to refresh
     */
    public int getReleaseHeight() {
        return getLoadingHeight();
    }

    public abstract int getLoadingHeight();

    /**
     * Update the visibility of the Layout
     *
     * @param loadingShown Whether the Layout should be visible
     */
    public void setLoadingShown(boolean loadingShown) {
        // INVISIBLE and GONE both count as hidden here, so asking to hide a GONE layout does
        // nothing.
        if (loadingShown == (this.getVisibility() == VISIBLE)) {
            return;
        }

        final ViewGroup.LayoutParams lp = loadingView.getLayoutParams();
        // Nothing changes, visibility included, when the loading view has no layout params. After
        // initLoadingView it always has them, set through addView.
        if (lp != null) {
            if (loadingShown) {
                lp.height = LayoutParams.WRAP_CONTENT;
            } else {
                // A zero height collapses the hidden header, so INVISIBLE takes no space.
                lp.height = 0;
            }

            requestLayout();
            setVisibility(loadingShown ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * @return The Emotion this Layout is currently in
     */
    public EmotionType getState() {
        return currentState;
    }

    /**
     * @return The Emotion this Layout was previously in
     */
    public EmotionType getPreviousState() {
        return previousState;
    }

    /**
     * Set the Emotion this Layout should be in
     *
     * @param state - New Emotion for Layout
     */
    public void setState(EmotionType state) {
        // Setting the current state again is ignored. previousState therefore always holds the
        // last distinct state, and no callback fires twice in a row for the same state.
        if (currentState != state) {
            previousState = currentState;
            currentState = state;
            onStateChanged(state, previousState);
        }
    }

    public void onPulling() {
    }

    // dispatches by the position of the new state in EmotionType
    public void onStateChanged(EmotionType curState, EmotionType oldState) {
        // Dispatch depends on the declaration order of EmotionType. Reordering its constants
        // silently changes which callback runs. Ordinals 0 and 5 trigger nothing.
        switch (curState.ordinal()) {
            case 1:
                onManualRefresh();
                break;
            case 2:
                onPulling();
                break;
            case 3:
                onReleaseToRefresh();
                break;
            case 4:
                onRefreshing();
                break;
            case 6:
                onLoadComplete();
                break;
            case 7:
                onReset();
                break;
        }
    }

    public abstract View createLoadingView(Context context, ViewGroup container,
                                           AttributeSet attrs);

    public void setLoadingTextColor(int color) {

    }

    public void setLoadingViewColorRes(int colorRes) {
        if (loadingView != null) {
            loadingView.setBackgroundColor(NovelUtils.getColor(colorRes));
        }
    }

    /**
     * runNow and id are ignored here, and the runnable must be non-null.
     */
    public void runWhenReady(boolean runNow, String id, Runnable colorUpdater) {
        // default action is to run it immediately.
        colorUpdater.run();
    }

    /**
     * Initialise the loading View
     *
     * @param context
     * @param attrs   AttributeSet from wrapped class
     */
    public void initLoadingView(Context context, AttributeSet attrs) {

        // Runs inside the constructor, so a subclass's createLoadingView sees its own field
        // initializers not yet applied.
        loadingView = createLoadingView(context, this, attrs);

        if (null == loadingView) {
            throw new NullPointerException("Loading view can not be null.");
        }

        final ViewGroup.LayoutParams lp = loadingView.getLayoutParams();

        // Keeps any height the loading view already declares and falls back to WRAP_CONTENT. Width
        // is always MATCH_PARENT.
        int initialHeight = 0;
        if (lp != null) {
            initialHeight = lp.height;
        } else {
            initialHeight = LayoutParams.WRAP_CONTENT;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, initialHeight);
        addView(loadingView, params);
    }

    public void setLoadingDrawable(Drawable drawable) {

    }

    /** The text colour of the loading hint (setLoadingTextColor). */
    public void setTextColor(int color) {
        setLoadingTextColor(color);
    }

    /** The pull moved the layout y pixels into view. */
    public void setOffset(int y) {
        onScrollOffset(y);
    }

    /** The layout's own height in pixels. */
    public void setLayoutHeight(int height) {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
