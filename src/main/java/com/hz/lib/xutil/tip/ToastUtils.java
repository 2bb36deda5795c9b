package com.hz.lib.xutil.tip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hz.lib.xutil.XUtil;

/**
 * Toasts from any thread: each call is handed to the main thread.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    public static void toast(String msg) {
        toast(msg, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        toast(XUtil.getContext().getString(resId));
    }

    public static void toast(String msg, int duration) {
        onMain(() -> Toast.makeText(XUtil.getContext(), msg, duration).show());
    }

    /**
     * A toast at the given gravity and vertical offset.
     */
    public static void showToast(String msg, int gravity, int yOffset) {
        onMain(() -> {
            Toast toast = Toast.makeText(XUtil.getContext(), msg, Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, yOffset);
            toast.show();
        });
    }

    /**
     * A toast with large centred text.
     */
    public static void toastBig(String msg, int duration) {
        onMain(() -> {
            TextView text = bubbleText(XUtil.getContext(), msg);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            show(text, duration);
        });
    }

    /**
     * A reward toast: the currency icon, what it was for and the amount.
     */
    public static void toastReward(int iconRes, String title, String reward) {
        onMain(() -> {
            Context context = XUtil.getContext();
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setBackground(bubble());
            ImageView icon = new ImageView(context);
            icon.setImageResource(iconRes);
            layout.addView(icon, new LinearLayout.LayoutParams(dp(context, 24), dp(context, 24)));
            TextView text = bubbleText(context, title + " " + reward);
            text.setBackground(null);
            layout.addView(text);
            show(layout, Toast.LENGTH_SHORT);
        });
    }

    public static void toastReward(String reward, int durationMillis) {
        onMain(() -> show(bubbleText(XUtil.getContext(), "+" + reward),
                durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT));
    }

    @SuppressWarnings("deprecation")
    private static void show(android.view.View view, int duration) {
        Toast toast = new Toast(XUtil.getContext());
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    private static TextView bubbleText(Context context, String msg) {
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        int pad = dp(context, 12);
        text.setPadding(pad, pad / 2, pad, pad / 2);
        text.setBackground(bubble());
        return text;
    }

    private static GradientDrawable bubble() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(16);
        return bg;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
