/*
 * Shows a popup with an amount from a NewRedPopupBean and, when the bean's countdown is positive,
 * a live countdown that ends with a closing message. Taps on the click area, show and dismiss are
 * passed on to an optional RedDialogListener. Tapping the seven-day text records the current time
 * under "sevenDay" in shared preferences and closes the dialog. The static isForeground flag is
 * true between onStart and onStop.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.novice.NewRedPopupBean;

public class NewRedDialog extends AdDialog {
    /**
     * Static and shared by all instances, so it reflects the last start or stop of any of them.
     */
    public static boolean isForeground = false;
    private NewRedPopupBean popupBean;
    private TextView amountText,sevenDayText;
    private RedDialogListener listener7;
    private TextView countdownText;
    private RxTimerUtils countdownTimer;

    public NewRedDialog(Activity activity, NewRedPopupBean bean) {
        super(activity, 3000L, false);
        this.popupBean = bean;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }
    public void setListener(RedDialogListener listener) {
        this.listener7 = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_new_dialog;
    }
    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected void bindViews() {
        amountText = findViewById(R.id.tv_new_red_amount);
        amountText.setText(popupBean.getShowAmount());
        sevenDayText = findViewById(R.id.tv_sevenDay);
        countdownText = findViewById(R.id.tv_ct);
        // A zero or negative countdown shows the not-started text, and no timer is created.
        if (popupBean.getCountdown() <= 0) {
            countdownText.setText("未开始");
        } else {
            startCountdown2();
        }
    }

    /**
     * An existing timer is cancelled and reused, so a second call does not leave two countdowns
     * writing to the same view.
     */
    private void startCountdown2() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
        } else {
            countdownTimer = RxTimerUtils.get();
        }
        countdownTimer.countdown(popupBean.getCountdown(), new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long time) {
                // Each tick's remaining time is formatted by millis2StringLow, so the bean's
                // countdown is taken as milliseconds.
                countdownText.setText(DateUtils.millis2StringLow(time) + "后结束");
            }

            @Override
            public void onComplete() {
                countdownText.setText("活动已结束");
            }
        });
    }

    @Override
    protected void initData() {
        findViewById(R.id.view_click).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener7 != null) {
                    listener7.onClick();
                }
            }
        });
        setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {
                if (listener7 != null) {
                    listener7.onShow();
                }
            }

            @Override
            public void onDismiss() {
                // Stopping the timer here keeps it from updating the text view once the dialog is
                // gone.
                if (null != countdownTimer) {
                    countdownTimer.cancel();
                }
                if (listener7 != null) {
                    listener7.onDismiss();
                }
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onCancel() {

            }
        });
        sevenDayText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the tap time in milliseconds since the epoch, then notifies the listener
                // and closes the dialog.
                SPUtils.putLong("sevenDay", System.currentTimeMillis());
                if (listener7 != null) {
                    listener7.onDismiss();
                }
                dismiss();
            }
        });
    }


    /**
     * Every call site checks for null, so a dialog with no listener set still works.
     */
    public interface RedDialogListener {
        void onClick();
        void onShow();
        void onDismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isForeground = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForeground = false;
    }
}
