/*
 * Wraps a BannerLoadListener so that each banner callback is passed on to it, when it is non-null,
 * while timing is recorded and impressions, errors and events are reported through AdReporter.
 * onBannerLoaded stamps showTime and derives loadDuration from the manager's banner load-start
 * time. setInterstitialCallback then reports the show node with those two values and starts the
 * startTime clock that the later started and hidden reports measure from. Both error callbacks
 * report the same adInfo fields, with empty strings substituted when adInfo or its network type is
 * null.
 */
package com.hz.ad.sdk.ads;

import android.util.Log;

import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.banner.BannerLoadListener;
import com.hz.ad.sdk.listener.banner.VisibilityListener;
import com.hz.ad.sdk.type.HZAdType;
import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;

public class BannerAdListener implements BannerLoadListener, VisibilityListener {
    /**
     * Milliseconds from the manager's recorded banner load start to onBannerLoaded; stays 0 until
     * that callback runs.
     */
    private long loadDuration;
    private BannerLoadListener listener;
    private AdRequestInfo adInfo;
    /**
     * Wall-clock time of onBannerLoaded, used as the end time of the show report.
     */
    private long showTime;

    public BannerAdListener(BannerLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBannerStarted() {
        // If no show callback set startTime, it becomes now, so the reported duration is 0 instead
        // of a full epoch timestamp.
        if (this.startTime <= 0) this.startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        AdReporter.reportAdImpression("banner", adInfo, "HZ_AD_STAT_NODE_CLOSE", endTime - this.startTime, this.startTime, endTime);
        if (this.listener != null) this.listener.onBannerStarted();
    }

    /**
     * Set by setInterstitialCallback; it is the base for the durations in the started and hidden
     * reports.
     */
    private long startTime;

    @Override
    public void onBannerError(AdError2 adError2) {
        if (this.listener != null) {
            this.listener.onBannerError(adError2);
        }
        //埋点
        final AdRequestInfo adInfo = this.adInfo;
        // The listener is notified before reporting. The placement id, network name and place id
        // each fall back to "" when adInfo, or for the name its network type, is null.
        AdReporter.reportAdError("banner", adInfo != null ? adInfo.getNetworkPlacementId() : "", adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "", adInfo != null ? adInfo.getHzPlaceId() : "", adError2);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            if (this.startTime <= 0) this.startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            AdReporter.reportAdImpression("banner", adInfo, "HZ_AD_STAT_NODE_CLICK", endTime - this.startTime, this.startTime, endTime);
        }
        // This runs for both true and false, so every visibility change also logs the press event
        // and forwards onBannerPressed.
        onBannerPressed();
    }

    public void setAdInfo(AdRequestInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
    }

    @Override
    public void onBannerDetached(AdError2 adError2) {
        if (this.listener != null) this.listener.onBannerDetached(adError2);
        final AdRequestInfo adInfo = this.adInfo;
        AdReporter.reportAdError("banner", adInfo != null ? adInfo.getNetworkPlacementId() : "", adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "", adInfo != null ? adInfo.getHzPlaceId() : "", adError2);
    }

    @Override
    public void onBannerPressed() {
        EventStats.logAction(6, "5", new StatCallback() {
            @Override
            public void onFail(String err) {
                Log.d("tester", "event fail ===>" + err);
            }

            @Override
            public void onSuccess(String msg) {
                Log.d("tester", "event success ===>" + msg);
            }});
        if (this.listener != null) this.listener.onBannerPressed();
    }

    @Override
    public void onBannerLoaded() {
        if (this.listener != null) this.listener.onBannerLoaded();
        showTime = System.currentTimeMillis();
        // Example: load started at 1000 and loaded at 1350, so loadDuration is 350.
        loadDuration = showTime - AdBizStatManager.getInstance().getLoadBannerTime();
    }

    /**
     * 展示回调
     */
    @Override
    public void setInterstitialCallback(AdRequestInfo hzAdInfo) {
        this.adInfo = hzAdInfo;
        this.startTime = System.currentTimeMillis();
        // The report uses the load-phase values rather than startTime; if onBannerLoaded has not
        // run, both loadDuration and showTime are 0.
        AdReporter.reportAdImpression("banner", this.adInfo, "HZ_AD_STAT_NODE_SHOW", loadDuration, AdBizStatManager.getInstance().getLoadBannerTime(), showTime);
        AdReporter.reportLegacy(HZAdType.BANNER.indexOf(), this.adInfo);
        if (this.listener != null) this.listener.setInterstitialCallback(hzAdInfo);
    }
}
