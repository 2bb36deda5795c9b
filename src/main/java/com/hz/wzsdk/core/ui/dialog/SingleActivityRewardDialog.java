/*
 * Shows a centered, non-cancelable reward prompt whose sign-in button starts a rewarded video once
 * a cooldown has passed since the last recorded watch for this ad location. The cooldown is the
 * configured video interval minus the time elapsed since the timestamp stored in SPUtils under
 * loop_watch_reward_time_ plus the location id. bindViews computes it once to choose between an
 * ended-activity state, a live countdown and a ready button, and the click handler recomputes it
 * at tap time. Starting the video hands control to QuickManager, whose callbacks dismiss the
 * dialog when ad info arrives and forward the reward result with ecpm, uuid and segment name to
 * RewardListener.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.StaticConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 看视频领取活动奖励的弹窗
 */
public class SingleActivityRewardDialog extends AdDialog {
    private final String logTag = "SingleActivityReward";
    private Activity activity;
    private TextView watchCountView, titleView;
    private String adLocation2;
    private RxTimerUtils countdownTimer;
    private RewardListener rewardListener;
    private String contentText;
    /**
     * Read once per dialog instance from the static config, so a config change after construction
     * does not affect this dialog's cooldown.
     */
    private long videoIntervalTime = StaticConfigManager.getInstance().getConfig().getVideoIntervalTime();
    private RelativeLayout signInLayout;
    private TextView signInView;
    /**
     * When true, the button is dimmed and every tap only shows a toast, whatever the cooldown.
     */
    private boolean activityEnded;
    private MultipleTextView goldView;

    public SingleActivityRewardDialog(Activity activity, String adLocationid, String contentText, boolean activityEnded) {
        super(activity);
        this.activity = activity;
        this.adLocation2 = adLocationid;
        this.activityEnded = activityEnded;
        this.contentText = contentText;
        // Neither back press nor an outside touch closes this dialog, so it closes only through
        // dismiss calls, such as the one made when ad info arrives.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.95f);
        countdownTimer = RxTimerUtils.get();
    }

    @Override
    protected void initData() {
        signInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so one press cannot start two video loads.
                if (ClickUtils.isFastDoubleClick(v)) {
                    return;
                }
                if (activityEnded) {
                    ToastUtils.toast("今日活动已结束，请明日再来");
                    return;
                }
                // Recomputed on each tap instead of trusting the countdown label. With no stored
                // timestamp the default 0 makes the elapsed time the whole epoch time, so leftTime
                // is negative and the video may start.
                long leftTime = videoIntervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + adLocation2, 0L));
                SdkLogger.debug(logTag, "-----leftTime-----: " + leftTime);
                if (leftTime > 0) {
                    ToastUtils.toast("视频准备中，请稍后再试");
                } else {
                    startVideoAd(adLocation2);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_single_activity_reward;
    }

    @Override
    public void dismiss() {
        // The countdown is cancelled after the base dismissal so its callbacks stop updating the
        // labels, then the listener is told; this also runs when onAdInfo dismisses the dialog.
        super.dismiss();
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (rewardListener != null) {
            rewardListener.onDialogDismiss();
        }
    }

    @Override
    protected void bindViews() {
        titleView = findViewById(R.id.tv_title);
        signInLayout = findViewById(R.id.rl_sign_in);
        signInView = findViewById(R.id.tv_sign_in);
        watchCountView = findViewById(R.id.tv_watch_count);
        goldView = findViewById(R.id.tv_gold);
        // goldView receives the constructor's contentText before the state refresh below.
        goldView.setContentText(contentText);
        updateRewardState();
    }

    private void updateRewardState() {
        // Example: an interval of 30000 ms with a last watch 12000 ms ago gives leftTime 18000, so
        // the label reads 18 seconds and an 18000 ms countdown starts.
        long leftTime = videoIntervalTime - (System.currentTimeMillis() - SPUtils.getLong("loop_watch_reward_time_" + adLocation2, 0L));
        SdkLogger.debug(logTag, "-----leftTime-----: " + leftTime);
        // The ended check comes first, so an ended activity never starts a countdown.
        if (activityEnded) {
            signInLayout.setAlpha(0.3f);
            watchCountView.setVisibility(View.VISIBLE);
            watchCountView.setText("明日再来");
            signInView.setVisibility(View.GONE);
        } else if (leftTime > 0) {
            watchCountView.setVisibility(View.VISIBLE);
            signInView.setVisibility(View.GONE);
            long seconds = leftTime / 1000L;
            String countdownText = seconds + "秒后领取";
            // Integer division truncates, so a leftTime of 1 to 999 ms gives 0 seconds; the label
            // is raised to 1 instead of showing 0 while still waiting.
            if (seconds == 0) {
                countdownText = "1秒后领取";
            }
            watchCountView.setText(countdownText);
            // Stops any countdown already running on this timer so that two countdowns do not
            // write the label at once.
            countdownTimer.cancel();
            countdownTimer.countdown(leftTime, new RxTimerUtils.OnRxCountdown() {
                @Override
                public void doNext(long remianTime) {
                    String countdownText = remianTime / 1000L + "秒后领取";
                    watchCountView.setText(countdownText);
                }

                @Override
                public void onComplete() {
                    // Once time runs out, the countdown label is swapped for the sign-in button.
                    watchCountView.setVisibility(View.GONE);
                    signInView.setVisibility(View.VISIBLE);
                }
            });
        } else {
            watchCountView.setVisibility(View.GONE);
            signInView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both the argument and adLocation2 go to QuickManager; when called from the click handler
     * they hold the same value.
     */
    public void startVideoAd(String adLocationid) {
        QuickManager.INSTANCE.start(activity, 2, "OPERATE_WATCH_VIDEO", adLocationid, adLocation2, new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String code) {

            }

            @Override
            public void onFail(String code, String msg) {
                SdkLogger.error2("TAG", "onFail: " + msg);
            }

            @Override
            public void onVideoPlayComplete() {

            }

            @Override
            public void onAdInfo(WzAdInfo info) {
                // Closing here runs the overridden dismiss, so onDialogDismiss fires while the
                // video flow continues; the reward result can still be delivered because
                // rewardListener stays set.
                dismiss();
            }

            @Override
            public void onRewardResult(boolean flag) {
                // These values are read from QuickManager's shared fields when the result arrives,
                // not captured when the video started.
                String ecpm = QuickManager.INSTANCE.ecpm;
                String uuid = QuickManager.INSTANCE.uuid;
                String segmenName = QuickManager.INSTANCE.segmentName;
                SdkLogger.error2(logTag, "ecpm: " + ecpm + "==uuid:" + uuid + "==adLocation:" + adLocation2);
                if (rewardListener != null) {
                    rewardListener.onRewardGranted(ecpm, uuid, adLocation2, flag, segmenName);
                }
            }
        });
    }

    public void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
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

    public interface RewardListener {
        /**
         * flag is the reward result passed straight through from QuickManager, and adLocation2 is
         * this dialog's location id.
         */
        void onRewardGranted(String ecpm, String uuid, String adLocation2, boolean flag, String segmentName);

        void onDialogDismiss();
    }
}
