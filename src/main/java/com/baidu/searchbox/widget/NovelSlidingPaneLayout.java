package com.baidu.searchbox.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * The swipe-to-close frame of the novel's slide activities: the top child (the page) follows a
 * rightward drag; let go past a third of the width (or flung right) it slides out and the listener
 * hears that the panel opened (the activity then finishes), else it slides back and the listener
 * hears that it closed. The slide offset runs from 0 (page in place) to 1 (page gone).
 */
public class NovelSlidingPaneLayout extends FrameLayout {

    /** Told of the page's slide: its offset, its return to rest, its leaving. */
    public interface PanelSlideListener {
        /** The page moved; slideOffset from 0 (in place) to 1 (gone). */
        void onPanelSlide(View panel, float slideOffset);

        /** The page is back in place. */
        void onPanelClosed(View panel);

        /** The page slid out. */
        void onPanelOpened(View panel);
    }

    /** A layout that mirrors the page's slide (the slide activity's companion layouts). */
    public interface BackgroundColorUpdater {
    }

    public PanelSlideListener panelSlideListener;
    public Drawable shadowDrawable;
    public int sliderFadeColor;
    public boolean swipeLocked;
    public boolean slidingLocked;
    public Activity hostActivity;

    private final int touchSlop;
    private final int minFlingVelocity;
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocityTracker;
    private ValueAnimator settleAnimator;

    public NovelSlidingPaneLayout(Context context) {
        this(context, null, 0);
    }

    public NovelSlidingPaneLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelSlidingPaneLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity() * 4;
        setWillNotDraw(false);
    }

    // ---- settings

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.panelSlideListener = listener;
    }

    /** The same as setPanelSlideListener (null removes the listener). */
    public void setOnPanelSlideListener(PanelSlideListener listener) {
        setPanelSlideListener(listener);
    }

    public void setShadowDrawable(Drawable drawable) {
        this.shadowDrawable = drawable;
        invalidate();
    }

    public void setSliderFadeColor(int color) {
        this.sliderFadeColor = color;
    }

    public void setSwipeLocked(boolean locked) {
        this.swipeLocked = locked;
    }

    public void setSlidingLocked(boolean locked) {
        this.slidingLocked = locked;
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
        attachActivity(activity);
    }

    /** Prepares the window under the page to show the activity beneath (subclasses do the work). */
    public void attachActivity(Activity activity) {
    }

    /** Makes the window opaque again once the page is back in place (subclasses do the work). */
    public void clearTranslucent() {
    }

    /** Whether a drag may start now. */
    public boolean canSlide() {
        return !swipeLocked && !slidingLocked && getChildCount() > 0 && isEnabled();
    }

    /** The page: the top child. */
    public View getPanel() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    // ---- touch

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!canSlide()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (dx > touchSlop && dx > Math.abs(dy) * 2) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View panel = getPanel();
        if (panel == null || !canSlide()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && event.getX() - downX > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    moveTo(Math.max(0f, event.getX() - downX));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (dragging) {
                    dragging = false;
                    boolean leave = panel.getTranslationX() > getWidth() / 3f || vx > minFlingVelocity;
                    settle(leave);
                }
                return true;
            default:
                return true;
        }
    }

    /** Puts the page at x and tells the listener the offset. */
    public void moveTo(float x) {
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        panel.setTranslationX(x);
        invalidate();
        if (panelSlideListener != null && getWidth() > 0) {
            panelSlideListener.onPanelSlide(panel, Math.min(1f, x / getWidth()));
        }
    }

    /** Slides the page out (leave) or back in place, then tells the listener. */
    public void settle(final boolean leave) {
        final View panel = getPanel();
        if (panel == null) {
            return;
        }
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
        settleAnimator = ValueAnimator.ofFloat(panel.getTranslationX(), leave ? getWidth() : 0f);
        settleAnimator.setDuration(200);
        settleAnimator.addUpdateListener(a -> moveTo((Float) a.getAnimatedValue()));
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                settleAnimator = null;
                if (panelSlideListener == null) {
                    return;
                }
                if (leave) {
                    panelSlideListener.onPanelOpened(panel);
                } else {
                    panelSlideListener.onPanelClosed(panel);
                }
            }
        });
        settleAnimator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View panel = getPanel();
        if (shadowDrawable != null && panel != null && panel.getTranslationX() > 0) {
            int right = (int) panel.getTranslationX();
            int width = shadowDrawable.getIntrinsicWidth() > 0 ? shadowDrawable.getIntrinsicWidth() : 20;
            shadowDrawable.setBounds(right - width, 0, right, getHeight());
            shadowDrawable.draw(canvas);
        }
    }
}
