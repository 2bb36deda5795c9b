/*
 * Wraps an InterstitialListener for full-screen video ads, passing callbacks on to it when it is
 * not null and sending timing and error reports through AdReporter. Requests come from setAdInfo
 * or attachInterstitialCallback and are shared by every report. attachInterstitialCallback records
 * the play start, and the closing-style callbacks measure elapsed time from it.
 * onInterstitialClicked sets startTime and loadStartTime, which the SHOW and SKIP reports read.
 */
package com.hz.ad.sdk.ads;

import android.util.Log;

import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.listener.interstitial.InterstitialVisibilityListener;
import com.hz.ad.sdk.type.HZAdType;

import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;

/**
 * 说明：全屏广告
 */

public class FullVideoAdTracker implements InterstitialListener, InterstitialVisibilityListener {
    private InterstitialListener listener;
    /**
     * Stays null until setAdInfo or attachInterstitialCallback runs. The error reports then fall
     * back to empty strings.
     */
    private AdRequestInfo adInfo;
    /**
     * Stays 0 until onInterstitialClicked runs. For example, startTime 10000 with a load time of
     * 1500 gives 8500.
     */
    private long loadStartTime;
    /**
     * Epoch millis taken in attachInterstitialCallback. A value of 0 or less means it is not set
     * yet, and the closing-style callbacks then use the current time, so they report a duration
     * near 0.
     */
    private long playStartTime;
    private long startTime;

    public FullVideoAdTracker(InterstitialListener listener) {
        this.listener = listener;
    }

    public void setAdInfo(AdRequestInfo info) {
        adInfo = info;
    }


    @Override
    public void attachInterstitialCallback(AdRequestInfo info) {
        adInfo = info;
        // Set before reporting so later close, timeout and visibility callbacks measure from this
        // moment.
        playStartTime = System.currentTimeMillis();

        // loadStartTime and startTime are 0 here unless onInterstitialClicked has already run.
        AdReporter.reportAdImpression("fullVideo", adInfo, "HZ_AD_STAT_NODE_SHOW", loadStartTime, AdBizStatManager.getInstance().getLoadFullVideoTime(), startTime);
        AdReporter.reportLegacy(HZAdType.FULL_VIDEO.indexOf(),  adInfo);

        if (listener != null) {
            listener.attachInterstitialCallback(info);
        }
    }

    @Override
    public void onInterstitialLoadFailed(AdError2 error) {
        if (listener != null) {
            listener.onInterstitialLoadFailed(error);
        }
        // Each field defaults to an empty string, so reportAdError never gets null from a missing
        // adInfo. The network type is null-checked on its own.
        String adUnitId = "";
        if (adInfo != null) {
            adUnitId = adInfo.getNetworkPlacementId();
        }

        String source = "";
        if (adInfo != null && adInfo.getNetworkType() != null) {
            source = adInfo.getNetworkType().getName();
        }

        String hzPlaceId = "";
        if (adInfo != null) {
            hzPlaceId = adInfo.getHzPlaceId();
        }
        AdReporter.reportAdError("fullVideo", adUnitId, source, hzPlaceId, error);

    }

    @Override
    public void onInterstitialClosed() {
        if (listener != null) {
            listener.onInterstitialClosed();
        }
        // Without this fallback, an unset 0 would make the duration equal the whole epoch time.
        // For example, with a start of 2000 and a close at 5000, the close reports 3000 ms.
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long current = System.currentTimeMillis();
        AdReporter.reportAdImpression("fullVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_END", current - playStartTime, playStartTime, current);

    }

    @Override
    public void onInterstitialShown() {
        if (listener != null) {
            listener.onInterstitialShown();

        }
    }

    @Override
    public void onInterstitialClicked() {
        if (listener != null) {
            listener.onInterstitialClicked();
        }
        // These values feed the SHOW report in attachInterstitialCallback and the SKIP report in
        // onInterstitialResumed.
        startTime = System.currentTimeMillis();
        loadStartTime = startTime - AdBizStatManager.getInstance().getLoadFullVideoTime();

    }

    @Override
    public void bindBannerCallback(AdError2 error) {
        if (listener != null) {
            listener.bindBannerCallback(error);
        }
        // Builds the same error report as onInterstitialLoadFailed, with the same empty-string
        // fallbacks.
        String adUnitId = "";
        if (adInfo != null) {
            adUnitId = adInfo.getNetworkPlacementId();
        }

        String source = "";
        if (adInfo != null && adInfo.getNetworkType() != null) {
            source = adInfo.getNetworkType().getName();
        }

        String hzPlaceId = "";
        if (adInfo != null) {
            hzPlaceId = adInfo.getHzPlaceId();
        }
        AdReporter.reportAdError("fullVideo", adUnitId, source, hzPlaceId, error);
    }

    @Override
    public void setInterstitialVisible(boolean visible) {
        // Only reports when hidden, but onInterstitialError runs in both cases, so the wrapped
        // listener gets onInterstitialError whether the ad is shown or hidden.
        if (!visible) {
            if (playStartTime <= 0) {
                playStartTime = System.currentTimeMillis();
            }
            long current = System.currentTimeMillis();
            AdReporter.reportAdImpression("fullVideo", adInfo, "HZ_AD_STAT_NODE_CLICK", current - playStartTime, playStartTime, current);
        }
        onInterstitialError();
    }

    @Override
    public void setInterstitialTimeout(long timeout) {
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long current = System.currentTimeMillis();
        AdReporter.reportAdImpression("fullVideo", adInfo, "HZ_AD_STAT_NODE_PLAY_REWARD", current - playStartTime, playStartTime, current);

        if (listener != null) {
            // Passes the measured play duration rather than the timeout argument it received.
            listener.setInterstitialTimeout(current - playStartTime);
        }
    }

    @Override
    public void onInterstitialError() {
        // The StatCallback only logs success or failure, and the wrapped listener is notified
        // whatever the outcome.
        EventStats.logAction(6, "3", new StatCallback() {
            @Override
            public void onFail(String errMsg) {
                Log.d("adtrack","event fail ===>"+errMsg);
            }

            @Override
            public void onSuccess(String response) {
                Log.d("adtrack","event success ===>"+response);
            }
        });
        if (listener != null) {
            listener.onInterstitialError();
        }
    }

    @Override
    public void onInterstitialPaused() {
        if (listener != null) {
            listener.onInterstitialPaused();
        }
    }

    @Override
    public void setLoadTimeout(long timestamp) {
        if (playStartTime <= 0) {
            playStartTime = System.currentTimeMillis();
        }
        long current = System.currentTimeMillis();
        AdReporter.reportAdImpression("fullVideo", adInfo, "HZ_AD_STAT_NODE_CLOSE", current - playStartTime, playStartTime, current);

        if (listener != null) {
            // Like setInterstitialTimeout, this passes the elapsed play time instead of the
            // timestamp argument.
            listener.setLoadTimeout(current - playStartTime);
        }
    }

    @Override
    public void onInterstitialResumed() {
        // Sends the same timing arguments as the SHOW report in attachInterstitialCallback, under
        // a different node name.
        AdReporter.reportAdImpression("fullVideo", adInfo, "HZ_AD_STAT_NODE_SKIP", loadStartTime, AdBizStatManager.getInstance().getLoadFullVideoTime(), startTime);
        if (listener != null) {
            listener.onInterstitialResumed();
        }

    }
}
