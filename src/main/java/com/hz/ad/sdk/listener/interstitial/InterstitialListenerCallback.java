/*
 * An AdLoader that shows interstitials for an Activity and placement id and reports to an
 * InterstitialListener; show is also offered with no Activity.
 */
package com.hz.ad.sdk.listener.interstitial;

import android.app.Activity;

import com.hz.ad.sdk.adapter.base.AdLoader;

public interface InterstitialListenerCallback extends AdLoader {
    void setPlacementId(String placementId);

    void setInterstitialListener(InterstitialListener listener);

    void showInterstitial(Activity activity, String placementId);

    void show();

    void show(Activity activity);
}
