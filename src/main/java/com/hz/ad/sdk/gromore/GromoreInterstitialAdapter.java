/*
 * Wraps a mediation SDK interstitial-full ad behind the app's AdAdapter contract. The constructor
 * creates the SDK ad and attaches one show-time listener. load() requests an ad at once or waits
 * for the mediation config, and show() checks state and the held activity before displaying. SDK
 * callbacks clear the inherited active and loaded flags and forward results to the
 * InterstitialAdTracker when one is set. eCPM and network details are copied from the SDK's ecpm
 * info into the inherited request on show, or into a fresh AdRequestInfo by getAdInfo().
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.adapter.splash.SplashAd;
import com.hz.ad.sdk.ads.InterstitialAdTracker;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GromoreInterstitialAdapter extends AdAdapter implements SplashAd {

    private String TAG = "gromore[interstitial] ===>";
    private InterstitialAdTracker eventListener;//广告监听
    private GMInterstitialFullAd interstitialAd;//插屏广告
    public GromoreInterstitialAdapter(Activity activity, String placeId, String hzPlaceId) {
        super(activity, placeId, HZAdType.INTERSTITIAL.indexOf(), hzPlaceId);

        // The SDK ad is bound to the constructing activity and placeId, and its listener is
        // attached once here, so it serves every later show of this instance.
        interstitialAd = new GMInterstitialFullAd(activity, placeId);
        interstitialAd.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShow() {
                SdkLogger.logMessage(TAG, "[onInterstitialFullShow]");
                SdkLogger.logMessage(TAG, "getAdNetworkPlatformName==>" + interstitialAd.getShowEcpm().getAdNetworkPlatformName() + "\n" + "getAdNetworkPlatformId==>" + interstitialAd.getShowEcpm().getAdNetworkPlatformId());

                // Showing consumes the ad: both flags drop, so isAvailable() returns false and a
                // further show() fails with AD_OBJECT_INVALID until active is set true again.
                active = false;
                loaded = false;
                if (eventListener != null) {
                    // getPreEcpm() is text that is parsed, divided by 100 and turned back into
                    // text, e.g. "1250" becomes 12.5 and then "12.5"; non-numeric text throws
                    // NumberFormatException here.
                    request.setEcpm(Double.parseDouble(interstitialAd.getShowEcpm().getPreEcpm())/100 + "");
                    request.setNetworkPlacementId(interstitialAd.getShowEcpm().getAdNetworkRitId());
                    request.setNetworkType(NetworkTypeUtil.fromName(interstitialAd.getShowEcpm().getAdNetworkPlatformName()));
                    request.setRequestId(interstitialAd.getShowEcpm().getRequestId());
                    eventListener.setAdInfoListener(request);
                }
            }
            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                SdkLogger.logMessage(TAG, "[onInterstitialFullShowFail] code:" + adError.code + "  msg:" + adError.message);

                active = false;
                loaded = false;
                if (eventListener != null) {
                    // The SDK error is copied field by field into AdError2, with both numeric
                    // codes turned into strings.
                    eventListener.setShowListener(new AdError2(String.valueOf(adError.code),adError.message,String.valueOf(adError.thirdSdkErrorCode),adError.thirdSdkErrorMessage));
                }
            }


            @Override
            public void onInterstitialFullClick() {
                SdkLogger.logMessage(TAG, "[onInterstitialFullClick]");
                if (eventListener != null) {
                    // A click reaches the tracker only as onSkipChanged(false).
                    eventListener.onSkipChanged(false);
                }
            }

            @Override
            public void onInterstitialFullClosed() {
                SdkLogger.logMessage(TAG, "[onInterstitialFullClosed]");
                if (eventListener != null) {
                    // A close reaches the tracker as onAdLoaded(); the flags are left alone
                    // because the show callback already cleared them.
                    eventListener.onAdLoaded();
                }
            }

            @Override
            public void onAdOpened() {
                SdkLogger.logMessage(TAG, "[onAdOpened]");
            }

            @Override
            public void onAdLeftApplication() {
                SdkLogger.logMessage(TAG, "[onAdLeftApplication]");
            }

            @Override
            public void onVideoComplete() {//播放完成回调
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
            }

            @Override
            public void onSkippedVideo() {
                if (eventListener != null) {
                    eventListener.onSkip();
                }
            }

            @Override
            public void onVideoError() {
                if (eventListener != null) {
                    // A video error produces a fixed AdError2 with "-1" codes and is reported on
                    // the same show path as onInterstitialFullShowFail.
                    eventListener.setShowListener(new AdError2("-1", "onVideoError", "-1", "OnVideoError"));
                }
            }
        });
    }
    /**
     * load() registers this callback when the mediation config is not ready yet, and configLoad()
     * then starts the real request. destroy() unregisters it.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            SdkLogger.logMessage(TAG, "[load ad 在config 回调中加载广告]");
            loadInterstitial();
        }
    };
    private void loadInterstitial() {//加载广告
        Map<String, Object> customData = new HashMap<>();
        customData.put("gdt", "gdt custom data");
        // A fresh slot is built on each load. It sets Baidu and GDT option builders, a 600x600
        // image size, half volume and the reward name and amount, and passes the orientation value
        // through unchanged.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")
                .setCustomData(customData)
                .setRewardName("金币")
                .setRewardAmount(3)
                .setOrientation(2)
                .build();
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullLoadFail(final AdError adError) {
                SdkLogger.logMessage(TAG, "[onInterstitialFullLoadFail] code:" + adError.code + "  msg:" + adError.message);
                // A failed load resets both flags and reports through setLoadListener rather than
                // the show path.
                active = false;
                loaded = false;
                if (eventListener != null) {
                    eventListener.setLoadListener(new AdError2(String.valueOf(adError.code),adError.message,String.valueOf(adError.thirdSdkErrorCode),adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onInterstitialFullCached() {
                // Caching is only logged; readiness is signalled by onInterstitialFullAdLoad.
                SdkLogger.logMessage(TAG, "[onInterstitialFullCached]");
            }

            @Override
            public void onInterstitialFullAdLoad() {
                SdkLogger.logMessage(TAG, "[onInterstitialFullAdLoad]");
                // Only loaded is set here, not active, so isAvailable() still needs active to be
                // true. The tracker is then told through onAdClosed().
                loaded = true;
                if (eventListener != null) {
                    eventListener.onAdClosed();
                }
            }

        });
    }

    @Override
    public void loadWithSlot(String hzPlaceId) {
        // The slot id is recorded and show() is called, not load(), so activityRef must already
        // hold a usable activity or ACTIVITY_INVALID is reported.
        request.setHzPlaceId(hzPlaceId);
        show();
    }

    @Override
    public void showWithSlot(Activity activity, String hzPlaceId) {
        request.setHzPlaceId(hzPlaceId);
        // The activity is held weakly so the adapter does not keep it alive; show() rechecks it
        // before use.
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void setEventListener(InterstitialAdTracker eventListener) {
        this.eventListener = eventListener;
    }
    @Override
    public AdRequestInfo getAdInfo() {
        // Returns null unless the ad exists, reports ready and has a best eCPM. Values come from
        // getBestEcpm() with the same divide-by-100 step as on show, but go into a new object
        // instead of the shared request.
        AdRequestInfo info = null;
        if (interstitialAd != null && interstitialAd.isReady()){
            GMAdEcpmInfo bestEcpm = interstitialAd.getBestEcpm();
            if (bestEcpm != null) {
                info = new AdRequestInfo(placeId, adType);
                info.setEcpm(Double.parseDouble(bestEcpm.getPreEcpm())/100 + "");
                info.setNetworkPlacementId(bestEcpm.getAdNetworkRitId());
                info.setNetworkType(NetworkTypeUtil.fromName(bestEcpm.getAdNetworkPlatformName()));
                info.setRequestId(bestEcpm.getRequestId());
            }
        }

        return info;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering runs on every call, even a repeated one, before the null check below.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // The SDK ad and the tracker are released once; a later destroy does nothing.
        if (interstitialAd == null) {
            return;
        }
        // Clearing active makes any later show() stop at its first check instead of reaching the
        // nulled ad.
        active = false;
        interstitialAd.destroy();
        interstitialAd = null;

        eventListener = null;
    }

    @Override
    public boolean isAvailable() {
        // Call only before destroy(): interstitialAd is dereferenced here, and destroy() sets it
        // to null.
        return active && interstitialAd.isReady();
    }

    @Override
    public void load() {
        // Whether the mediation config has loaded decides between loading now and deferring to
        // configCallback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            SdkLogger.logMessage(TAG, "[load ad 当前config配置存在，直接加载广告]");
            loadInterstitial();
        } else {
            SdkLogger.logMessage(TAG, "[load ad 当前config配置不存在，正在请求config配置....]");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void show() {
        // Checks run in order, state first and then activity. Each failure is reported to the
        // tracker once and returns without touching the SDK ad.
        if (!active){
            if (eventListener != null) {
                eventListener.setShowListener(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }
        // The activity must still be referenced, not destroyed and not finishing.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if (eventListener != null) {
                eventListener.setShowListener(AdError2.ACTIVITY_INVALID);
            }
            return;
        }

        interstitialAd.showAd(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        // Replaces any previously held activity before running the shared show checks.
        activityRef = new WeakReference<>(activity);
        show();
    }
}
