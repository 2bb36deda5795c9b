/*
 * An AdLoader that shows a reward interstitial for an Activity and placement id and reports to a
 * RewardListener; show is also offered with no Activity.
 */
package com.hz.ad.sdk.listener.reward;

import android.app.Activity;

import com.hz.ad.sdk.adapter.base.AdLoader;

public interface RewardInterstitialCallback extends AdLoader {
    void setPlacementId(String placementId);

    void setRewardListener(RewardListener listener);

    void showRewardInterstitial(Activity activity, String placementId);

    void show();

    void show(Activity activity);
}
