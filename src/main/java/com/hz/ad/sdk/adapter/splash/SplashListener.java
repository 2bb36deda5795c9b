/*
 * Splash callbacks for load, show, skip, close and expiry, plus setters for request info and for
 * load and show errors.
 */
package com.hz.ad.sdk.adapter.splash;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public interface SplashListener {
    void onAdShow();

    void onSkip();

    void onAdClosed();

    void onAdExpired();

    void setAdInfoListener(AdRequestInfo listener);

    void setShowListener(AdError2 listener);

    void onAdLoaded();

    void setLoadListener(AdError2 listener);
}
