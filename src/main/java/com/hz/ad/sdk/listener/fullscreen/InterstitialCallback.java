/*
 * Receives load, show, click, dismiss, close and error events, with errors as AdError2;
 * setNextCallback hands over an AdRequestInfo, and isAvailable returns nothing.
 */
package com.hz.ad.sdk.listener.fullscreen;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public interface InterstitialCallback {
    void onAdLoadFailed(AdError2 error);

    void onInterstitialLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdDismissed();

    void onAdClosed();

    void onAdError(AdError2 error);

    void isAvailable();

    void setNextCallback(AdRequestInfo nextCallback);
}
