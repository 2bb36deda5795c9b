/*
 * Wraps a native-express FeedListener, forwarding each callback to it when non-null and sending
 * "nativeExpress" reports through AdReporter. setAdInfoListener stores the request info, starts
 * the showTime clock, and reports the SHOW node from AdBizStatManager's load figures plus a legacy
 * report. onVisibilityChanged and onAdClicked report time elapsed since showTime. onAdError and
 * setTouchPosition both mark the load end on AdBizStatManager before forwarding.
 */
package com.hz.ad.sdk.ads;

import android.util.Log;

import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.adapter.feed.FeedListener;
import com.hz.ad.sdk.adapter.feed.VisibilityListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;

import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;

public class FeedAdEventListener implements FeedListener, VisibilityListener {
    /**
     * 0 until setAdInfoListener runs or a duration callback starts the clock lazily; 0 or less
     * means no start has been recorded.
     */
    private long showTime;
    private AdRequestInfo adInfo;
    private FeedListener listener;

    public FeedAdEventListener(FeedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVisibilityChanged(boolean isShow) {
        // The CLICK node is reported only when isShow is false, while onImpression runs in both
        // cases.
        if (!isShow) {
            if (showTime <= 0) {
                showTime = System.currentTimeMillis();
            }
            long endTime = System.currentTimeMillis();
            // For example, a showTime of 5000 and a call at 7500 report a duration of 2500 over
            // that window.
            long duration = endTime - showTime;
            AdReporter.reportAdImpression("nativeExpress", adInfo, "HZ_AD_STAT_NODE_CLICK", duration, showTime, endTime);
        }
        onImpression();
    }

    @Override
    public void onAdClicked() {
        if (showTime <= 0) {
            showTime = System.currentTimeMillis();
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - showTime;
        AdReporter.reportAdImpression("nativeExpress", adInfo, "HZ_AD_STAT_NODE_CLOSE", duration, showTime, endTime);
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdError(AdError2 adError2) {
        // Records the load end before forwarding, so the shared load figures are final before the
        // error is reported.
        AdBizStatManager.getInstance().recordLoadEnd();
        if (listener != null) {
            listener.onAdError(adError2);
        }
        AdReporter.reportAdError("nativeExpress",
                adInfo != null ? adInfo.getNetworkPlacementId() : "",
                adInfo != null && adInfo.getNetworkType() != null ? adInfo.getNetworkType().getName() : "",
                adInfo != null ? adInfo.getHzPlaceId() : "",
                adError2);
    }

    public void setAdInfo(AdRequestInfo adInfo) {
        this.adInfo = adInfo;
    }

    @Override
    public void setTouchPosition(float width, float height) {
        // Records the load end here too, so a later SHOW report reads the finished load duration.
        AdBizStatManager.getInstance().recordLoadEnd();
        if (listener != null) {
            listener.setTouchPosition(width, height);
        }
    }

    @Override
    public void setAdInfoListener(AdRequestInfo adInfo) {
        this.adInfo = adInfo;
        if (listener != null) {
            listener.setAdInfoListener(adInfo);
        }
        showTime = System.currentTimeMillis();
        // Duration and window come from AdBizStatManager's load-end figures, not from showTime,
        // which only serves the later callbacks.
        AdReporter.reportAdImpression("nativeExpress", this.adInfo, "HZ_AD_STAT_NODE_SHOW",
                AdBizStatManager.getInstance().getLastLoadDuration(), AdBizStatManager.getInstance().getLoadInfoFlowTime(),
                AdBizStatManager.getInstance().getLoadEndTime());

        // Also sends the legacy report keyed by the FEED type index.
        AdReporter.reportLegacy(HZAdType.FEED.indexOf(), this.adInfo);

    }

    @Override
    public void onImpression() {
        // Logs action 6 with code "11". The outcome is only written to the debug log.
        EventStats.logAction(6, "11", new StatCallback() {
            @Override
            public void onSuccess(String message) {
                Log.d("feed", "event success ===>" + message);
            }

            @Override
            public void onFail(String error) {
                Log.d("feed", "event fail ===>" + error);
            }
        });
        if (listener != null) {
            listener.onImpression();
        }
    }
}
