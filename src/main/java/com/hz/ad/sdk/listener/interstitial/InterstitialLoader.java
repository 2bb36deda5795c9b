/*
 * An AdLoader that loads interstitials for an Activity and placement id, takes a
 * FullVideoAdTracker through setTracker, and shows with or without an Activity.
 */
package com.hz.ad.sdk.listener.interstitial;

import android.app.Activity;

import com.hz.ad.sdk.ads.FullVideoAdTracker;
import com.hz.ad.sdk.adapter.base.AdLoader;

public interface InterstitialLoader extends AdLoader {
    void setTracker(FullVideoAdTracker tracker);

    void setPlacementId(String placementId);

    void loadInterstitialInContext(Activity activity, String placementId);

    void show();

    void show(Activity activity);
}
