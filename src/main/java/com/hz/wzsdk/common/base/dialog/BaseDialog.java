/*
 * Extends the presenter-aware dialog with window sizing, status-bar styling and a set of lifecycle
 * callbacks. Callers register DialogCallback objects, and show, dismiss, the back key and regained
 * window focus notify every registered callback. The layout helpers write gravity, width and
 * height into the window attributes, with width taken as a fraction of the screen width, so they
 * need both the window and the context kept from the constructor. The attached flag, set and
 * cleared by the window attach and detach hooks, limits onResume to a dialog that is on screen.
 */
package com.hz.wzsdk.common.base.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.hz.wzsdk.common.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BaseDialog extends AbstractDialog {
    
    /**
     * Receives the dialog's lifecycle events; implementers supply all four methods, and each event
     * is delivered to every registered callback.
     */
    public interface DialogCallback {
        void onDismiss();
        
        void onCancel();
        
        void onShow();
        
        void onResume();
        
    }
    
    /**
     * Kept from the constructor for screen metrics in applyLayout and for the Activity check in
     * isActivityAlive.
     */
    private Context context;
    private boolean attached;
    /**
     * Keyed by hashCode, so adding the same callback twice keeps one entry, and two distinct
     * callbacks whose hashCodes collide replace each other; the order in which callbacks are
     * notified is not defined.
     */
    private ConcurrentHashMap<Integer, DialogCallback> listeners = new ConcurrentHashMap<>();
    /**
     * Zero means no override; a non-zero style is only applied to the window in onStop.
     */
    private int windowAnimations;
    /**
     * Last ratio passed to applyLayout, recorded even when the window turns out to be null.
     */
    protected double widthRatio;
    
    public BaseDialog(Context context) {
        this(context, R.style.dialog_style);
        this.context = context;
        // Dims what lies behind the dialog to 75 percent; only this constructor does so, the
        // themed constructor keeps the theme's dim.
        getWindow().setDimAmount(0.75F);
    }
    
    /**
     * Stretches the window over the whole screen in both directions and anchors it to the bottom.
     */
    private void setFullWidthBottom() {
        android.view.WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        wl.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(wl);
        getWindow().setGravity(Gravity.BOTTOM);
    }
    
    /**
     * Lets content draw under the status bar. Below API 23 only the layout flag is set; from 23
     * on, dark=true adds the light-status-bar flag so its icons turn dark, and the bar is made
     * transparent with translucency cleared so the window paints it.
     */
    public static void setImmersiveStatusBar(Window window, boolean dark) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (dark) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | option);
            } else {
                window.getDecorView().setSystemUiVisibility(option);
            }
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
    
    public void applyCentered(double widthRatio, int heightPx) {
        applyLayout(Gravity.CENTER, widthRatio, heightPx);
    }
    
    /**
     * True only for an Activity context that is neither destroyed nor finishing; any other
     * context, such as an application context, yields false.
     */
    public boolean isActivityAlive() {
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed() && ((Activity) context).isFinishing() == false;
        }
        return false;
    }
    
    /**
     * Source-retention marker restricted to the library group; it has no members and no effect at
     * run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface LibraryScope {
    }
    
    @Retention(RetentionPolicy.SOURCE)
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public @interface LibraryGroup {
    }
    
    /**
     * Null is ignored.
     */
    public void addListener(DialogCallback callback) {
        if (callback == null) {
            return;
        }
        listeners.put(callback.hashCode(), callback);
    }
    
    /** Same as addListener (callers' name). */
    public void setDialogCallback(DialogCallback callback) {
        addListener(callback);
    }

    /**
     * Height wraps content; width is widthRatio of the screen width.
     */
    public void showWithGravity(int gravity, double widthRatio) {
        applyLayout(gravity, widthRatio, LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Hides the status and navigation bars and lays content out behind them; IMMERSIVE keeps them
     * hidden until the user swipes from an edge.
     */
    public void setFullScreenUi(Window window) {
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE);
    }
    
    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
    
    @Override
    public void dismiss() {
        // super.dismiss runs first, which also releases presenters, so onDismiss callbacks see an
        // already dismissed dialog.
        super.dismiss();
        for (Map.Entry<Integer, DialogCallback> entry : listeners.entrySet()) {
            entry.getValue().onDismiss();
        }
    }
    
    // 高度为 heightPx（WRAP_CONTENT 时随内容），宽度按屏幕宽度比例计算
    public void applyLayout(int gravity, double widthRatio, int heightPx) {
        this.widthRatio = widthRatio;
        Window w = getWindow();
        // With no window there is nothing to size, though widthRatio was already stored.
        if (w == null) {
            return;
        }
        w.setGravity(gravity);
        final WindowManager.LayoutParams attr = w.getAttributes();
        final DisplayMetrics met = context.getResources().getDisplayMetrics();
        // Width is truncated to whole pixels: on a 1080-pixel-wide screen a ratio of 0.8 gives
        // 864, and 1.0 gives full width. heightPx may also be WRAP_CONTENT or MATCH_PARENT.
        attr.width = (int) (met.widthPixels * widthRatio);
        attr.height = heightPx;
        w.setAttributes(attr);
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        // Only the back key notifies onCancel, on key down and before super handles it, so
        // callbacks fire whether or not the dialog then actually cancels.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            for (Map.Entry<Integer, DialogCallback> entry : listeners.entrySet()) {
                entry.getValue().onCancel();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        // The stored style is set on the window only once the dialog has stopped, so it governs
        // later transitions, not the one already running.
        if (this.windowAnimations != 0) {
            getWindow().setWindowAnimations(this.windowAnimations);
        }
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // onResume fires each time an attached dialog regains focus, for example after a window
        // that covered it closes, not only on the first show.
        if (attached) {
            if (hasFocus) {
                for (Map.Entry<Integer, DialogCallback> entry : listeners.entrySet()) {
                    entry.getValue().onResume();
                }
            }
        }
    }
    
    @Override
    public void setContentView(@NonNull View view) {
        super.setContentView(view);
    }
    
    @Override
    public void show() {
        // Callbacks are told after super.show, once the window is up.
        super.show();
        for (Map.Entry<Integer, DialogCallback> entry : listeners.entrySet()) {
            entry.getValue().onShow();
        }
    }
    
    /**
     * Combines a transparent status bar with dark icons and a full-screen, bottom-anchored window.
     */
    public void applyFullScreenLayout() {
        BaseDialog.setImmersiveStatusBar(getWindow(), true);
        setFullWidthBottom();
    }
    
    public void setWindowAnimations(int windowAnimations) {
        this.windowAnimations = windowAnimations;
    }
    
    public void showCentered(double widthRatio) {
        applyLayout(Gravity.CENTER, widthRatio, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
