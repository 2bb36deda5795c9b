/*
 * Declares, with no state or code of its own, the ad operations a concrete subclass must supply:
 * loading and showing splash, interstitial, reward video, draw, feed and banner ads, often into a
 * caller-supplied container, plus lifecycle hooks such as pause, resume, refresh and release, and
 * hooks for reporting clicks, custom events and failures. Most load and show calls report back
 * through an AdCallback, while the mixed ad reports through an AdListener. Nothing in this class
 * fixes a call order, so any sequencing rules belong to the subclasses.
 */
package com.hz.wzsdk.core.bll.quick;

import android.app.Activity;
import android.util.Size;
import android.view.ViewGroup;

import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;

import java.util.Map;

public abstract class QuickAdApi {

    public abstract void preloadAdForActivity(Activity activity);

    public abstract boolean isInitialized();

    public abstract void loadInsertAd(final Activity activity, final String codeId,
                                      final AdCallback callback);

    public abstract void loadSplashAd(final Activity activity, final String codeId, final boolean canSkip,
                                      final AdCallback callback);

    public abstract void showSplashAd(final Activity activity, final String codeId,
                                      final ViewGroup container, final AdCallback callback);

    /**
     * The mixed ad (QuickManager.showMixAd: timer, page-switch and scene red packet ads): shows a full-screen video,
     * an interstitial or a reward video by the counts of the round kept under recordKey, and reports through an
     * AdListener (ad type 0 full video, 1 interstitial, 2 reward video) instead of an AdCallback.
     */
    public abstract void loadExpressAd(final Activity activity, final String recordKey,
                                       final String placeId, final int rewardVideoMax, final int fullVideoMax,
                                       final int interstitialMax, final AdListener callback);

    public abstract void showBanner(Activity context, ViewGroup container, String codeId, AdCallback callback);

    public abstract void onAdSizeChanged(final int w, final int h);

    public abstract void showSplash1Ad(final ViewGroup container);

    public abstract void hideAdView(final ViewGroup container);

    public abstract void removeAdView(final ViewGroup container);

    public abstract void destroyBannerAd();

    public abstract void refreshAds();

    public abstract void pauseAds();

    public abstract void resumeAds();

    public abstract void preloadAds();

    /**
     * Unlike loadInsertAd, this and loadInterstitialAd carry a needMute flag, so the caller
     * decides muting on each call.
     */
    public abstract void loadRewardVideo(final Activity activity, final String codeId,
                                           final boolean needMute, final AdCallback callback);

    public abstract void cancelLoading();

    public abstract void loadInterstitialAd(final Activity activity, final String codeId,
                                             final boolean needMute, final AdCallback callback);

    public abstract void loadDrawAd(final Activity activity, final String codeId,
                                    final AdCallback callback);

    /**
     * Differs from showBanner by an int tag and a requested size; android.util.Size requires API
     * level 21 or later.
     */
    public abstract void showExpressBanner(final Activity context, final ViewGroup container,
                                           final String codeId, final int tag, final Size size,
                                           final AdCallback callback);

    public abstract void release();

    public abstract void loadSplash2Ad(final Activity activity, final String codeId,
                                            final AdCallback callback);

    public abstract void showFeedAd(final ViewGroup container, final String codeId,
                                    final AdCallback callback);

    /**
     * The ad type here is a String, while the mixed ad's listener identifies types by int.
     */
    public abstract void reportAdClick(String codeId, WzAdInfo adInfo, String adType);

    public abstract void setCustomMap(String eventName, Map<String, Object> extra);

    public abstract boolean isAdReady();

    public abstract void checkAdStatus();

    /**
     * The failure arrives twice, as separate error and code strings and as a WZAdError object, so
     * implementations can use either form.
     */
    public abstract void onAdFailed(String codeId, String relatedId, String error,
                                    String errorCode, WZAdError adError);
}
