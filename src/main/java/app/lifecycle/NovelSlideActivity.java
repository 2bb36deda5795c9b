/*
 * Hosts a reader page as an activity with an optional swipe panel and configurable open and close
 * animations. Animation ids move from static pending fields set before a launch, into instance
 * fields during onCreate or onNewIntent, and out through overridePendingTransition when the window
 * attaches, on a new intent, or on finish. The swipe panel is built in onPostCreate only if
 * slideEnabled was set earlier, and the background helper is created lazily while slidingEnabled
 * holds. Most creation and destruction work is skipped unless the plugin manager reports ready,
 * and each listener in a static list is called on every new intent.
 */
package app.lifecycle;

import sdk.novel.core.panel.PanelCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Toast;

import com.baidu.searchbox.widget.NovelCustomNovelSlidingPanelLayout;
import com.baidu.searchbox.widget.NovelSlidingPaneLayout;
import com.example.novelaarmerge.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.ArrayList;

import app.pane.toolbar.ReaderBridge;
import app.pane.toolbar.ReaderPlugin;
import app.pane.toolbar.ToolbarHolder;
import app.novel.utils.NovelActivityUtils;
import app.base.AppUtils2;
import base.ui.activity.slide.BaseSlideActivity;
import bridge.impl.AppContextHolder;
import common.crash.core.util.device.screen.ScreenUtils;
import sdk.novel.core.panel.BackgroundHelper;
import panel.PanelAttacher;
import app.web.sailor.novel.util.core.PluginManager;
import app.ubc.sdk.union.context.SdkRegistry;
import app.theme.impl.listener.NightModeListener;

public class NovelSlideActivity extends BaseSlideActivity implements NightModeListener, ReaderBridge, ToolbarHolder, ReaderPlugin {

    /**
     * Open-animation pair used by applyEnterTransition; zero for both keeps the default animation,
     * and both are reset to zero once applied so the pair plays only once.
     */
    public int enterAnim = 0;
    public int exitAnim = 0;
    public boolean accelerateEnabled = true;
    public NovelSlidingPaneLayout.BackgroundColorUpdater slideLayout;
    public PanelAttacher slidingPanel;
    /**
     * Weak cache of the activity below this one, resolved lazily by offsetPreviousActivity and
     * looked up again whenever it is null or its activity was collected.
     */
    public WeakReference<Activity> previousActivity;
    /**
     * Pending values are static and shared by all instances: setPendingTransition stores them, and
     * the next applyPendingTransition on any instance consumes and clears them.
     */
    public static int pendingEnterAnim = 0;

    public boolean slideEnabled = false;
    public boolean translucentEnabled = false;
    public boolean swipeLocked = false;
    /**
     * Starts true only where BackgroundHelper.SUPPORTED holds; setSlidingEnabled can turn it off
     * but cannot turn it on where that is false.
     */
    public boolean slidingEnabled = BackgroundHelper.SUPPORTED;
    /**
     * Identity token for SdkRegistry register and unregister, so it must stay the same object for
     * the whole activity lifetime.
     */
    public final Object lock = new Object();
    public PanelCallback panelCallback;
    public static int pendingExitAnim = 0;
    public int finishEnterAnim = 0;
    public int finishExitAnim = 0;
    public BackgroundHelper backgroundHelper;
    /**
     * Shared by all instances; onNewIntent copies it under its own monitor before calling the
     * listeners.
     */
    public static ArrayList<IntentListener> listeners = new ArrayList<>();
    /**
     * Records that the multi-window toast was shown, so it is not repeated on every entry;
     * onMultiWindowModeChanged sets and resets it.
     */
    public static boolean multiWindowToastShown;
    public NovelSlidingPaneLayout.BackgroundColorUpdater backSlideLayout;
    public static int pendingFinishEnterAnim = 0;
    public static int pendingFinishExitAnim = 0;

    /**
     * 在调用{@link #startActivity(Intent)}前，先调用这里设置转场动画
     */
    public static void setPendingTransition(int enter, int exit, int finishEnter, int finishExit) {
        // Example: setPendingTransition(a, b, 0, 0) changes only the open pair at the next
        // applyPendingTransition, because a finish pair is copied only when one of its values is
        // non-zero.
        NovelSlideActivity.pendingEnterAnim = enter;
        NovelSlideActivity.pendingExitAnim = exit;

        NovelSlideActivity.pendingFinishEnterAnim = finishEnter;
        NovelSlideActivity.pendingFinishExitAnim = finishExit;
    }

