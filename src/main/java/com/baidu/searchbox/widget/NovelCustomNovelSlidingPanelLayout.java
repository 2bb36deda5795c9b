/*
 * A sliding panel layout that ties itself to an activity's window and gates its parent layout's
 * touch interception. attachActivity keeps a weak reference to the activity, makes the decor
 * view's background transparent and, unless sliding was locked first, registers a
 * SlidingPanelListener through NovelActivityUtils. clearTranslucent passes a PanelLayoutListener
 * to the helper for the running API level. When no live activity is held, both paths report
 * straight to slideCallback instead: true from registration, false from clearing.
 * onInterceptTouchEvent filters out multi-touch gestures and vetoed moves before deferring to the
 * parent class.
 */
package com.baidu.searchbox.widget;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import panel.PanelLayoutListener;
import panel.PanelStateListener;
import panel.TouchInterceptor;
import panel.SlidingPanelListener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.lang.ref.WeakReference;

import app.novel.utils.NovelActivityUtils;

public class NovelCustomNovelSlidingPanelLayout extends NovelSlidingPaneLayout {

    /**
     * Weak, so the layout does not keep the activity from being collected; get() can return null
     * at any time, which is why every reader checks it.
     */
    public WeakReference<Activity> activityRef;
    public PanelStateListener slideCallback;
    /**
     * Field initializers run after the super constructor returns, so initDefaults passes 1.0 here.
     */
    public double lastCid = 1;
    /**
     * Only attachActivity reads this, so the lock must be set before attaching to stop the sliding
     * listener from being registered.
     */
    public boolean slidingLocked = false;
    public boolean touchEnabled = true;
    public TouchInterceptor touchInterceptor;

    public NovelCustomNovelSlidingPanelLayout(Context context) {
        super(context, null, 0);
        initDefaults();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        initDefaults();
    }

    public NovelCustomNovelSlidingPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDefaults();
    }

    public void initDefaults() {
        setSlidingLayoutLastCid(lastCid);
        setSlidingEnabledInternal(true);
    }

    @Override
    public void setSlidingLocked(boolean locked) {
        this.slidingLocked = locked;
    }

    @Override
    public void attachActivity(Activity activity) {
        // The reference is stored only when every check passes, so below API 21 or without a decor
        // view activityRef stays null and later calls fall back to slideCallback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            activityRef = new WeakReference<>(activity);
            activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
            if (!slidingLocked) {
                registerSlidingListener();
            }
        }
    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public void setSlideCallback(PanelStateListener slideCallback) {
        this.slideCallback = slideCallback;
    }

    public static PanelStateListener getSlideCallback(NovelCustomNovelSlidingPanelLayout layout) {
        return layout.slideCallback;
    }

    public void setTouchInterceptor(TouchInterceptor touchInterceptor) {
        this.touchInterceptor = touchInterceptor;
    }

    public void setDimEnabled(boolean enabled) {
    }

    public void registerSlidingListener() {
        WeakReference<Activity> weakReference = this.activityRef;
        // With no live activity there is nothing to register on, so the callback is told true at
        // once.
        if (weakReference == null || weakReference.get() == null) {
            PanelStateListener cb = this.slideCallback;
            if (cb != null) {
                cb.onPanelStateChanged(true);
                return;
            }
            return;
        }
        NovelActivityUtils.registerSlidingListener(this.activityRef.get(), new SlidingPanelListener(this));
    }

    @Override
    public void clearTranslucent() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            PanelLayoutListener adapter = new PanelLayoutListener(this);
            try {
                // The window conversion differs from API 21 on
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    NovelActivityUtils.clearTranslucentV21(activity, adapter);
                } else {
                    NovelActivityUtils.clearTranslucentCompat(activity, adapter);
                }
            } catch (Throwable th) {
                // Any failure in the helpers, errors included, still reports false through the
                // adapter, matching the no-activity path below.
                adapter.onPanelStateChanged(false);
            }
        } else {
            PanelStateListener callback = this.slideCallback;
            if (callback != null) {
                callback.onPanelStateChanged(false);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A gesture with more than one pointer is never intercepted, whatever the touch settings.
        if (event.getPointerCount() > 1) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (!touchEnabled) {
                return false;
            }
            try {
                // The interceptor is consulted only for moves; false vetoes interception, true
                // leaves the decision to the parent class.
                if (touchInterceptor != null && !touchInterceptor.onInterceptTouchEvent(event)) {
                    return false;
                }
            } catch (AbstractMethodError e) {
                e.printStackTrace();
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    public boolean nightMode;
    public boolean portrait;
    public boolean slideEnabled;
    public boolean slidingEnabledInternal;
    public double slidingLayoutLastCid;

    /**
     * These setters return this so calls can be chained, e.g.
     * setNightMode(true).setPortrait(false).
     */
    public NovelCustomNovelSlidingPanelLayout setNightMode(boolean value) {
        this.nightMode = value;
        return this;
    }

    public NovelCustomNovelSlidingPanelLayout setPortrait(boolean value) {
        this.portrait = value;
        return this;
    }

    public NovelCustomNovelSlidingPanelLayout setSlideEnabled(boolean value) {
        this.slideEnabled = value;
        return this;
    }

    public Object panelStateListener;

    public static Object getPanelStateListener(NovelCustomNovelSlidingPanelLayout inst) {
        return inst.panelStateListener;
    }

    public void setSlidingEnabledInternal(boolean flag) {
    }

    public void setSlidingLayoutLastCid(double amount) {
    }

    public void updatePanelState(boolean flag) {
    }


}
