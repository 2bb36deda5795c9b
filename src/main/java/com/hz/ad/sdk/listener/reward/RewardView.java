/*
 * An AdLoader that loads a reward ad for an Activity and placement id, takes a
 * RewardVideoAdReporter through setReporter, and shows with or without an Activity.
 */
package com.hz.ad.sdk.listener.reward;

import android.app.Activity;

import com.hz.ad.sdk.ads.RewardVideoAdReporter;
import com.hz.ad.sdk.adapter.base.AdLoader;

public interface RewardView extends AdLoader {
    void setPlacementId(String placementId);

    void setReporter(RewardVideoAdReporter reporter);

    void loadRewardInContext(Activity activity, String placementId);

    void show();

    void show(Activity activity);
}
