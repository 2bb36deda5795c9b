/*
 * A centred dialog that shows the gold reward and, through Callback, lets the user either continue
 * or close. Continuing is blocked while a countdown runs. The countdown length comes from a stored
 * timestamp plus QuickManager's interval. The countdown timer field is the only gate: it is
 * non-null while a countdown runs and is cleared when the countdown ends or the dialog is closed.
 */
package com.hz.wzsdk.wzactivities.passbarrier.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.wzactivities.R;

/**
 * 闯关每关通知页弹窗
 */
public class PassBarrierNoticeDialog extends AdDialog {
    private TextView goldText, confirmButton;
    private int goldAmount;
    private PassBarrierNoticeDialog.Callback listener;
    /**
     * Non-null only while a countdown is running; onConfirmClick refuses to proceed while it is
     * set.
     */
    private RxTimerUtils countdownTimer;

    public PassBarrierNoticeDialog(Activity activity, int goldAmount, PassBarrierNoticeDialog.Callback listener) {
        super(activity, 3000L);
        this.showWithGravity(Gravity.CENTER, 0.85f);
        this.goldAmount = goldAmount;
        this.listener = listener;
    }

    private void onConfirmClick(View v){
        if (ClickUtils.isFastDoubleClick(v))
            return;
        // 倒计时未结束前不可继续闯关
        if (countdownTimer != null) {
            return;
        }
        // The dialog is dismissed before the listener is told.
        dismiss();
        if(null != listener)
            listener.onConfirm();
    }

    private void onCloseClick(View v){
        if (ClickUtils.isFastDoubleClick(v))
            return;
        // Cancelling here stops doNext from writing to the button after the dialog is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        this.dismiss();
        if(null != listener)
            listener.onDismiss();
    }

    private void startNoticeCountdown(){
        // Stored time in milliseconds under a key taken from the ad location config. It is 0 when
        // nothing has been stored.
        Long s = SPUtils.get(ContentConfig.mBaseFinalBean.getHzAdLocation().getActivity_clear_class_video(), 0L);
        // Example: stored 10000, interval 30000, now 25000 gives l = -15000, so a 15000 ms
        // countdown runs. A result of zero or more skips the countdown, and the button keeps its
        // layout text.
        long l = System.currentTimeMillis() - s - QuickManager.INSTANCE.getIntervalTime();
        if(l < 0) {
            // Any earlier timer is cancelled before being replaced, so two countdowns never update
            // the same button.
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }

            countdownTimer = RxTimerUtils.get();
            countdownTimer.countdown(Math.abs(l), new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    // Only the seconds field of the remaining milliseconds is shown; for example,
                    // 15000 displays as "15s 再闯".
                    confirmButton.setText(DateUtils.millis2String(number, "ss") + "s 再闯");
                }

                @Override
                public void onComplete() {
                    // Clearing the field is what re-enables onConfirmClick.
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                    confirmButton.setText("继续闯关");
                }
            });
        }
    }

    @Override
    protected void initData() {
        confirmButton.setOnClickListener(this::onConfirmClick);
        // closeButton is inherited from AdDialog rather than found in bindViews.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pass_barrier_notice_layout;
    }

    @Override
    protected void bindViews() {
        goldText = (TextView) this.findViewById(R.id.tv_pass_barrier_dialog_gold);
        confirmButton = (TextView) this.findViewById(R.id.tv_pass_barrier_dialog_btn);
        goldText.setText("+" + goldAmount);
        // The countdown starts only after confirmButton has been looked up, because doNext and
        // onComplete both write to it.
        startNoticeCountdown();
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
    protected boolean shouldShowIntervals() {
        return true;
    }

    public interface Callback {
        void onConfirm();
        void onDismiss();
    }
}
