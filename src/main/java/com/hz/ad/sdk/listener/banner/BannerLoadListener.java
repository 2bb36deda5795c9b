/*
 * Callback that a BannerViewCallback receives through setListener; its events carry no data, an
 * AdError2, or an AdRequestInfo.
 */
package com.hz.ad.sdk.listener.banner;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public interface BannerLoadListener {
    void onBannerLoaded();

    void setInterstitialCallback(AdRequestInfo interstitialCallback);

    void onBannerStarted();

    void onBannerError(AdError2 error);

    void onBannerPressed();

    void onBannerDetached(AdError2 error);
}
