/*
 * Wraps a SplashListener for interstitial ads: each callback is passed on to the wrapped listener
 * when it is non-null, and statistics are sent through AdReporter. Request info arrives through
 * setAdInfo or setAdInfoListener, and every report reads it. setAdInfoListener sets startTime, and
 * the play-end, close, skip and click reports measure elapsed time from it. onAdClosed stores
 * showTime and showDelay, which the next setAdInfoListener report sends. onSkipChanged always ends
 * by running onAdExpired.
 */
package com.hz.ad.sdk.ads;

import android.util.Log;

import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.adapter.splash.SkipListener;
import com.hz.ad.sdk.adapter.splash.SplashListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;
import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;

/* Forwards interstitial callbacks to the wrapped listener and reports their statistics. */
public class InterstitialAdTracker implements SplashListener, SkipListener {
    /**
     * Null until setAdInfo or setAdInfoListener runs; until then error reports fall back to empty
     * strings and impression reports receive null.
     */
    private AdRequestInfo adInfo;
    private SplashListener listener;
    /**
     * Written only in onAdClosed, so if setAdInfoListener runs before any close, it reports zero
     * here and in showTime.
     */
    private long showDelay;
    private long showTime;
    /**
     * Epoch milliseconds used as the base for durations; zero or less means unset, and each event
     * handler then sets it lazily.
     */
    private long startTime;

    public InterstitialAdTracker(SplashListener splashListener) {
        this.listener = splashListener;
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void setLoadListener(AdError2 adError) {
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.setLoadListener(adError);
        }
        // Each ternary guards its own lookup, so a missing adInfo or network type gives an empty
        // string instead of a NullPointerException.
        AdReporter.reportAdError("interstitial", this.adInfo != null ? this.adInfo.getNetworkPlacementId() : "", this.adInfo != null && this.adInfo.getNetworkType() != null ? this.adInfo.getNetworkType().getName() : "", this.adInfo != null ? this.adInfo.getHzPlaceId() : "", adError);
    }

    public void setAdInfo(AdRequestInfo adRequestInfo) {
        this.adInfo = adRequestInfo;
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void onAdShow() {
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onAdShow();
        }
        // If setAdInfoListener never ran, startTime is set to about now, so the reported duration
        // is about 0.
        if (this.startTime <= 0) {
            this.startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // With startTime 1000 and now 4500, this reports a duration of 3500 together with both
        // endpoints.
        AdReporter.reportAdImpression("interstitial", this.adInfo, "HZ_AD_STAT_NODE_PLAY_END", currentTimeMillis - this.startTime, this.startTime, currentTimeMillis);
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void onAdLoaded() {
        if (this.startTime <= 0) {
            this.startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Unlike onAdShow, this reports before forwarding to the listener.
        AdReporter.reportAdImpression("interstitial", this.adInfo, "HZ_AD_STAT_NODE_CLOSE", currentTimeMillis - this.startTime, this.startTime, currentTimeMillis);
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onAdLoaded();
        }
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void setShowListener(AdError2 adError) {
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.setShowListener(adError);
        }
        AdReporter.reportAdError("interstitial", this.adInfo != null ? this.adInfo.getNetworkPlacementId() : "", this.adInfo != null && this.adInfo.getNetworkType() != null ? this.adInfo.getNetworkType().getName() : "", this.adInfo != null ? this.adInfo.getHzPlaceId() : "", adError);
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void setAdInfoListener(AdRequestInfo adRequestInfo) {
        this.adInfo = adRequestInfo;
        // Reset on every call, so later durations are measured from the latest ad info delivery.
        this.startTime = System.currentTimeMillis();
        // The start value comes from AdBizStatManager's interstitial load time, while the delay
        // and end come from the last onAdClosed.
        AdReporter.reportAdImpression("interstitial", this.adInfo, "HZ_AD_STAT_NODE_SHOW", this.showDelay, AdBizStatManager.getInstance().getLoadInterstitialTime(), this.showTime);
        AdReporter.reportLegacy(HZAdType.INTERSTITIAL.indexOf(), this.adInfo);
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.setAdInfoListener(adRequestInfo);
        }
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void onAdClosed() {
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onAdClosed();
        }
        this.showTime = System.currentTimeMillis();
        // With a load time of 2000 and a close at 9000, showDelay becomes 7000, and
        // setAdInfoListener reports it later.
        this.showDelay = this.showTime - AdBizStatManager.getInstance().getLoadInterstitialTime();
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void onAdExpired() {
        // The result comes back through the callback and is only written to the debug log.
        EventStats.logAction(6, "6", new StatCallback() {
            @Override // app.data.stat.constant.StatCallback
            public void onSuccess(String str) {
                Log.d("插屏", "event success ===>" + str);
            }

            @Override // app.data.stat.constant.StatCallback
            public void onFail(String str) {
                Log.d("插屏", "event fail ===>" + str);
            }
        });
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onAdExpired();
        }
    }

    @Override // com.hz.ad.sdk.adapter.splash.SplashListener
    public void onSkip() {
        if (this.startTime <= 0) {
            this.startTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        AdReporter.reportAdImpression("interstitial", this.adInfo, "HZ_AD_STAT_NODE_SKIP", currentTimeMillis - this.startTime, this.startTime, currentTimeMillis);
        SplashListener splashListener = this.listener;
        if (splashListener != null) {
            splashListener.onSkip();
        }
    }

    @Override // com.hz.ad.sdk.adapter.splash.SkipListener
    public void onSkipChanged(boolean z) {
        // Only a false value reports the click node; both branches then call onAdExpired, which
        // logs the action event and forwards the expiry to the listener.
        if (!z) {
            if (this.startTime <= 0) {
                this.startTime = System.currentTimeMillis();
            }
            long currentTimeMillis = System.currentTimeMillis();
            AdReporter.reportAdImpression("interstitial", this.adInfo, "HZ_AD_STAT_NODE_CLICK", currentTimeMillis - this.startTime, this.startTime, currentTimeMillis);
        }
        onAdExpired();
    }
}
