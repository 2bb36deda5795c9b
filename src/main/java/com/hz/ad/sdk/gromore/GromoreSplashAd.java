/*
 * Adapts a GroMore splash ad to the app's `AdAdapter` contract, using the inherited state
 * `active`, `loaded`, `request` and `activityRef`. The expected order is: construct, which
 * registers the show-event listener; `setEventListener`; `load`, whose success callback sets
 * `active`; then `showInContainer`, which passes through `loadInto` to `setContainer` and displays
 * the ad only while `active` is true. Show and failure callbacks clear `active` and `loaded`, so
 * each loaded ad is displayed at most once. When the ad is shown, the eCPM, network placement,
 * network type and request id are copied into `request` and handed to the callback.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.adapter.banner.BannerAd;
import com.hz.ad.sdk.ads.AdSplashCallback;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.Map;

public class GromoreSplashAd extends AdAdapter implements BannerAd {

    /**
     * Set to null by `destroy`, which relies on that to make repeated calls do nothing.
     */
    private GMSplashAd gmSplashAd;
    /**
     * Every GroMore event is forwarded here only when it is non-null; events that arrive before
     * `setEventListener` are only logged.
     */
    private AdSplashCallback eventListener;
    private String logTag = "gromore[splash] ===>";

    /**
     * `bannerId` becomes the placement id in the base class, registered with the splash ad type.
     */
    public GromoreSplashAd(Activity context, String appId, String bannerId) {
        super(context, appId, HZAdType.SPLASH.indexOf(), bannerId);

        // 创建开屏广告实例
        gmSplashAd = new GMSplashAd(context, appId);

        // 设置广告事件监听
        gmSplashAd.setAdSplashListener(new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                SdkLogger.info(logTag, "[onAdClicked]") ;
                if (eventListener != null) {
                    eventListener.onMuteChanged(false);
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                // Clears both flags so `setContainer` refuses to show until a new load succeeds.
                // The numeric codes from GroMore and from the third-party network are converted to
                // strings for `AdError2`.
                SdkLogger.info(logTag, "[onAdShowFail] code:" + adError.code + "  msg:" + adError.message) ;
                active = false;
                loaded = false;
                if (eventListener != null) {
                    eventListener.setShowListener(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onAdDismiss() {
                SdkLogger.info(logTag, "[onAdDismiss]") ;
                if (eventListener != null) {
                    eventListener.onAdSkipped();
                }
            }

            @Override
            public void onAdSkip() {
                SdkLogger.info(logTag, "[onAdSkip]") ;
                if (eventListener != null) {
                    eventListener.onAdShow();
                }
            }

            @Override
            public void onAdShow() {
                SdkLogger.info(logTag, "[onAdShow]") ;
                SdkLogger.info(logTag, "getAdNetworkPlatformName==>" + gmSplashAd.getShowEcpm().getAdNetworkPlatformName()
                        + "\ngetAdNetworkPlatformId==>" + gmSplashAd.getShowEcpm().getAdNetworkPlatformId());
                // The shown ad is consumed, so the flags are cleared and another `load` is needed
                // before the next show.
                active = false;
                loaded = false;
                if (eventListener != null) {
                    // `getPreEcpm` is parsed as a double and divided by 100, e.g. "1234" gives
                    // "12.34". A non-numeric value would throw `NumberFormatException` inside this
                    // callback.
                    request.setEcpm("" + Double.parseDouble(gmSplashAd.getShowEcpm().getPreEcpm()) / 100);
                    request.setNetworkPlacementId(gmSplashAd.getShowEcpm().getAdNetworkRitId());
                    request.setNetworkType(NetworkTypeUtil.fromName(gmSplashAd.getShowEcpm().getAdNetworkPlatformName()));
                    request.setRequestId(gmSplashAd.getShowEcpm().getRequestId());
                    eventListener.setAdInfoListener(request);
                }
            }
        });
    }

    @Override
    public void loadWithParams(Map<String, Object> params) {

    }

    @Override
    public void showInContainer(Activity context, ViewGroup container, String hzPlaceId) {
        // The activity is held weakly so this adapter does not keep it alive. No loading happens
        // along this path; the ad must already have been loaded.
        this.request.setHzPlaceId(hzPlaceId);
        activityRef = new WeakReference<Activity>(context);
        loadInto(container, hzPlaceId);
    }

    @Override
    public void loadInto(ViewGroup container, String bannerId) {
        this.request.setHzPlaceId(bannerId);
setContainer(container);
    }

    @Override
    public void setContainer(ViewGroup container) {
        // `active` is true only between a successful load and the next show, show failure or
        // destroy; otherwise the callback receives `AD_OBJECT_INVALID` and nothing is shown.
        if (!active) {
            if (eventListener != null) {
                eventListener.setShowListener(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }
        gmSplashAd.showAd(container);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Returns null unless the ad is loaded and GroMore reports a best eCPM. It builds a new
        // `AdRequestInfo` with the same divide-by-100 conversion used in `onAdShow`, leaving
        // `request` untouched.
        if (gmSplashAd != null && gmSplashAd.isReady()) {
            GMAdEcpmInfo ecpm = gmSplashAd.getBestEcpm();
            if (ecpm != null) {
                AdRequestInfo requestEcpm = new AdRequestInfo(placeId, adType);
                requestEcpm.setEcpm("" + Double.parseDouble(ecpm.getPreEcpm()) / 100);
                requestEcpm.setNetworkPlacementId(ecpm.getAdNetworkRitId());
                requestEcpm.setNetworkType(NetworkTypeUtil.fromName(ecpm.getAdNetworkPlatformName()));
                requestEcpm.setRequestId(ecpm.getRequestId());
                return requestEcpm;
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        // The base class is cleaned up on every call, even when the GroMore ad was already
        // released.
        super.destroy();
        // The GroMore ad and the listener are released once. Later calls do nothing.
        if (gmSplashAd == null) return;
        active = false;
        gmSplashAd.destroy();
        gmSplashAd = null;
        eventListener = null;
    }

    @Override
    public void setEventListener(AdSplashCallback listener) {
        eventListener = listener;
    }

    @Override
    public void load() {
        // Requests a 1080x1920 image with a 5000 ms timeout.
        GMAdSlotSplash adSlot = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920) //设置开屏广告的期望大小
                .setTimeOut(5000) //设置开屏广告的最大超时时间
                .setSplashButtonType(1) //设置开屏广告点击前后区域的交互类型
                .setDownloadType(1) //设置下载类型
                .build();
        new PangleNetworkRequestInfo("YOUR_PANGLE_APP_ID", "YOUR_PANGLE_SLOT_ID");
        // 开始加载开屏广告
        gmSplashAd.loadAd(adSlot, new GMSplashAdLoadCallback() {
            @Override
            public void onAdLoadTimeout() {

            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                SdkLogger.info(logTag, "[onSplashAdLoadFail] code:" + adError.code + "  msg:" + adError.message) ;
                // Clears both flags and reports the failure through `setLoadListener`, with the
                // codes converted to strings as in `onAdShowFail`.
                active = false;
                loaded = false;
                if (eventListener != null) {
                    eventListener.setLoadListener(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                SdkLogger.info(logTag, "[onSplashAdLoadSuccess]") ;
                // Setting `active` here is what allows `setContainer` to show the ad.
                active = true;
                loaded = true;
                if (eventListener != null) {
                    eventListener.setMuted(false);
                }
            }
        });
    }
}