    public static void offsetActivityOf(NovelSlideActivity novelSlideActivity, float x) {
        novelSlideActivity.offsetPreviousActivity(x);
    }

    public interface IntentListener{
        /**
         * 当有新的Intent时调用此函数
         */
        void onIntent(Object intent);
    }

    public static PanelAttacher getSlidingPanel(NovelSlideActivity novelSlideActivity) {
        return novelSlideActivity.slidingPanel;
    }

    /**
     * Makes a translucent window opaque by calling Activity's non-public convertFromTranslucent
     * through reflection; any failure, such as the method being absent, is printed and ignored,
     * leaving the window as it was.
     */
    public void makeOpaque() {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(this);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    /**
     * Only records the flag and callback; they take effect when onPostCreate builds the panel, so
     * this must run before onPostCreate to matter.
     */
    public void enableSlide(boolean enable,
                     PanelCallback callback){
        slideEnabled = enable;
        panelCallback = callback;
    }

    public void setSlidingEnabled(boolean enabled) {
        // The helper is destroyed only on a change from enabled to disabled; a second call with
        // false finds slidingEnabled already false and does nothing.
        if (!enabled && slidingEnabled){
            // 滑动功能禁用，释放背景
            if (backgroundHelper != null){
                backgroundHelper.destroy();
                backgroundHelper = null;
            }
        }
        // Example: passing true where SUPPORTED is false still leaves slidingEnabled false.
        slidingEnabled = BackgroundHelper.SUPPORTED && enabled;
    }

    public static NovelSlidingPaneLayout.BackgroundColorUpdater getSlideLayout(
            final NovelSlideActivity activity) {
        return activity.slideLayout;
    }

    public static void allowDrawDuringAnimationFor(final NovelSlideActivity activity,
                                                      final View root) {
        activity.allowDrawDuringAnimation(root);
    }

    public static NovelSlidingPaneLayout.BackgroundColorUpdater getBackSlideLayout(
            final NovelSlideActivity activity) {
        return activity.backSlideLayout;
    }

    /**
     * Sets the instance pairs directly, bypassing the static pending values; a later
     * applyPendingTransition overwrites a pair only when its pending values are non-zero.
     */
    public void setFinishTransition(int enter, int exit, int finishEnter, int finishExit){
        this.enterAnim = enter;
        this.exitAnim = exit;

        this.finishEnterAnim = finishEnter;
        this.finishExitAnim = finishExit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (isSlidingEnabledInternal()) {
            PluginManager.getInstance().release();
        }

        // The value returned by beforeCreate is passed unchanged to afterCreate, so the two calls
        // must bracket super.onCreate.
        int interval = AppContextHolder.beforeCreate(this);
        super.onCreate(savedInstanceState);
        AppContextHolder.afterCreate(this, interval);

        if (isSlidingEnabledInternal()) {
            // When this check returns true the rest of creation is skipped, so pending transitions
            // stay in the static fields and no SdkRegistry registration or intent handling
            // happens.
            if (AppUtils2.finishActivityIfExtrasBroken(this)){
                return;
            }

            applyPendingTransition();

            SdkRegistry.register(lock, this);
            NovelActivityUtils.handleIntent(this, getIntent());
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters with the same lock object that onCreate registered.
        if (isSlidingEnabledInternal()) {
            SdkRegistry.unregister(lock);
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Pending values are copied first and applied at once, so a transition set before
        // relaunching into this existing instance plays for this intent.
        applyPendingTransition();
        applyEnterTransition();

        NovelActivityUtils.handleIntent(this, intent);
        // Iterating a snapshot lets a listener add or remove listeners from inside onIntent
        // without disturbing the loop, and the monitor is not held while callbacks run.
        if (listeners != null) {
            ArrayList<IntentListener> list;
            synchronized(listeners){
                list = new ArrayList<>(listeners);
            }

            for (IntentListener listener: list){
                listener.onIntent(intent);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽菜单键长按
        if (keyCode == KeyEvent.KEYCODE_MENU && event.isLongPress()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // If slideEnabled is false here, slidingPanel stays null and onConfigurationChanged
        // returns early.
        if (slideEnabled) {
            boolean portrait = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
            // Sliding needs portrait plus either a translucent window or an activity below in the
            // task; for example, a non-translucent task root still gets a panel, but with sliding
            // off.
            boolean canEnableSliding = (translucentEnabled || !isTaskRoot()) && portrait;
            int slideWidth = ScreenUtils.getScreenWidth(this);
            slidingPanel = new PanelAttacher();
            slidingPanel.attach(this, findViewById(android.R.id.content));
            slidingPanel.setSlideEnabled(canEnableSliding);
            boolean nightMode = SdkRegistry.isNightMode();
            // Night mode, swipe lock and host activity are applied only when the layout is the
            // custom subclass, while the slide listener is set on any non-null layout.
            NovelSlidingPaneLayout layout = slidingPanel.slidingLayout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                ((NovelCustomNovelSlidingPanelLayout) layout).setNightMode(nightMode);
            }

            layout = slidingPanel.slidingLayout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                layout.setSwipeLocked(swipeLocked);
            }
            layout = slidingPanel.slidingLayout;
            if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
                layout.setHostActivity(this);
            }
            slidingPanel.setCallback(panelCallback);
            PanelSlideListener slideListener = new PanelSlideListener(this, slideWidth);
            layout = slidingPanel.slidingLayout;
            if (layout != null) {
                layout.setPanelSlideListener(slideListener);
            }
        }

        // Runs whether or not a panel was built; ensureBackgroundHelper does nothing unless
        // slidingEnabled is true.
        ensureBackgroundHelper();
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public void setSlideEnabled(boolean enable) {
        slideEnabled = enable;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        if (slidingEnabled) {
            ensureBackgroundHelper();
        }
    }

    /**
     * Reports the plugin manager's readiness, independent of slidingEnabled; onCreate and
     * onDestroy branch on it.
     */
    public boolean isSlidingEnabledInternal() {
        return PluginManager.getInstance().isReady();
    }

    public void ensureBackgroundHelper() {
        if (slidingEnabled) {
            // Created once and reused; update runs on every call, including each night-mode
            // change.
            if (backgroundHelper == null){
                backgroundHelper = new BackgroundHelper(this);
            }

            // 请求更新遮罩/背景
            backgroundHelper.update();
        }
    }

    @Override
    public int checkSelfPermission(String permission) {
        // Runtime permissions begin at API level 23, so earlier devices report every permission
        // granted and never ask for a rationale.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return PackageManager.PERMISSION_GRANTED;
        }
        return super.checkSelfPermission(permission);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            return false;
        }
        return super.shouldShowRequestPermissionRationale(permission);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // slidingPanel is null whenever onPostCreate did not build a panel.
        if (slidingPanel == null) {
            return;
        }
        // Only landscape counts as non-portrait; undefined or square orientations are treated as
        // portrait.
        boolean portrait = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;
        NovelSlidingPaneLayout layout = slidingPanel.slidingLayout;
        if (layout instanceof NovelCustomNovelSlidingPanelLayout) {
            ((NovelCustomNovelSlidingPanelLayout) layout).setPortrait(portrait);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition must follow super.finish to affect the closing animation;
        // clearing both ids stops a repeated finish call from applying them again.
        if (finishEnterAnim != 0 || finishExitAnim != 0) {
            overridePendingTransition(finishEnterAnim, finishExitAnim);
            finishEnterAnim = finishExitAnim = 0;
        }
    }

    /**
     *
     * 页面右滑时执行之前Activity偏移动画
     */
    public final void offsetPreviousActivity(float offset) {
        try {
            // Example: with three tracked activities, index 1, the one directly below the top, is
            // chosen; with fewer than two, a reference to null is cached and the lookup repeats on
            // the next call.
            if (previousActivity == null || previousActivity.get() == null) {

                ActivityStack activityStack = AppContextHolder.activityStack;
                Activity preActivity = null;
                if ( activityStack != null && !activityStack.activities.isEmpty() && activityStack.activities.size() >= 2){
                    preActivity = activityStack.activities.get(activityStack.activities.size() - 2).get();
                }

                previousActivity = new WeakReference<>(preActivity);
            }
            if (previousActivity.get() != null) {
                Activity current = AppContextHolder.getTopActivity();
                Activity beforeActivity = previousActivity.get();
                // When the top activity has the same local class name as the previous one, its
                // content is reset to x 0 instead of being moved; all errors are printed and
                // swallowed.
                if (current != null && beforeActivity != null && current.getLocalClassName().equals(beforeActivity.getLocalClassName())) {
                    setContentX(beforeActivity, 0);
                } else {
                    setContentX(beforeActivity, offset);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void setContentX(Activity beforeActivity, float x) {
        // Window, decor view and content view are each checked, so a torn-down activity is skipped
        // silently.
        if (beforeActivity != null && beforeActivity.getWindow() != null && beforeActivity.getWindow().getDecorView() != null) {
            ViewGroup contentView = beforeActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setX(x);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyEnterTransition();

        // 打开Activity窗口加速开关
        String value = getIntent() != null && getIntent().hasExtra("winAccelerate") ?
                getIntent().getStringExtra("winAccelerate") : "0";
        if (accelerateEnabled || TextUtils.equals("1", value)) {
            View root = findViewById(android.R.id.content);
            if (root != null) {
                AppContextHolder.post(new WindowAccelerateTask(this));
            }
        }
    }

    public final void applyEnterTransition() {
        // onNewIntent can reload this pair through applyPendingTransition before calling here.
        if (enterAnim != 0 || exitAnim != 0) {
            overridePendingTransition(enterAnim, exitAnim);
            enterAnim = exitAnim = 0;
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Static, so it holds the last change seen by any instance.
        NovelSlideActivity.inMultiWindowMode = isInMultiWindowMode;

        boolean toastShown = false;
        // Trace: entering with the flag false shows the toast and sets the flag; entering with it
        // true returns and leaves the flag as is; leaving normally sets it back to false, so the
        // next entry shows the toast again.
        if (isInMultiWindowMode && !multiWindowToastShown) {
            Toast.makeText(getApplicationContext(), R.string.androidn_multiwindow_user_toast, Toast.LENGTH_LONG).show();
            toastShown = true;
        } else {
            if (isInMultiWindowMode) {
                return;
            }

            // For these models of the one manufacturer checked below, leaving multi-window returns
            // early and keeps the flag, so the toast is not shown on later entries.
            String[] blockList = {"RLI-AN00", "RLI-N29", "TAH-AN00", "TAH-N29", "TAH-AN00m", "RHA-AN00m", "TET-AN00"};
            boolean inBlockList = false;

            if ("HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)) {
                for (String model : blockList) {
                    if (model.equalsIgnoreCase(Build.MODEL)) {
                        inBlockList = true;
                        break;
                    }
                }
            }

            // 这些机型退出多窗口时保留提示状态
            if (inBlockList) {
                return;
            }
        }
        multiWindowToastShown = toastShown;
    }

    public final void allowDrawDuringAnimation(View view) {
        // Acts only on API level 23 and below, where a reflective call on the root view's parent
        // enables drawing while the window animates; failures are printed and ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return;
        }
        try {
            ViewParent viewParent = view.getRootView().getParent();
            Method method = viewParent.getClass().getDeclaredMethod("setDrawDuringWindowsAnimating", Boolean.TYPE);
            method.setAccessible(true);
            method.invoke(viewParent, Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyPendingTransition() {
        // Each pair is copied only if one of its values is non-zero, so an unset pending pair
        // keeps what setFinishTransition stored; all four statics are then cleared so no later
        // activity inherits them.
        if (pendingEnterAnim != 0 || pendingExitAnim != 0) {
            enterAnim = pendingEnterAnim;
            exitAnim = pendingExitAnim;
        }

        if (pendingFinishEnterAnim != 0 || pendingFinishExitAnim != 0) {
            finishEnterAnim = pendingFinishEnterAnim;
            finishExitAnim = pendingFinishExitAnim;
        }

        pendingEnterAnim = pendingExitAnim = 0;
        pendingFinishEnterAnim = pendingFinishExitAnim = 0;
    }

    public boolean immersionEnabled;

    /** Whether the app's window is in multi-window mode (the last change any slide activity saw). */
    public static volatile boolean inMultiWindowMode;

    /** The page's tool bar state (ToolbarHolder). */
    public Object toolbarState;

    @Override
    public android.content.Context getContext() {
        // Both this and getValue hand back the activity itself.
        return this;
    }

    @Override
    public Object getValue() {
        return this;
    }

    /** The activity hands values through unchanged. */
    @Override
    public Object transform(Object value) {
        return value;
    }

    @Override
    public Object getState() {
        return toolbarState;
    }

    @Override
    public Object setState(Object state) {
        // Swaps in the new toolbar state and returns the previous one, which is null on the first
        // call.
        Object old = toolbarState;
        toolbarState = state;
        return old;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    /**
     * Only stores the flag and returns this, so calls can be chained.
     */
    public NovelSlideActivity setImmersionEnabled(boolean value) {
        this.immersionEnabled = value;
        return this;
    }


}
