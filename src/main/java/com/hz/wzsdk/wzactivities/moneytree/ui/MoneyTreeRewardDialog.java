/*
 * Shows a non-cancelable, centered dialog after a money-tree reward, with the amount won, a
 * withdrawal tip and a continue button. The tip is picked from fixed thresholds of rewardLimit.
 * bindViews looks up the views, then calls refreshContinueState. That method either counts down
 * the time left in the interval since the stored reward time or sets the final label at once. The
 * click handler set in initData fires OnContinueListener only when the label reads "继续施肥", so the
 * button does nothing during a countdown or when status is 0.
 */
package com.hz.wzsdk.wzactivities.moneytree.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.wzactivities.R;

public class MoneyTreeRewardDialog extends AdDialog {

    private MultipleTextView moneyText;
    private TextView withdrawTipsText;
    private TextView continueText;
    /**
     * Read in bindViews to choose the tip amount; a value of 0 or below hides the tip.
     */
    private float rewardLimit;
    private float money;
    /**
     * 0 shows "明日再来" and hides the ad icon; any other value shows "继续施肥" and the icon once no wait
     * remains.
     */
    private int status;
    private RelativeLayout continueLayout;
    private MoneyTreeRewardDialog.OnContinueListener continueListener;
    private RxTimerUtils timer;
    private ImageView adImage;

    public MoneyTreeRewardDialog(Activity context, float money, float rewardLimit, int status) {
        super(context);

        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);

        this.money = money;
        this.rewardLimit = rewardLimit;
        this.status = status;

    }

    @Override
    protected void initData() {

        continueLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text serves as the state check: clicks while a countdown or "明日再来" is
                // showing are ignored. With no listener set, the dialog also stays open.
                if (continueText.getText().toString().equals("继续施肥")) {
                    if (continueListener != null) {
                        continueListener.onContinue();
                        dismiss();
                    }
                }
            }
        });
    }

    /**
     * 刷新“继续”按钮UI
     */
    public void refreshContinueState() {
        // The wait left is now minus the stored reward time (default 0) minus QuickManager's
        // interval. For example, an interval of 30000 ms and a reward 10000 ms ago gives delay
        // -20000, so a 20000 ms countdown runs. With the default of 0 the delay is positive and
        // the final label is shown at once.
        long rewardTime = (long) SPUtils.get("loop_watch_reward_time_moneytree", 0L);
        long delay = System.currentTimeMillis() - rewardTime - QuickManager.INSTANCE.getIntervalTime();
        if (delay < 0) {
            delay = Math.abs(delay);
            // Cancels any running countdown, so that repeated refreshes do not leave two timers
            // writing to the same label.
            if (timer != null) {
                timer.cancel();
            }
            if (timer == null) {
                timer = RxTimerUtils.get();
            }
            timer.countdown(delay, new RxTimerUtils.OnRxCountdown() {

                @Override
                public void doNext(long millis) {
                    // Each tick shows the remaining millis formatted with the "ss" pattern,
                    // followed by "秒后施肥", and keeps the ad icon hidden until the wait ends.
                    String msTime = DateUtils.millis2String(millis, "ss");
                    continueText.setText(msTime + "秒后施肥");
                    adImage.setVisibility(View.GONE);
                }

                @Override
                public void onComplete() {
                    // Reaches the same end state as the no-wait branch below, applied once the
                    // countdown completes.
                    if (status == 0) {
                        continueText.setText("明日再来");
                        adImage.setVisibility(View.GONE);
                    } else {
                        continueText.setText("继续施肥");
                        adImage.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            if (status == 0) {
                continueText.setText("明日再来");
                adImage.setVisibility(View.GONE);
            } else {
                continueText.setText("继续施肥");
                adImage.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_money_tree_reward;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    /**
     * Only stores the value; the label changes on the next refreshContinueState call.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    protected void bindViews() {
        // The timer is created here so that refreshContinueState has one to cancel. bindViews then
        // reads money, rewardLimit and status to fill the views.
        timer = RxTimerUtils.get();
        moneyText = findViewById(R.id.tv_money);
        withdrawTipsText = findViewById(R.id.tv_withdraw_tips);
        continueText = findViewById(R.id.tv_continue);
        continueLayout = findViewById(R.id.rl_continue);
        adImage = findViewById(R.id.iv_ad);
        if (status == 0) {
            continueText.setText("明日再来");
        }
        refreshContinueState();

        // A zero or negative amount leaves the layout's default content text in place.
        if (money > 0) {
            moneyText.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(money));
        }
        if (rewardLimit > 0) {
            withdrawTipsText.setVisibility(View.VISIBLE);
            // Shows the largest tier that does not exceed rewardLimit: 3.7 shows "2", 0.6 shows
            // "0.5", and anything under 0.2 hides the tip.
            if (rewardLimit >= 10) {
                withdrawTipsText.setText(String.format(getContext().getResources()
                        .getString(R.string.hzwz_diaolog_money_tree_reward), "10"));
            } else if (rewardLimit >= 5) {
                withdrawTipsText.setText(String.format(getContext().getResources()
                        .getString(R.string.hzwz_diaolog_money_tree_reward), "5"));
            } else if (rewardLimit >= 2) {
                withdrawTipsText.setText(String.format(getContext().getResources()
                        .getString(R.string.hzwz_diaolog_money_tree_reward), "2"));
            } else if (rewardLimit >= 1) {
                withdrawTipsText.setText(String.format(getContext().getResources()
                        .getString(R.string.hzwz_diaolog_money_tree_reward), "1"));
            } else if (rewardLimit >= 0.5f) {
                withdrawTipsText.setText(String.format(getContext().getResources()
                        .getString(R.string.hzwz_diaolog_money_tree_reward), "0.5"));
            } else if (rewardLimit >= 0.2f) {
                withdrawTipsText.setText(String.format(getContext().getResources()
                        .getString(R.string.hzwz_diaolog_money_tree_reward), "0.2"));
            } else {
                withdrawTipsText.setVisibility(View.GONE);
            }
        } else {
            withdrawTipsText.setVisibility(View.GONE);
        }
    }

    /**
     * The button calls this listener and then dismisses the dialog.
     */
    public void setContinueListener(OnContinueListener listener) {
        this.continueListener = listener;
    }

    public interface OnContinueListener {
        void onContinue();
    }
}
