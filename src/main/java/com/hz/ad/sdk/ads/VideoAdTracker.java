package com.hz.ad.sdk.ads;

import com.hz.ad.sdk.AdContracts;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;

/**
 * Forwards every callback to the wrapped listener and reports a "novelVideo" stat node. Reporting
 * still happens when the listener is null.
 */
public class VideoAdTracker implements AdContracts.AdModel.InterstitialCallback {
    private long loadDuration;
    private AdRequestInfo adInfo;
    private long showTime;
    private long adLoadedAt;
    private AdContracts.AdModel.InterstitialCallback listener;


    public VideoAdTracker(AdContracts.AdModel.InterstitialCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onAdReward() {
        // If an event arrives before onAdShow, showTime falls back to now, so the reported
        // duration is 0 rather than time since the epoch.
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.onAdReward();
        }
    }


    @Override
    public void onAdError(AdError2 error) {
        if (listener != null) {
            listener.onAdError(error);
        }
        // An error can arrive before any ad info is known, so source and unit id fall back to
        // empty strings.
        AdReporter.reportAdError("novelVideo", adInfo != null ? adInfo.getAdSource() : "",
                "novel", adInfo != null ? adInfo.getAdUnitId() : "", error);
    }

    @Override
    public void onAdPlayEnd() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.onAdPlayEnd();
        }
    }


    @Override
    public void onAdShowError(AdError2 error) {
        if (listener != null) {
            listener.onAdShowError(error);
        }
        AdReporter.reportAdError("novelVideo", adInfo != null ? adInfo.getAdSource() : "",
                "novel", adInfo != null ? adInfo.getAdUnitId() : "", error);
    }


    @Override
    public void onAdSkip() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_SKIP",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.onAdSkip();
        }
    }


    @Override
    public void onInterstitialLoaded() {
        if (listener != null) {
            listener.onInterstitialLoaded();
        }
        // Time between the load request and the ad becoming ready
        adLoadedAt = System.currentTimeMillis();
        // For example, a request started at 10000 ms and loaded at 10500 ms gives 500. If no load
        // has happened, both values stay 0 when onAdShow reports them.
        loadDuration = adLoadedAt - AdBizStatManager.getInstance().getLoadNovelTime();
    }


    @Override
    public void onAdDismissed() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.onAdDismissed();
        }
    }


    @Override
    public void onAdClicked() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_CLICK",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.onAdClicked();
        }
    }


    public void setAdInfo(AdRequestInfo adInfo) {
        this.adInfo = adInfo;
    }


    @Override
    public void onAdShow(AdRequestInfo adInfo) {
        // This replaces any value given to setAdInfo.
        this.adInfo = adInfo;
        // This resets on every show, so later events measure from the most recent show.
        showTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_SHOW",
                loadDuration, AdBizStatManager.getInstance().getLoadNovelTime(), adLoadedAt);
        if (listener != null) {
            listener.onAdShow(adInfo);
        }
    }


}
