/*
 * Shows a withdrawal result (title, optional amount, optional fee, reason) and a "next" button
 * that hands control back to the caller through OnNextClickListener. The button is gated by a
 * cooldown. The cooldown is the time stored in SPUtils under "loop_watch_reward_time_" plus
 * rewardTag, plus QuickManager's interval. refreshNextButton turns that cooldown into a label:
 * "come back tomorrow", a seconds countdown, or readyText with a play icon. The click handler
 * re-applies the same rules at tap time.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class CommonWithdrawalSuccessDialog extends AdDialog {

    private TextView titleView;
    private MultipleTextView amountView;
    private TextView reasonText;
    private TextView nextText;
    private LinearLayout nextLayout;

    private String amount;
    private String reason;
    private String title;
    private String readyText;
    private String rewardTag;

    private TextView arriveBubble;
    private String feeAmount;
    private MultipleTextView feeView;

    /**
     * When true, the button reads "come back tomorrow", and a tap only toasts that message and
     * dismisses. The label changes only on the next refreshNextButton call.
     */
    private boolean noMoreToday;

    private OnNextClickListener nextClickListener;
    /**
     * Created lazily by refreshNextButton and reused across later refreshes.
     */
    RxTimerUtils countdownTimer;

    public CommonWithdrawalSuccessDialog(Activity context, String title, String amount, String reason, String readyText, String rewardTag) {
        super(context);
        this.amount = amount;
        this.reason = reason;
        this.title = title;
        this.readyText = readyText;
        this.rewardTag = rewardTag;

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85);
    }

    public void setNoMoreToday(boolean noMoreToday) {
        this.noMoreToday = noMoreToday;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_common_withdrawal_success;
    }

    public void setListener(OnNextClickListener listener) {
        nextClickListener = listener;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViews() {
        titleView = findViewById(R.id.tv_title);
        amountView = findViewById(R.id.mtv_withdrawal_amount);
        reasonText = findViewById(R.id.tv_reason);
        nextText = findViewById(R.id.tv_next);
        nextLayout = findViewById(R.id.ll_next);

        titleView.setText(title);
        // Only a null amount hides the amount view; an empty string still shows it.
        if (amount == null) {
            amountView.setVisibility(View.GONE);
        } else {
            amountView.setVisibility(View.VISIBLE);
            amountView.setContentText(amount);
        }

        // 到账：￥x.xx
        arriveBubble = findViewById(R.id.tv_arrive_bubble);
        feeView = findViewById(R.id.mtv_withdrawal_fee);
        // The arrival bubble and fee row are made visible only when feeAmount is non-empty;
        // otherwise they keep their layout visibility.
        if (!TextUtils.isEmpty(feeAmount)) {
            arriveBubble.setVisibility(View.VISIBLE);
            feeView.setVisibility(View.VISIBLE);
            feeView.setContentText("￥" + feeAmount);
        }

        reasonText.setText(reason);

        refreshNextButton();

        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (noMoreToday) {
                    ToastUtils.toast("明日再来");
                    dismiss();
                    return;
                }

                // Recomputes the cooldown at tap time instead of trusting the label. A tap during
                // the countdown toasts that the video is preparing and leaves the dialog open.
                long lastRewardTime = (long) SPUtils.get("loop_watch_reward_time_" + rewardTag, 0L);
                long between = System.currentTimeMillis() - lastRewardTime - QuickManager.INSTANCE.getIntervalTime();
                if (between < 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                    return;
                }
                // With no listener set, a tap after the cooldown does nothing.
                if (nextClickListener != null) {
                    nextClickListener.onNextClick();
                }
            }
        });
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    public interface OnNextClickListener {
        void onNextClick();
    }

    public void refreshNextButton() {
        long lastRewardTime = (long) SPUtils.get("loop_watch_reward_time_" + rewardTag, 0L);
        // between is the time elapsed beyond the cooldown. For example, a last reward at 100000
        // ms, an interval of 30000 ms and now at 120000 ms give -10000, so a 10000 ms countdown
        // starts. With no stored time the default 0 makes between large and positive, so the ready
        // state shows at once.
        long between = System.currentTimeMillis() - lastRewardTime - QuickManager.INSTANCE.getIntervalTime();
        if (noMoreToday) {
            nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            nextText.setText("明日再来");
        } else if (between < 0) {
            long remainingInterval = Math.abs(between);
            // Any running countdown is cancelled before a new one starts, so repeated refreshes
            // don't leave two timers writing to nextText.
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }

            if (countdownTimer == null) {
                countdownTimer = RxTimerUtils.get();
            }

            countdownTimer.countdown(remainingInterval, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long number) {
                    nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    // The tick value is divided by 1000 to get a whole-seconds label, and the play
                    // icon is removed.
                    nextText.setText(number / 1000 + "s");
                }

                @Override
                public void onComplete() {
                    // When the countdown ends, the play icon and readyText return, the same as the
                    // no-cooldown branch below.
                    nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
                    nextText.setText(readyText);
                }
            });
        } else {
            nextText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collect_play_video, 0);
            nextText.setText(readyText);
        }
    }
}
