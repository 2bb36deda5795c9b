/*
 * A non-cancelable dialog that offers to play a reward video again. bindViews assigns tvAgain, and
 * initData attaches the click handler that calls playAgainVideo. playAgainVideo requests a reward
 * video under the "click_video_again" key and forwards the reward callbacks to Listener2. Every
 * dismiss, including the one triggered by setInterstitialCallback, also notifies the listener
 * through onDismiss.
 */
package com.hz.wzsdk.ad.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.wzsdk.ad.R;
import com.hz.wzsdk.ad.RewardVideoManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

public class ClickVideoTipsDialog extends AdDialog {

    /**
     * May be null; every use below checks it before calling.
     */
    ClickVideoTipsDialog.Listener2 listener2;
    TextView tvAgain;

    public ClickVideoTipsDialog(Activity activity, ClickVideoTipsDialog.Listener2 listener2) {
        super(activity, 0L);
        this.listener2 = listener2;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    private void playAgainVideo() {
        // The started, earned, closed, failed and error callbacks do nothing here; only the set*
        // callbacks below act.
        RewardVideoManager.showRewardVideo(activityRef.get(), "click_video_again", new RewardListener() {
            @Override
            public void onRewardStarted() {

            }

            @Override
            public void onRewardEarned() {

            }

            @Override
            public void onRewardClosed() {

            }

            @Override
            public void onRewardFailed() {

            }

            @Override
            public void onRewardError(AdError2 adError) {

            }

            @Override
            public void setInterstitialCallback(AdRequestInfo info) {
                // Closing here goes through the dismiss override, so the listener also receives
                // onDismiss.
                dismiss();
            }

            @Override
            public void setRewardCallback(AdError2 adError) {
                // This path reports a reward of 0 through onReward, the same method setLoadTimeout
                // uses for the real amount.
                if (listener2 != null) {
                    listener2.onReward(0);
                }
            }


            @Override
            public void setLoadTimeout(long reward) {
                if (listener2 != null) {
                    listener2.onReward(reward);
                }
            }

            @Override
            public void setDisplayTimeout(long reward) {
                // Display timeout goes to onRewardEnd, while the load timeout above goes to
                // onReward.
                if (listener2 != null) {
                    listener2.onRewardEnd(reward);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // tvAgain is assigned in bindViews; this handler needs it to be non-null.
        tvAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playAgainVideo();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_click_video_tips;
    }

    @Override
    public void dismiss() {
        // The listener is notified after the base dismiss, on every call, so onDismiss can fire
        // more than once if dismiss is called repeatedly.
        super.dismiss();
        if (listener2 != null) {
            listener2.onDismiss();
        }
    }

    /**
     * These overrides configure AdDialog: the close control is visible, intervals are shown, and
     * its countdown is turned off.
     */
    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected void bindViews() {
        tvAgain = findViewById(R.id.tv_again);
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
    }

    /**
     * onReward may receive 0 from setRewardCallback as well as the real amount from setLoadTimeout.
     */
    public interface Listener2 {

        void onReward(long reward);

        /**
         * Receives the amount passed to setDisplayTimeout.
         */
        void onRewardEnd(long reward);

        /**
         * Called from the dismiss override each time the dialog is dismissed.
         */
        void onDismiss();
    }
}
