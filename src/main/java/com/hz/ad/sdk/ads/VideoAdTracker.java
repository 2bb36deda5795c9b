/*
 * Wraps another InterstitialCallback so that each ad event is forwarded to it and also reported to
 * AdReporter under "novelVideo" with a stat node and timing values. onInterstitialLoaded records
 * when the ad became ready and how long loading took. setNextCallback stores the request info,
 * starts the show clock and reports the show. Later events measure their duration from that clock.
 * If onInterstitialLoaded has not run before setNextCallback, the show report carries 0 for both
 * load values.
 */
package com.hz.ad.sdk.ads;

import com.hz.ad.sdk.listener.fullscreen.InterstitialCallback;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;

public class VideoAdTracker implements InterstitialCallback {
    /**
     * loadDuration and adLoadedAt stay 0 until onInterstitialLoaded runs.
     */
    private long loadDuration;
    private AdRequestInfo adInfo;
    /**
     * Start of the show in epoch milliseconds; 0 means no show was recorded yet, which the event
     * handlers treat as "start now".
     */
    private long showTime;
    private long adLoadedAt;
    private InterstitialCallback listener;


    public VideoAdTracker(InterstitialCallback listener) {
        this.listener = listener;
    }


    @Override
    public void onAdShown() {
        // If setNextCallback never ran, the clock starts here and the reported duration is 0;
        // otherwise a show started at 1000 and reported at 4500 gives 3500.
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.onAdShown();
        }
    }


    @Override
    public void onAdError(AdError2 error) {
        // Unlike the impression events, the listener is notified before the report is sent; with
        // no adInfo, both ids are sent as empty strings.
        if (listener != null) {
            listener.onAdError(error);
        }
        AdReporter.reportAdError("novelVideo", adInfo != null ? adInfo.getNetworkPlacementId() : "",
                "novel", adInfo != null ? adInfo.getHzPlaceId() : "", error);
    }

    @Override
    public void onAdClosed() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.onAdClosed();
        }
    }


    @Override
    public void onAdLoadFailed(AdError2 error) {
        if (listener != null) {
            listener.onAdLoadFailed(error);
        }
        AdReporter.reportAdError("novelVideo", adInfo != null ? adInfo.getNetworkPlacementId() : "",
                "novel", adInfo != null ? adInfo.getHzPlaceId() : "", error);
    }


    @Override
    public void isAvailable() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long nowTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_SKIP",
                nowTime - showTime, showTime, nowTime);
        if (listener != null) {
            listener.isAvailable();
        }
    }


    @Override
    public void onInterstitialLoaded() {
        if (listener != null) {
            listener.onInterstitialLoaded();
        }
        // Time between the load request and the ad becoming ready
        adLoadedAt = System.currentTimeMillis();
        // For example, a load start of 2000 and readiness at 2600 give a loadDuration of 600.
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
    public void setNextCallback(AdRequestInfo adInfo) {
        this.adInfo = adInfo;
        // The clock is reset on every call, so later events measure from the most recent show.
        showTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("novelVideo", adInfo, "HZ_AD_STAT_NODE_SHOW",
                loadDuration, AdBizStatManager.getInstance().getLoadNovelTime(), adLoadedAt);
        if (listener != null) {
            listener.setNextCallback(adInfo);
        }
    }


}
