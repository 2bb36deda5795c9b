/*
 * Drives a voice ad's lifecycle for a LoaderCallback: each method passes the event on to the
 * listener when one is set and reports timing or errors through AdReporter. onShown records
 * showTime and loadDuration against the manager's voice load time. reportRequest then reports
 * those values and starts the startTime clock that reportReward measures from. reportReward also
 * submits a reward post to TaskExecutor. adInfo has to be set through setAdInfo or reportRequest
 * before reportReward, because reportReward dereferences it without a check.
 */
package com.hz.ad.sdk.ads;

import com.hz.ad.sdk.listener.inline.LoaderCallback;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.core.AdRequests.VoiceAdRewardRequest;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.ad.sdk.callback.AdRequestInfo;

public class InterstitialAdController {
    private long loadDuration;
    private long showTime;
    private long startTime;
    private LoaderCallback listener;
    private AdRequestInfo adInfo;

    public InterstitialAdController(LoaderCallback listener) {
        this.listener = listener;
    }

    public void reportRequest(AdRequestInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
        this.startTime = System.currentTimeMillis();
        // This reuses the values recorded by onShown; both are 0 if onShown has not run yet.
        AdReporter.reportWithDelay(this.adInfo, "1", "", this.loadDuration, AdBizStatManager.getInstance().getLoadVoiceTime(), this.showTime);
        if (this.listener != null) {
            this.listener.onInterstitialReady(hzAdInfo);
        }
    }

    public void notifyLoadStart() {
        if (this.listener != null) {
            this.listener.onLoadStart();
        }
    }

    /**
     * rewardAmount must parse as a double, or parseDouble throws before any report, post or
     * forwarding happens.
     */
    public void reportReward(String requestId, String tagId, String rewardAmount) {
        this.adInfo.setRequestId(requestId);
        this.adInfo.setTransId(tagId);
        double uCost = Double.parseDouble(rewardAmount);
        // Example: a rewardAmount of "0.25" stores an ecpm of "250.0".
        this.adInfo.setEcpm(String.valueOf(uCost * 1000));
        // If reportRequest never ran, startTime becomes now and the reward report's duration is 0.
        if (this.startTime <= 0) {
            this.startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        AdReporter.reportWithDelay(this.adInfo, "4", tagId, endTime - this.startTime, this.startTime, endTime);
        // The verified voice reward is claimed from the server, which credits it to the user.
        TaskExecutor.getInstance().execute(() -> {
            // Anything thrown while building or posting the request is caught and logged on the
            // executor thread, so it never reaches the caller.
            try {
                new VoiceAdRewardRequest(tagId, (float) uCost, 1).postWithSkType("YOUR_APP_KEY",
                        response -> SdkLogger.debugMessage("[voice] reward response: " + response));
            } catch (Throwable t) {
                SdkLogger.errorThrowable("[voice] reward request fail", t);
            }
        });
        // The listener is called once the task has been submitted, not when the server responds.
        if (this.listener != null) {
            this.listener.onReportEvent(requestId, tagId, rewardAmount);
        }
    }

    public void setAdInfo(AdRequestInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
    }

    /**
     * The listener is notified through onCallbackAttached. The report carries the network name and
     * place id, each "" when adInfo or its network type is null.
     */
    public void onLoadError(AdError2 adError2) {
        if (this.listener != null) {
            this.listener.onCallbackAttached(adError2);
        }
        AdRequestInfo adRequestInfo = this.adInfo;
        String networkType = adRequestInfo != null && adRequestInfo.getNetworkType() != null ? adRequestInfo.getNetworkType().getName() : "";
        AdRequestInfo adRequestInfo2 = this.adInfo;
        AdReporter.reportError("加载广告错误", networkType, adRequestInfo2 != null ? adRequestInfo2.getHzPlaceId() : "", adError2);
    }

    /**
     * The listener is notified through onLoadError. Reporting matches the load-error path except
     * for its label.
     */
    public void onShowError(AdError2 adError2) {
        if (this.listener != null) {
            this.listener.onLoadError(adError2);
        }
        AdRequestInfo adRequestInfo = this.adInfo;
        String networkType = adRequestInfo != null && adRequestInfo.getNetworkType() != null ? adRequestInfo.getNetworkType().getName() : "";
        AdRequestInfo adRequestInfo2 = this.adInfo;
        AdReporter.reportError("展示广告失败错误", networkType, adRequestInfo2 != null ? adRequestInfo2.getHzPlaceId() : "", adError2);
    }

    public void onShown(String ecpm) {
        if (this.listener != null) {
            this.listener.onStatusChanged(ecpm);
        }
        this.showTime = System.currentTimeMillis();
        // Example: a voice load start of 2000 and a show at 2600 give a loadDuration of 600.
        this.loadDuration = this.showTime - AdBizStatManager.getInstance().getLoadVoiceTime();
    }
}
