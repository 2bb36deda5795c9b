/*
 * Mirrors SplashAd's load and show calls but sends events to a SplashListener instead of an
 * InterstitialAdTracker.
 */
package com.hz.ad.sdk.adapter.splash;

import android.app.Activity;

import com.hz.ad.sdk.adapter.base.AdLoader;

/**
 * 开屏广告View适配接口。
 * 定义开屏广告在View层的展示行为及生命周期管理。
 */
public interface SplashAdView extends AdLoader {
    void loadWithSlot(String slot);

    void showWithSlot(Activity activity, String slot);

    void show(Activity activity);

    void show();

    void setSplashListener(SplashListener listener);
}
