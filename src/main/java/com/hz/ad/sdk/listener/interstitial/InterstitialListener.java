/*
 * Receives interstitial events (shown, paused, resumed, clicked, closed, errors with or without an
 * AdError2), and is also given two long timeouts and an AdRequestInfo through setters.
 */
package com.hz.ad.sdk.listener.interstitial;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public interface InterstitialListener {
    /**
     * The timeout is a plain long, and no unit is declared here.
     */
    void setLoadTimeout(long timeout);

    void setInterstitialTimeout(long timeout);

    void attachInterstitialCallback(AdRequestInfo interstitialCallback);

    void onInterstitialError();

    void onInterstitialLoadFailed(AdError2 error);

    void onInterstitialShown();

    void onInterstitialPaused();

    void onInterstitialResumed();

    void bindBannerCallback(AdError2 error);

    void onInterstitialClosed();

    void onInterstitialClicked();
}
