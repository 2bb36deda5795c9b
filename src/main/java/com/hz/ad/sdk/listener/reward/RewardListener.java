/*
 * Receives reward events (started, earned, closed, failed, errors as AdError2) and takes load and
 * display timeouts as long values plus an AdRequestInfo.
 */
package com.hz.ad.sdk.listener.reward;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;

public interface RewardListener {
    void setInterstitialCallback(AdRequestInfo interstitialCallback);

    void setLoadTimeout(long timeout);

    void setDisplayTimeout(long timeout);

    void setRewardCallback(AdError2 error);

    void onRewardError(AdError2 error);

    void onRewardFailed();

    void onRewardStarted();

    void onRewardEarned();

    void onRewardClosed();
}
