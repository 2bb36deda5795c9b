package com.hz.wzsdk.wzactivities.million.ui;

import android.app.Activity;
import android.view.Gravity;
import android.widget.TextView;

import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 奖池开启中: a short countdown before a new jackpot round; when it ends (or the dialog is closed)
 * the listener opens the round.
 */
public class MillionLoadingDialog extends AdDialog {

    private static final long LOADING_MILLIS = 3000L;
    private final OnCancelListener listener;
    private TextView countdownText;
    private RxTimerUtils timer;
    private boolean notified;

    public MillionLoadingDialog(Activity activity, OnCancelListener listener) {
        super(activity);
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_million_loading;
    }

    @Override
    protected void bindViews() {
        countdownText = findViewById(R.id.tv_million_loading_time);
    }

    @Override
    protected void initData() {
        timer = RxTimerUtils.get();
        timer.countdown(LOADING_MILLIS, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long millis) {
                countdownText.setText(String.valueOf((millis + 999) / 1000));
            }

            @Override
            public void onComplete() {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.cancel();
        }
        // The round opens once, whether the countdown ran out or the dialog was closed.
        if (!notified && listener != null) {
            notified = true;
            listener.onCancel();
        }
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
