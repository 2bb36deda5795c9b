/*
 * Declares the same loading, container and showing calls as BannerAd, but sends events to a
 * BannerListener instead of an AdSplashCallback, and inherits the AdLoader lifecycle.
 */
package com.hz.ad.sdk.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.hz.ad.sdk.adapter.base.AdLoader;

import java.util.Map;

/**
 * 横幅广告View适配器接口。
 * 定义横幅广告在View层的展示行为及生命周期管理。
 */
public interface BannerAdView extends AdLoader {
    void loadWithParams(Map<String, Object> loadParams);

    void loadInto(ViewGroup viewGroup, String slot);

    void setContainer(final ViewGroup container);

    void showInContainer(Activity activity, ViewGroup viewGroup, String slot);

    void setBannerListener(BannerListener listener);
}
