package com.drabevia.sdk.mduisdk.customview;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drabevia.sdk.mduisdk.R;

/**
 * The reward float of the news task: the reward (amount and unit) and the countdown to it. Tapping it
 * once the countdown reads 00:00 claims the reward (listener.onConfirm); tapping the close mark hides it
 * (listener.onCancel).
 */
public class FloatView {
    private final Activity activity;
    private final BaseDialog.ActionListener listener;
    private final View view;
    private final TextView priceView;
    private final TextView unitView;
    private final TextView countdownView;
    private PopupWindow popup;
    private String countdown = "";

    public FloatView(Activity activity, BaseDialog.ActionListener listener) {
        this.activity = activity;
        this.listener = listener;
        view = LayoutInflater.from(activity).inflate(R.layout.mdtec_float_view, null);
        priceView = view.findViewById(R.id.tv_float_price);
        unitView = view.findViewById(R.id.tv_float_unit);
        countdownView = view.findViewById(R.id.tv_float_countdown);
        view.setOnClickListener(v -> {
            if (isCountdownOver() && this.listener != null) {
                dismiss();
                this.listener.onConfirm();
            }
        });
        View close = view.findViewById(R.id.iv_float_close);
        if (close != null) {
            close.setOnClickListener(v -> {
                dismiss();
                if (this.listener != null) {
                    this.listener.onCancel();
                }
            });
        }
    }

    /** Whether the countdown text has run down (empty, or only zeros). */
    public boolean isCountdownOver() {
        return countdown.replaceAll("[0:]", "").isEmpty();
    }

    public void setCountdown(String text) {
        countdown = text == null ? "" : text;
        countdownView.setText(countdown);
    }

    public void setPriceText(String amount, String unit) {
        priceView.setText(amount);
        unitView.setText(unit);
    }

    /** Shows the float at the right edge, x/y pixels off its middle. */
    public void showAt(int x, int y) {
        if (activity.isFinishing()) {
            return;
        }
        if (popup == null) {
            popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }
        if (popup.isShowing()) {
            popup.update(x, y, -1, -1);
            return;
        }
        View anchor = activity.getWindow().getDecorView();
        popup.showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, x, y);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }
}
