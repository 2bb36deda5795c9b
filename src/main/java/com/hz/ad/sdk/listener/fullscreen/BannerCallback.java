/*
 * An AdLoader that takes a placement id, loads with an Activity, reports to an
 * InterstitialCallback, and shows with or without an Activity.
 */
package com.hz.ad.sdk.listener.fullscreen;

import android.app.Activity;

import com.hz.ad.sdk.adapter.base.AdLoader;

public interface BannerCallback extends AdLoader {
    void setPlacementId(String placementId);

    void setInterstitialCallback(InterstitialCallback callback);

    void loadBannerInContext(Activity activity, String placementId);

    void show();

    void show(Activity activity);
}
