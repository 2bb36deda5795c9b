/*
 * Declares a splash ad over AdLoader with slot-based load and show, two show overloads, and an
 * InterstitialAdTracker event listener.
 */
package com.hz.ad.sdk.adapter.splash;

import android.app.Activity;

import com.hz.ad.sdk.ads.InterstitialAdTracker;
import com.hz.ad.sdk.adapter.base.AdLoader;

/**
 * 开屏广告接口。
 * 定义开屏广告的加载和展示行为。
 */
public interface SplashAd extends AdLoader {
    void loadWithSlot(String slot);

    void showWithSlot(Activity activity, String slot);

    void show(Activity activity);

    void show();

    void setEventListener(InterstitialAdTracker listener);
}
