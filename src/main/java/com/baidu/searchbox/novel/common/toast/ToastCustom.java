/*
 * Implements a toast-style popup window. makeText wraps the text in a TextView stored as
 * customView and keeps the duration. The constructor prepares wrap-content, translucent,
 * non-focusable TYPE_TOAST params at the bottom centre, with a default duration of 2. show and
 * dismiss never touch the window themselves: they post a BannerAdContainerView or ToastDismisser
 * built from this object to a Handler on the main looper, so that work runs on the main thread
 * whichever thread calls them. setPosition, setAnimationStyle and setCancelable only change stored
 * fields.
 */
package com.baidu.searchbox.novel.common.toast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import app.shared.reader.base.toast.runnable.BannerAdContainerView;
import app.shared.reader.base.toast.runnable.ToastDismisser;
import app.toast.ui.ToastHelper;
import app.toast.ui.ToastViewRemover;

import com.example.novelaarmerge.R;

public class ToastCustom {
    public static ToastCustom makeText(Context context, CharSequence text, int duration) {
        ToastCustom mToast = new ToastCustom(context);
        TextView textView = new TextView(context);
        mToast.customView = textView;
        textView.setText(text);
        mToast.duration = duration;
        return mToast;
    }

    public Runnable viewRemover;

    public Context context;
    public boolean cancelable;
    public Runnable showRunnable;

    public WindowManager windowManager;
    public View anchorView;
    public View contentView;
    public WindowManager.LayoutParams layoutParams;

    public View customView;
    public View pendingView;

    public Handler handler;
    public volatile int duration;

    public boolean isShowing;

    @SuppressLint("PrivateResource")
    public ToastCustom(Context context) {
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.handler = new Handler(Looper.getMainLooper());
        // Kept as a single instance so dismiss can cancel it with removeCallbacks, which matches
        // the exact runnable object.
        this.viewRemover = new ToastViewRemover(this);
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        WindowManager.LayoutParams params = layoutParams;
        params.windowAnimations = R.style.toast_animation;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("Toast");
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // With BOTTOM gravity, y is measured from the bottom edge, so -30 places the window 30
        // pixels lower than the default position.
        params.y = -30;
        duration = 2;
        isShowing = false;
    }

    public void setAnimationStyle(int animationStyle) {
        if (layoutParams != null) {
            layoutParams.windowAnimations = animationStyle;
        }
    }

    public void show() {
        // Removing the earlier runnable before posting the new one means several show calls made
        // before the main thread runs leave only the last one queued.
        if (showRunnable != null) {
            handler.removeCallbacks(showRunnable);
        }
        showRunnable = new BannerAdContainerView(this);

        handler.post(showRunnable);
    }

    /**
     * For example, setDuration(0) or setDuration(-5) stores 2, while setDuration(4) stores 4.
     */
    public void setDuration(int duration) {
        // Non-positive durations fall back to the default of 2
        this.duration = duration <= 0 ? 2 : duration;
    }

    public final WindowManager.LayoutParams createLayoutParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        // Unlike the constructor's params, these fill the whole screen and lack the not-focusable
        // and not-touch-modal flags. The vertical margin comes from ToastHelper.makeText.
        layoutParams.verticalMargin = ToastHelper.makeText(context);
        int flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
        layoutParams.flags = flags;
        layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        return layoutParams;
    }

    public void dismiss() {
        // The dismisser is posted rather than run here, so it runs on the main thread. Removing
        // viewRemover stops a removal that was already scheduled from running later.
        if (handler != null) {
            handler.post(new ToastDismisser(this));
            handler.removeCallbacks(viewRemover);
        }
    }

    public void setView(View view) {
        customView = view;
        customView.setClickable(true);
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setPosition(int gravity, int xoffset, int yoffset) {
        if (this.layoutParams != null) {
            layoutParams.gravity = gravity;
            layoutParams.x = xoffset;
            layoutParams.y = yoffset;
        }
    }

    public boolean debugMode;

    public View adsById;
    public String adsByPosition;
    public View loading;
}
