/*
 * Single-method callback that is passed a boolean visibility flag for a reward ad.
 */
package com.hz.ad.sdk.listener.reward;

public interface RewardVisibilityListener {
    void onRewardVisibilityChanged(boolean visible);
}
