/*
 * Wraps the GroMore mediation banner as the SDK's BannerView. The constructor creates the
 * GMBannerAd and wires its display callbacks. load() waits for the mediation config if needed,
 * then requests an ad, and getView()/getAdInfo() expose the result. A successful load stores the
 * banner view and sets the inherited loaded flag; a failed load, a failed show and a display each
 * clear the flags. Events go to the BannerAdListener set by attachAdapter, and each callback
 * checks it for null, so events before attachment are dropped. destroy() releases the SDK banner
 * and unregisters any pending config wait.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener;
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.ads.BannerAdListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.banner.BannerView;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

/**
 * 横幅广告
 */
public class GromoreBannerAd extends AdAdapter implements BannerView {

    /**
     * Prefix for every SdkLogger line from this adapter.
     */
    private String logTag = "gromore[banenr] ===>";
    /**
     * Set only in onAdLoaded, so it stays null until a load succeeds and is null again after
     * destroy.
     */
    private View bannerView;
    private GMBannerAd bannerAd;
    private BannerAdListener listener;

    public GromoreBannerAd(Activity activity, String placementId, String positionId) {
        super(activity, placementId, HZAdType.BANNER.indexOf(), positionId);
        // Created once per adapter and reused by every load; destroy sets it to null.
        bannerAd = new GMBannerAd(activity, placementId);
        bannerAd.setAdBannerListener(new GMBannerAdListener() {
            /**
             * 广告展示失败回调
             * @param adError 错误信息
             */
            @Override
            public void onAdShowFail(AdError adError) {
                SdkLogger.log(logTag, "[onAdShowFail] code:" + adError.code + "  msg:" + adError.message);
                // A failed show clears both inherited flags and reports the error as a detach,
                // passing the third-party network code and message.
                loaded = false;
                active = false;
                if (listener != null) {
                    listener.onBannerDetached(new AdError2(String.valueOf(adError.code), adError.message,String.valueOf(adError.thirdSdkErrorCode),adError.thirdSdkErrorMessage));
                }
            }

            /**
             * 横幅广告点击回调
             */
            @Override
            public void onAdClicked() {
                SdkLogger.log(logTag, "[onAdClicked]");
                if (listener != null) {
                    // A click is reported to the listener as visibility turning false.
                    listener.onVisibilityChanged(false);
                }
            }

            /**
             * 横幅广告打开回调
             */
            @Override
            public void onAdOpened() {
                SdkLogger.log(logTag, "[onAdOpened]");
            }

            /**
             * 横幅广告关闭回调
             */
            @Override
            public void onAdClosed() {
                SdkLogger.log(logTag, "[onAdClosed]");
                if (listener != null) {
                    // Closing the banner is reported through onBannerStarted.
                    listener.onBannerStarted();
                }
            }

            /**
             * 横幅广告展示回调
             */
            @Override
            public void onAdShow() {
                SdkLogger.log(logTag, "[onAdShow] mHzBannerListener:" + listener);
                // Once shown, the flags are cleared before any reporting.
                loaded = false;
                active = false;
                if (bannerAd != null && bannerAd.getShowEcpm() != null) {
                    SdkLogger.log(logTag, "getAdNetworkPlatformName==>" + bannerAd.getShowEcpm().getAdNetworkPlatformName()
                            + "\ngetAdNetworkPlatformId==>" + bannerAd.getShowEcpm().getAdNetworkPlatformId());
                    if (listener != null) {
                        // The preEcpm string is divided by 100 and stored back as text, so "1500"
                        // becomes "15.0".
                        request.setEcpm("" + (Double.parseDouble(bannerAd.getShowEcpm().getPreEcpm()) / 100.0));
                        request.setNetworkPlacementId(bannerAd.getShowEcpm().getAdNetworkRitId());
                        request.setNetworkType(NetworkTypeUtil.fromName(bannerAd.getShowEcpm().getAdNetworkPlatformName()));
                        request.setRequestId(bannerAd.getShowEcpm().getRequestId());
                        // The inherited request is filled with the shown network's data and handed
                        // to the listener; nothing is sent if getShowEcpm() is null or no listener
                        // is attached.
                        listener.setInterstitialCallback(request);
                    }
                }
            }

            /**
             * 横幅广告点击离开回调
             */
            @Override
            public void onAdLeftApplication() {
                SdkLogger.log(logTag, "[onAdLeftApplication]");
            }
        });

    }

