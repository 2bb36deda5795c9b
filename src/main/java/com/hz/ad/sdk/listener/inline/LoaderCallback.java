/*
 * Receives a BannerLoader's progress: load start, errors as AdError2, a ready AdRequestInfo,
 * status strings, and event reports made of placement id, state and extra text.
 */
package com.hz.ad.sdk.listener.inline;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public interface LoaderCallback {
    void onLoadError(AdError2 error);

    void onCallbackAttached(AdError2 error);

    void onLoadStart();

    void onInterstitialReady(AdRequestInfo adRequestInfo);

    void onReportEvent(String placementId, String state, String extra);

    void onStatusChanged(String status);
}
