package app.toast.ui;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import novel.pay.preview.PayPreviewDismissListener;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The novel reader's toast: a text, optionally with a button that runs dismissCallback. The static
 * factories only build it; any of the show calls shows it on the main thread.
 */
public class ToastHelper {

    public final Context context;
    public final CharSequence text;
    /** Text of the action button; a toast with a button is laid over the current activity. */
    public String buttonText;
    public ToastDismissCallback dismissCallback;
    /** Seconds on screen. */
    public int duration = 2;
    public int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    public ToastHelper(Context context, CharSequence text) {
        this.context = context;
        this.text = text;
    }

    public static ToastHelper makeText(Context context, CharSequence text) {
        return new ToastHelper(context, text);
    }

    public static ToastHelper makeText(Context context, int resId) {
        return new ToastHelper(context, context.getText(resId));
    }

    public static ToastHelper make(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper create(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper create(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper makeToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper makeToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper showToast(Context context, CharSequence text) {
        return makeText(context, text);
    }

    public static ToastHelper showToast(Context context, int resId) {
        return makeText(context, resId);
    }

    public static ToastHelper show(Context context, int resId) {
        return makeText(context, resId);
    }

    /** The top margin of full-screen toast layers as a fraction of the screen: the status bar. */
    public static float makeText(Context context) {
        int screen = context.getResources().getDisplayMetrics().heightPixels;
        return screen > 0 ? (float) getStatusBarHeight(context) / screen : 0f;
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public ToastHelper setDuration(int seconds) {
        this.duration = seconds;
        return this;
    }

    public ToastHelper setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public void show() {
        final Context ctx = context;
        if (ctx == null) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (buttonText != null && ctx instanceof Activity && !((Activity) ctx).isFinishing()) {
                    showWithButton((Activity) ctx);
                } else {
                    Toast.makeText(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx, text,
                            duration > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** The show call, whatever the caller names it; the flag (clickable) changes nothing here. */
    public void show(boolean clickable) {
        show();
    }

    public void showToast(boolean clickable) {
        show();
    }

    public void setCancelable(boolean clickable) {
        show();
    }

    public void setCanceled(boolean clickable) {
        show();
    }

    public void loading(boolean clickable) {
        show();
    }

    public void setLoading(boolean clickable) {
        show();
    }

    public void setAutoDismiss(boolean clickable) {
        show();
    }

    public void dismiss() {
        show();
    }

    private void showWithButton(Activity activity) {
        final ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        final LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xE6333333);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setTextColor(0xFFFFFFFF);
        message.setText(text);
        bar.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button button = new Button(activity);
        button.setText(buttonText);
        bar.addView(button);
        final Runnable remove = new Runnable() {
            @Override
            public void run() {
                if (bar.getParent() == root) {
                    root.removeView(bar);
                }
            }
        };
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove.run();
                if (dismissCallback != null) {
                    dismissCallback.dismiss();
                }
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        root.addView(bar, params);
        bar.postDelayed(remove, Math.max(1, duration) * 1000L);
    }

    public PayPreviewDismissListener dismissListener;
    public Object toastView;

    public static ToastHelper getToast(Context context, String text) {
        return null;
    }

    public static ToastHelper getToast(DiscoveryNovelWriteCommentActivity discoveryNovelWriteCommentActivity, String text) {
        return null;
    }

    public ToastHelper(Context context) {
        this(context, (CharSequence) null);
    }
}