    @Override
    public View getView() {
        return bannerView;
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Only a ready banner with a best-ECPM entry yields info; otherwise the result is null.
        // Unlike onAdShow, which fills the inherited request, each call builds a fresh
        // AdRequestInfo.
        if (bannerAd != null && bannerAd.isReady()) {
            GMAdEcpmInfo gmAdEcpmInfo = bannerAd.getBestEcpm();
            if (gmAdEcpmInfo != null) {
                AdRequestInfo info = new AdRequestInfo(placeId, adType);
                // Same scaling as on show: preEcpm "250" becomes "2.5".
                info.setEcpm("" + (Double.parseDouble(gmAdEcpmInfo.getPreEcpm()) / 100.0));
                info.setNetworkPlacementId(gmAdEcpmInfo.getAdNetworkRitId());
                info.setNetworkType(NetworkTypeUtil.fromName(gmAdEcpmInfo.getAdNetworkPlatformName()));
                info.setRequestId(gmAdEcpmInfo.getRequestId());
                return info;
            }
        }

        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering comes before the null check so a pending config wait is cancelled even on
        // a repeated call. Without it, configLoad could later call load() on a destroyed adapter.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // The SDK banner is released once; a repeated call finds it cleared and returns early.
        if (bannerAd == null) {
            return;
        }
        active = false;
        bannerAd.destroy();
        bannerAd = null;
        // Clearing the view and listener means later getView() calls return null and the
        // null-checked SDK callbacks no longer reach the caller's listener.
        bannerView = null;
        listener = null;
    }

    /**
     * config 加载完成后加载广告
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            SdkLogger.log(logTag, "[load ad 在config 回调中加载广告]");
            load();
        }
    };

    @Override
    public void load() {
        // Requests need the mediation config, so without it the request is deferred to
        // configCallback.
        if (GMMediationAdSdk.configLoadSuccess()) {
            SdkLogger.log(logTag, "[load ad 当前config配置存在，直接加载广告]");
            loadAd();
        } else {
            SdkLogger.log(logTag, "[load ad 当前config配置不存在，正在请求config配置....]");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void attachAdapter(BannerAdListener adListener) {
        // Replaces any earlier listener; every callback reads this field when its event fires.
        listener = adListener;
    }

    private void loadAd() {
        //构建广告请求参数
        GMAdSlotBanner adSlot = new GMAdSlotBanner.Builder()
                .setBannerSize(6)
                .setImageAdSize(320, 80) //单位dp
                .setAllowShowCloseBtn(true) //是否允许展示关闭按钮
                .build();
        //请求广告
        bannerAd.loadAd(adSlot, new GMBannerAdLoadCallback() {
            @Override
            public void onAdLoaded() {
                SdkLogger.log(logTag, "[onAdLoaded]");
                // The view is fetched only after a successful load and replaces any view kept from
                // an earlier one.
                loaded = true;
                //获取Banner广告视图
                bannerView = bannerAd.getBannerView();
                if (listener != null) {
                    listener.onBannerLoaded();
                }
            }

            @Override
            public void onAdFailedToLoad(AdError adError) {
                SdkLogger.log(logTag, "[onAdFailedToLoad] code:" + adError.code + "  msg:" + adError.message);
                // A failed load clears both flags and passes the mediation and third-party codes
                // and messages to onBannerError.
                active = false;
                loaded = false;
                if (listener != null) {
                    listener.onBannerError(new AdError2(String.valueOf(adError.code), adError.message,String.valueOf(adError.thirdSdkErrorCode),adError.thirdSdkErrorMessage));
                }
            }
        });
    }
}
