/*
 * Wraps the reward-video call so that the caller's RewardListener is driven through a set of
 * static counters. Each time the wrapper's setInterstitialCallback fires, the video and
 * interstitial counts both go up and a reminder countdown starts. When the video reaches
 * setLoadTimeout, the counts decide whether the caller is paid at once, after which an
 * interstitial may follow, or a ClickVideoTipsDialog is shown first. The click and interstitial
 * thresholds come from the dynamic config and are drawn again on each loadRewardVideo call. All
 * state is static, so every video shares the counters, the ecpm and the one countdown timer.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.widget.Toast;

import com.hz.ad.sdk.report.AdCrManager;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.ad.ui.dialog.ClickVideoTipsDialog;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.home.LevelHideBean;

import java.util.List;

public class RewardVideoManager {


    /**
     * Last ecpm passed to the wrapper's setDisplayTimeout; it is held here until setLoadTimeout
     * hands it on when the auto-reward flag is set.
     */
    private static long ecpm;
    /**
     * Timer of the running reminder countdown; replaced on each startCountdown and cancelled when
     * the video errors, fails or reaches setLoadTimeout.
     */
    private static RxTimerUtils countdownTimer;
    /**
     * Number of videos needed before the tips dialog is due; 0 turns the dialog off. Drawn again
     * by loadIntervalConfig.
     */
    public static int clickVideoInterval;
    public static int rewardVideoCount;
    public static int rewardAfterInterstitialInterval;
    /**
     * Counted like rewardVideoCount, but reset to 0 only when showInterstitialAd actually shows an
     * ad.
     */
    public static int interstitialCount;
    /**
     * Number of reminder rounds startCountdown has already run; reset to 0 for each new video.
     */
    private static int retryCount;

    /**
     * Routes the dialog's callbacks to the caller: onReward becomes listener.setLoadTimeout and
     * onRewardEnd becomes listener.setDisplayTimeout, each with the ecpm the dialog reports. With
     * a null listener the dialog's callbacks do nothing.
     */
    private static void showClickVideoTips(Activity mContext,final RewardListener listener){
        ClickVideoTipsDialog clickVideoTipsDialogt = new ClickVideoTipsDialog(mContext, new ClickVideoTipsDialog.Listener2() {
            @Override
            public void onReward(long ecpm) {
                if (listener != null){
                    listener.setLoadTimeout(ecpm);
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onRewardEnd(long ecpm) {
                if(listener != null){
                    listener.setDisplayTimeout(ecpm);
                }
            }

        });

        clickVideoTipsDialogt.show();
    }

    /*
     * 是否需要弹出点击视频提示：未被关卡配置隐藏，且激励视频次数已达到间隔
     * */
    private static boolean isRewardVideoTriggered() {
        boolean isHide2 = false;
        LevelHideBean levelHideBean = QuickManager.INSTANCE.getLevelHideBean();

        // A level config whose hide list contains "2" suppresses the dialog whatever the counts
        // are.
        if (levelHideBean != null&& levelHideBean.getHideOtherList() != null) {
            List<String> list = levelHideBean.getHideOtherList();
            for (int i = 0; i < list.size(); i++) {
                if ("2".equals(list.get(i))) {
                    isHide2 = true;
                    break;
                }
            }
        }
        if(isHide2){
            return false;
        }
        boolean isTriggered = false;
        // A zero interval, a zero count or a blocked guide click never triggers. Example: with
        // interval 3 the third counted video triggers, and the check stays true until the count is
        // reset.
        if (clickVideoInterval != 0 && rewardVideoCount != 0&&!AdLimitManager.getInstance().isAdGuideClickBlocked()) {
            isTriggered = rewardVideoCount >= clickVideoInterval;
        }

        return isTriggered;
    }


    /**
     * Package-visible hook that bumps both counters for one shown video.
     */
    static void recordAdShown() {
        incrementCounters();
    }

    // 展示插屏广告的公共方法
    public static void showInterstitialAd(Activity mContext){
        // Example: interval 2 and count 2 make it due. The count goes back to 0 before the ad is
        // requested, so the next interstitial needs two more videos. No listener is passed to the
        // interstitial.
        if (isInterstitialDue()) {
            interstitialCount = 0;
            InterstitialAdManager.getInstance().showAd(mContext,
                    AdConfig.mAdConfigBean.getInterstitialID(),
                    ContentConfig.mBaseFinalBean.getHzAdLocation().getReward_video_after(),
                    null);
        }
    }
    /**
     * Uses the reward ad ID from the global AdConfig; see loadRewardVideo.
     */
    public static void showRewardVideo(Activity mContext, String contentType, final RewardListener listener) {
        loadRewardVideo(mContext, AdConfig.mAdConfigBean.getRewardID(), contentType,listener);
    }

    /**
     * Draws both thresholds from the dynamic config, each uniform over the inclusive range
     * min..max. Example: min 3 and max 5 give floor(random*3 + 3), so 3, 4 or 5. A missing config
     * or range leaves the previous value in place.
     */
    public static void loadIntervalConfig(){
        NewDynamicConfig config = DynamicConfigManager.getInstance().getConfig();
        if (config!=null && config.getAppIn()!=null){
            if (config.getAppIn().getClickRewardVideoIntervalNum()!=null){
                int minClick = config.getAppIn().getClickRewardVideoIntervalNum().getClickMin();
                int maxClick = config.getAppIn().getClickRewardVideoIntervalNum().getClickMax();
                if (minClick == maxClick) {
                    clickVideoInterval = minClick;
                }else {
                    clickVideoInterval = (int) Math.floor(Math.random() * (maxClick + 1 - minClick) + minClick);
                }
            }
            if (config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum()!=null){
                int minInterstitial = config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMin();
                int maxInterstitial = config.getAppIn().getRewerdVideoAfterInterstitialIntervalNum().getRewerdMax();
                if (minInterstitial == maxInterstitial) {
                    rewardAfterInterstitialInterval = minInterstitial;
                }else {
                    rewardAfterInterstitialInterval = (int) Math.floor(Math.random() * (maxInterstitial+1-minInterstitial) + minInterstitial);
                }
            }
        }
    }

    public static void loadRewardVideo(final Activity mContext,
                                         String REWARD_AD_ID, String contentType,
                                         final RewardListener listener) {
        // Drawn again before every video, so the thresholds can change from one video to the next.
        loadIntervalConfig();

        RewardVideoAd.getInstance().showRewardVideo(mContext,
                REWARD_AD_ID,
                contentType,
                new RewardListener() {
                    // Per-video flag meaning the caller is paid directly at setLoadTimeout,
                    // without the dialog. It is set when the dialog is not due at
                    // setDisplayTimeout, or when onRewardClosed resets the count.
                    private boolean shouldAutoGiveReward;

                    @Override
                    public void onRewardEarned() {
                        if (listener != null){
                            listener.onRewardEarned();
                        }
                    }

                    @Override
                    public void setDisplayTimeout(long ecpm) {

                        // Stored rather than forwarded; the caller only sees it if the flag leads
                        // setLoadTimeout to pass it on.
                        RewardVideoManager.ecpm = ecpm;
                        if (listener != null){
                            if (!isRewardVideoTriggered()){
                                shouldAutoGiveReward = true;
                            }
                        }
                    }

                    @Override
                    public void setInterstitialCallback(AdRequestInfo adRequestInfo) {
                        if (listener != null){
                            listener.setInterstitialCallback(adRequestInfo);
                        }
                        // Counts this video, then starts the reminder countdown from its first
                        // round: 5 s, then one 6 s round, so at most two reminders.
                        recordAdShown();
                        retryCount = 0;
                        startCountdown(5000);
                    }

                    @Override
                    public void setRewardCallback(AdError2 p0) {
                        if (listener != null){
                            listener.setRewardCallback(p0);
                        }
                    }

                    @Override
                    public void onRewardError(AdError2 p0) {
                        if (listener != null){
                            listener.onRewardError(p0);
                        }
                        // Stops reminders for a video that will not play out.
                        if (countdownTimer!=null) {
                            countdownTimer.cancel();
                        }
                    }

                    @Override
                    public void onRewardClosed() {
                        // When the tips dialog is due, closing the video resets the video count
                        // and sets the flag. A later setLoadTimeout (the close) then pays out directly
                        // instead of opening the dialog.
                        if (isRewardVideoTriggered()){
                            shouldAutoGiveReward = true;
                            rewardVideoCount = 0;
                        }
                        if (listener != null){
                            listener.onRewardClosed();
                        }
                    }

                    @Override
                    public void onRewardStarted() {
                        if (listener != null){
                            listener.onRewardStarted();
                        }
                    }

                    @Override
                    public void onRewardFailed() {
                        if (listener != null){
                            listener.onRewardFailed();
                        }
                        if (countdownTimer!=null){
                            countdownTimer.cancel();
                        }
                    }

                    @Override
                    public void setLoadTimeout(long ecpm) {
                        // The video has reached its end point, so pending reminders stop.
                        if (countdownTimer!=null){
                            countdownTimer.cancel();
                        }

                        // Pays directly when the flag is set or the dialog is not due. Otherwise
                        // the dialog takes over and pays through its own callbacks, and no
                        // interstitial is shown from here.
                        if (shouldAutoGiveReward || !isRewardVideoTriggered()){
                            if (listener != null){
                                if(shouldAutoGiveReward){
                                    // The ecpm is held back in setDisplayTimeout and handed to the
                                    // caller only here, just before the reward.
                                    listener.setDisplayTimeout(RewardVideoManager.ecpm);
                                }
                                listener.setLoadTimeout(ecpm);
                            }
                            //插屏广告展示
                            showInterstitialAd(mContext);
                        }else {
                            showClickVideoTips(mContext,listener);
                        }
                    }
                });
    }


    /**
     * Follows the same zero rules as the dialog check: a zero interval or a zero count is never
     * due.
     */
    private static boolean isInterstitialDue() {
        return rewardAfterInterstitialInterval != 0
                && interstitialCount != 0
                && interstitialCount >= rewardAfterInterstitialInterval;
    }

    private static void incrementCounters() {
        rewardVideoCount++;
        interstitialCount++;
    }

    /*
     * 倒计时
     * */
    private static void startCountdown(long millis) {

        // Trace: it runs with retryCount 0 (5 s) and then 1 (6 s). After the second round
        // retryCount is 2 and this returns, which ends the chain.
        if (retryCount > 1) {
            return;
        }

        countdownTimer = RxTimerUtils.get();
        countdownTimer.countdown(millis, new RxTimerUtils.OnRxCountdown() {
            @Override
            public void doNext(long num) {
            }

            @Override
            public void onComplete() {
                // The toast text depends on whether the tips dialog is due. No toast is shown
                // while AdCrManager reports a dialog on screen, but the round still counts.
                if (isRewardVideoTriggered()) {
                    if (!AdCrManager.getInstance().isDialogShowing()) {
                        ToastUtils.toastBig("下载安装该软件才可获得奖励哦~", Toast.LENGTH_LONG);
                    }
                } else {
                    if (!AdCrManager.getInstance().isDialogShowing()) {
                        ToastUtils.toastBig("看完视频才能获得奖励哦~", Toast.LENGTH_LONG);
                    }
                }
                retryCount++;
                // Each round schedules the next one; the guard at the top of this method ends the
                // chain.
                startCountdown(6 * 1000);

            }
        });

    }

}
