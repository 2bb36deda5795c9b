/*
 * Callback contract for one ad's lifecycle: load outcome (loaded, failed, timed out), showing,
 * reward reached with its amount, click, completion and close.
 */
package com.hz.wzsdk.core.ad;

public interface AdCallback {
    // 广告加载相关回调
    void onAdLoaded();

    void onAdLoadFailed(WZAdError adError);

    void onAdLoadTimeout(long timeout);
    // 广告展示相关回调

    void onAdShow(WzAdInfo adInfo);

    void onAdShowError(WZAdError adError);

    // 激励达成（奖励发放）
    void onRewardReached(long rewardAmount);

    // 广告被点击
    void onAdClicked();

    // 广告完成
    void onAdCompleted();

    // 广告关闭
    void onAdClosed();
}
