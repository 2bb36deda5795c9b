/*
 * Declares a banner ad on top of AdLoader. It can load from a parameter map or into a ViewGroup
 * for a slot, show in an Activity's container, and take an AdSplashCallback listener.
 */
package com.hz.ad.sdk.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.ads.AdSplashCallback;
import com.hz.ad.sdk.adapter.base.AdLoader;

import java.util.Map;

/**
 * 横幅广告接口。
 * 定义横幅广告的加载和展示行为。
 */
public interface BannerAd extends AdLoader {
    void loadWithParams(Map<String, Object> param);

    void loadInto(ViewGroup viewGroup, String slot);

    void showInContainer(Activity activity, ViewGroup viewGroup, String slot);

    void setEventListener(AdSplashCallback adSplashCallback);

    void setContainer(final ViewGroup container);
}
