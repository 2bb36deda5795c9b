/*
 * Slide-enabled pane layout that starts at slide offset 1.0 and lets an optional EasingCurve veto
 * move gestures before the base class may intercept them. When the panel closes and the held
 * Activity is still alive, it makes that Activity translucent through NovelUtils with a
 * SlideCallback, choosing the call by SDK level. If that throws, or no Activity is held, sliding
 * is disabled.
 */
package com.baidu.searchbox.novel.common.ui.bdview.slide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.novel.util.NovelUtils;
import pullrefresh.listeners.EasingCurve;
import novel.reader.ui.base.widget.view.slide.listeners.SlideCallback;
import novel.reader.ui.base.widget.view.slide.listeners.SlideListener;

import java.lang.ref.WeakReference;

public class CustomSlidingPanelLayout extends SlidingPaneLayout {

    /**
     * Weak, so the layout does not keep the Activity from being garbage collected; onPanelClosed
     * checks both the reference and its target.
     */
    public WeakReference<Activity> activityRef;
    public EasingCurve touchInterceptor;
    public SlideListener slideListener;
    /**
     * Checked only for ACTION_MOVE in onInterceptTouchEvent; other actions still reach the base
     * class.
     */
    public boolean touchEnabled = true;
    public double slideOffset = 1.0;

    public CustomSlidingPanelLayout(Context context) {
        super(context, null, 0);
        initPanel();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initPanel();
    }

    public CustomSlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPanel();
    }

    public static SlideListener getSlideListener(CustomSlidingPanelLayout layout){
        return layout.slideListener;
    }

    public void setSlideListener(SlideListener listener){
        this.slideListener = listener;
    }

    /**
     * Called from every constructor, so the offset and the slideable flag are set before the first
     * layout.
     */
    public void initPanel(){
        setSlideOffset(this.slideOffset);
        setSlideable(true);
    }

    @Override
    public void onPanelClosed() {
        if ((this.activityRef != null) && (this.activityRef.get() != null)) {
            Activity activity = this.activityRef.get();
            SlideCallback callback = new SlideCallback(this);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NovelUtils.makeActivityTranslucent(activity, callback);
                    return;
                }
                NovelUtils.setActivityTranslucent(activity, callback);
                return;
            } catch (Throwable e) {
                callback.setSlideEnabled(false);
                return;
            }
        }
        // Any SlideListener can be told to disable sliding; no cast is needed.
        if (this.slideListener != null) {
            this.slideListener.setSlideEnabled(false);
        }
    }

    public void setTouchInterceptor(EasingCurve easingCurve) {
        this.touchInterceptor = easingCurve;
    }

    public void setTouchEnabled(boolean enabled) {
        this.touchEnabled = enabled;
    }

    public void onTouchEnabledChanged(boolean enabled) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Multi-touch gestures are never intercepted, whatever the other settings.
        if (event.getPointerCount() > 1) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!this.touchEnabled) {
                return false;
            }
            try {
                // An interceptor returning false leaves the move with the child; returning true
                // defers to the base class decision.
                if ((this.touchInterceptor != null) && (!this.touchInterceptor.intercept(event))) {
                    return false;
                }
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
