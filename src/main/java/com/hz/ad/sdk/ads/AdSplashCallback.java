/*
 * Wraps a splash BannerListener, passing each callback on to it when it is non-null and sending
 * "splash" timing and error reports through AdReporter. setMuted stamps showTime and computes
 * showDelay from AdBizStatManager's splash load time. setAdInfoListener then stores the request
 * info, starts the startTime clock and reports those two values under the SHOW node. onAdShow,
 * onMuteChanged and onAdSkipped each report the time elapsed since startTime. For the SHOW report
 * to carry real values, setMuted must run before setAdInfoListener.
 */
package com.hz.ad.sdk.ads;

import android.util.Log;

import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.adapter.banner.BannerListener;
import com.hz.ad.sdk.adapter.banner.MuteListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;

public class AdSplashCallback implements BannerListener, MuteListener {
    /**
     * Written only by setMuted; until then showTime and showDelay stay 0, so an earlier
     * setAdInfoListener reports a zero delay and end time.
     */
    private long showTime;
    /**
     * Set by setAdInfoListener, or lazily by the duration-reporting callbacks; a value of 0 or
     * less means no start has been recorded.
     */
    private long startTime;
    private long showDelay;
    private BannerListener listener;
    private AdRequestInfo adInfo;

    public AdSplashCallback(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setLoadListener(AdError2 adError2) {
        if (listener != null) {
            listener.setLoadListener(adError2);
        }
        // Each field falls back to an empty string when adInfo or its network type is null, so an
        // error that arrives before any ad info can still be reported.
        AdReporter.reportAdError("splash",
                adInfo != null ? adInfo.getNetworkPlacementId() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "",
                adInfo != null ? adInfo.getHzPlaceId() : "",
                adError2);
    }

    public void setAdInfo(AdRequestInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void onAdShow() {
        if (listener != null) {
            listener.onAdShow();
        }
        // Without a recorded start, the clock starts now and the duration comes out near 0 instead
        // of a figure based on epoch millis.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        AdReporter.reportAdImpression("splash", adInfo, "HZ_AD_STAT_NODE_SKIP", duration, startTime, endTime);
    }

    @Override
    public void setAdInfoListener(AdRequestInfo adInfo) {
        this.adInfo = adInfo;
        // Restarts the clock, so later durations are measured from this callback.
        startTime = System.currentTimeMillis();
        // The load time from AdBizStatManager is the window start and showTime the end; for
        // example, a load at 1000 ms and setMuted at 1800 ms report a delay of 800.
        AdReporter.reportAdImpression("splash", this.adInfo, "HZ_AD_STAT_NODE_SHOW", showDelay,
                AdBizStatManager.getInstance().getLoadSplashTime(), showTime);
        if (listener != null) {
            listener.setAdInfoListener(adInfo);
        }
    }

    @Override
    public void setShowListener(AdError2 adError2) {
        if (listener != null) {
            listener.setShowListener(adError2);
        }
        AdReporter.reportAdError("splash",
                adInfo != null ? adInfo.getNetworkPlacementId() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "",
                adInfo != null ? adInfo.getHzPlaceId() : "",
                adError2);
    }

    @Override
    public void onMuteChanged(boolean isMute) {
        // The CLICK node is reported only when isMute is false, but onAdClosed runs in both cases.
        if (!isMute) {
            if (startTime <= 0) {
                startTime = System.currentTimeMillis();
            }
            long endTime = System.currentTimeMillis();
            long duration = endTime - startTime;
            AdReporter.reportAdImpression("splash", adInfo, "HZ_AD_STAT_NODE_CLICK", duration, startTime, endTime);
        }
        onAdClosed();
    }

    @Override
    public void onAdClosed() {
        // Logs action 6 with code "4". The result only reaches the debug log and does not block
        // forwarding to the listener.
        EventStats.logAction(6, "4", new StatCallback() {
            @Override
            public void onSuccess(String message) {
                Log.d("adevent", "event success ===>" + message);
            }

            @Override
            public void onFail(String error) {
                Log.d("adevent", "event fail ===>" + error);
            }
        });
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public void setMuted(boolean isTimeout) {
        if (listener != null) {
            listener.setMuted(isTimeout);
        }
        showTime = System.currentTimeMillis();
        // Uses the same load time as the SHOW report, so showDelay equals showTime minus that
        // window start.
        showDelay = showTime - AdBizStatManager.getInstance().getLoadSplashTime();
    }

    @Override
    public void onAdSkipped() {
        // Starts the clock lazily, like onAdShow, so a skip before any ad info reports a zero
        // duration.
        if (startTime <= 0) {
            startTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        AdReporter.reportAdImpression("splash", adInfo, "HZ_AD_STAT_NODE_CLOSE", duration, startTime, endTime);
        if (listener != null) {
            listener.onAdSkipped();
        }
    }
}
