/*
 * Forwards each rewarded-video callback to an optional wrapped listener and also sends a
 * "rewardedVideo" stat report for it. setInterstitialCallback stores the ad info and starts the
 * clock in startTime. Most later callbacks then measure the time from startTime to now and report
 * it under their own node name. They pick reportAdShow or reportAdImpression by AdCrManager's
 * loading flag. onRewardEarned records earnedTime and loadDuration, which setInterstitialCallback
 * reads when it reports. The three error paths take network and place ids from adInfo, or empty
 * strings when it is null.
 */
package com.hz.ad.sdk.ads;

import android.app.Activity;
import android.util.Log;
import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.ad.sdk.listener.reward.RewardVisibilityListener;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdCrManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public class RewardVideoAdReporter implements RewardListener, RewardVisibilityListener {
    private RewardListener rewardListener;
    private Activity activity;
    private AdRequestInfo adInfo;

    /**
     * Set when the ad info arrives. A timing callback that runs while it is still zero sets it to
     * now, so that report's duration is 0.
     */
    private long startTime;
    private long earnedTime;
    private long loadDuration;
    /**
     * Only the success callback in onRewardClosed sets this; once true, later closes stop sending
     * the action event.
     */
    private boolean eventReported;

    public RewardVideoAdReporter(Activity activity, RewardListener sdkListener) {
        this.activity = activity;
        this.rewardListener = sdkListener;
    }


    @Override
    public void onRewardVisibilityChanged(boolean visible) {
        // Only a hide sends the CLICK-node report, but onRewardClosed runs for both values of
        // visible.
        if (!visible) {
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long endTime = System.currentTimeMillis();
            if (AdCrManager.getInstance().isLoading()) {
                AdReporter.reportAdShow("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLICK", (endTime - startTime), startTime, endTime);
            } else {
                AdReporter.reportAdImpression("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLICK", (endTime - startTime), startTime, endTime);
            }
        }
        onRewardClosed();
    }

    @Override
    public void setLoadTimeout(long showDuration) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        if (AdCrManager.getInstance().isLoading()) {
            AdReporter.reportAdShow("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE", (endTime - startTime), startTime, endTime);
        } else {
            AdReporter.reportAdImpression("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE", (endTime - startTime), startTime, endTime);
        }

        // Runs after the close report and before the wrapped listener is told.
        AdCrManager.getInstance().dismissDialogAndRequest(adInfo);

        if (rewardListener != null) {
            rewardListener.setLoadTimeout(endTime - startTime);
        }
    }

    @Override
    public void setDisplayTimeout(long playDuration) {
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        if (rewardListener != null) {
            rewardListener.setDisplayTimeout(endTime - startTime);
        }
        if (AdCrManager.getInstance().isLoading()) {
            AdReporter.reportAdShow("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD", (endTime - startTime), startTime, endTime);
        } else {
            AdReporter.reportAdImpression("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD", (endTime - startTime), startTime, endTime);
        }
    }

    @Override
    public void onRewardError(AdError2 error) {
        if (rewardListener != null) {
            rewardListener.onRewardError(error);
        }
        // A null adInfo or a null network type gives empty strings, so the error report is still
        // sent.
        String networkId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String networkClass = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String hzPlaceId = adInfo != null ? adInfo.getHzPlaceId() : "";
        AdReporter.reportAdError("rewardedVideo", networkId, networkClass, hzPlaceId, error);
    }

    @Override
    public void setInterstitialCallback(AdRequestInfo hzAdInfo) {
        adInfo = hzAdInfo;
        // Resets the clock for all later duration reports, even if it was already set.
        startTime = System.currentTimeMillis();
        // Uses the values left by the last onRewardEarned; before any reward is earned,
        // loadDuration and earnedTime are still 0.
        AdReporter.reportAdShow("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_SHOW", loadDuration, AdBizStatManager.getInstance().getLoadRewardVideoTime(), earnedTime);

        // Gets the same ad info that was just stored, before the wrapped listener is told.
        AdCrManager.getInstance().retryRequest(adInfo);

        if (rewardListener != null) {
            rewardListener.setInterstitialCallback(hzAdInfo);
        }
    }

    @Override
    public void onRewardClosed() {
        // The event is sent until one report has succeeded
        if (!eventReported)
            EventStats.logAction(6, "2", new StatCallback() {
                @Override
                public void onSuccess(String response) {
                    Log.d("jdoe", "event success ===>" + response);
                    eventReported = true;
                }

                @Override
                public void onFail(String errMsg) {
                    Log.d("jdoe", "event fail ===>" + errMsg);
                }
            });
        if (rewardListener != null) {
            rewardListener.onRewardClosed();
        }
    }

    public void setAdInfo(AdRequestInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onRewardEarned() {
        if (rewardListener != null) {
            rewardListener.onRewardEarned();
        }
        // These two values are read by the show report in setInterstitialCallback. For example, a
        // load time of 2000 and now 9000 give loadDuration 7000.
        earnedTime = System.currentTimeMillis();
        loadDuration = earnedTime - AdBizStatManager.getInstance().getLoadRewardVideoTime();
    }

    @Override
    public void onRewardFailed() {
        if (rewardListener != null) {
            rewardListener.onRewardFailed();
        }
        String networkId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String networkClass = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String hzPlaceId = adInfo != null ? adInfo.getHzPlaceId() : "";
        // This callback has no error of its own, so a fixed AdError2 with code "-1" is reported.
        AdReporter.reportAdError("rewardedVideo", networkId, networkClass, hzPlaceId, new AdError2("-1", "穿山甲回调OnVideoError，视频播放异常", "-1", "OnVideoError"));
    }

    @Override
    public void onRewardStarted() {
        if (rewardListener != null) {
            rewardListener.onRewardStarted();
        }
        // Uses the same fallback as the other timing callbacks, so a start before any ad info
        // reports a duration of 0.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        if (AdCrManager.getInstance().isLoading()) {
            AdReporter.reportAdShow("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END", (endTime - startTime), startTime, endTime);
        } else {
            AdReporter.reportAdImpression("rewardedVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END", (endTime - startTime), startTime, endTime);
        }
    }

    @Override
    public void setRewardCallback(AdError2 error) {
        // Forwards the error first, then reports it with the same id fallback as onRewardError.
        if (rewardListener != null) {
            rewardListener.setRewardCallback(error);
        }

        String networkId = adInfo != null ? adInfo.getNetworkPlacementId() : "";
        String networkClass = adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "";
        String hzPlaceId = adInfo != null ? adInfo.getHzPlaceId() : "";
        AdReporter.reportAdError("rewardedVideo", networkId, networkClass, hzPlaceId, error);
    }
}
