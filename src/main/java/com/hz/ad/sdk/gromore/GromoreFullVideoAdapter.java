/*
 * Wraps a GroMore full-screen interstitial ad behind the AdAdapter and InterstitialLoader
 * contract. load() requests the ad at once, or, while the mediation config is not ready, registers
 * configCallback so that loadAd runs later. Load and show results arrive through SDK listeners,
 * which update the inherited loaded and active flags and pass events on to the FullVideoAdTracker.
 * show() needs active to be true and a live activity in activityRef, which show(Activity) and
 * loadInterstitialInContext supply. getAdInfo reports the best cached eCPM, while a successful
 * show refills request from the ad actually shown.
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
import com.hz.ad.sdk.ads.FullVideoAdTracker;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.interstitial.InterstitialLoader;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GromoreFullVideoAdapter extends AdAdapter implements InterstitialLoader {

    /**
     * Created once, in the constructor, with placeId; destroy sets it to null.
     */
    private GMInterstitialFullAd ad;
    /**
     * May be null until setTracker runs and again after destroy, so every use is null-checked.
     */
    private FullVideoAdTracker tracker;
    private String logTag="gromore[full] ===>";
    /**
     * Only compared with 0, in loadAd: 0 becomes SDK orientation 1 and any other value becomes 2.
     */
    private int orientation  ;

    /**
     * Kept in a field so that load can register the same instance and destroy can unregister it;
     * when the SDK reports the config is ready, it runs loadAd.
     */
    private GMSettingConfigCallback configCallback = () -> {
        SdkLogger.info2( logTag,"[load ad 在config 回调中加载广告]");
        loadAd();

    };


    /**
     * The listener set here handles show-phase events for the whole life of the adapter, while
     * each loadAd call passes its own load callback.
     */
    public GromoreFullVideoAdapter(Activity activity, String placeId, String networkPlacementId ,int orientation) {
        super(activity, placeId, HZAdType.FULL_VIDEO.indexOf(), networkPlacementId);
         this.orientation =orientation ;
        ad = new GMInterstitialFullAd(activity, placeId);
        ad.setAdInterstitialFullListener(new GMInterstitialFullAdListener() {
            @Override
            public void onInterstitialFullShowFail(AdError adError) {
                //全屏广告展示失败回调
                SdkLogger.info2( logTag,"[onInterstitialFullShowFail] code:" +adError.code +"  msg:"+adError.message);
                // A failed show clears both flags, so isAvailable stays false and show reports
                // AD_OBJECT_INVALID until active is set again.
                active = false;
                loaded = false;
                if (tracker != null) {
                    // The SDK error code and the third-party code are turned into strings; load
                    // failures use the same conversion.
                    tracker.bindBannerCallback(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onVideoComplete() {
                //视频播放完毕回调
                SdkLogger.info2( logTag,"[onVideoComplete]");
                if (tracker != null) {
                    tracker.onInterstitialClosed();
                }
            }

            @Override
            public void onAdLeftApplication() {
                //广告离开应用，即将呼起第三方应用
                SdkLogger.info2( logTag,"[onAdLeftApplication]");
            }

            @Override
            public void onInterstitialFullClosed() {
                //全屏广告关闭回调
                SdkLogger.info2( logTag,"[onInterstitialFullClosed]");
                if (tracker != null) {
                    tracker.setLoadTimeout(0L);
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                SdkLogger.info2( logTag,"[onRewardVerify]");
                if (tracker != null) {
                    tracker.setInterstitialTimeout(0L);
                }
            }

            @Override
            public void onAdOpened() {
                SdkLogger.info2( logTag,"[onAdOpened]");
            }

            @Override
            public void onInterstitialFullShow() {
                SdkLogger.info2( logTag,"[onInterstitialFullShow]");

                SdkLogger.info2( logTag,"getAdNetworkPlatformName==>"+ad.getShowEcpm().getAdNetworkPlatformName()
                        +"\n"+
                        "getAdNetworkPlatformId==>"+ad.getShowEcpm().getAdNetworkPlatformId());
                // A shown ad is used up: clearing both flags keeps isAvailable false and makes
                // show refuse another call.
                active = false;
                loaded = false;
                if (tracker != null) {
                    // getPreEcpm is a string that is divided by 100 before it is stored, e.g.
                    // "1250" becomes "12.5"; a non-numeric value makes parseDouble throw
                    // NumberFormatException. request is only updated when a tracker is set.
                    request.setEcpm(""+(Double.parseDouble(ad.getShowEcpm().getPreEcpm()) / 100));
                    // request is filled from the ad actually shown, which may differ from the best
                    // eCPM reported by getAdInfo.
                    request.setNetworkPlacementId(ad.getShowEcpm().getAdNetworkRitId());
                    request.setNetworkType(NetworkTypeUtil.fromName(ad.getShowEcpm().getAdNetworkPlatformName()));
                    request.setRequestId(ad.getShowEcpm().getRequestId());
                    tracker.attachInterstitialCallback(request);
                }
            }

            @Override
            public void onSkippedVideo() {
                SdkLogger.info2( logTag,"[onSkippedVideo]");
                if (tracker != null) {
                    tracker.onInterstitialResumed();
                }
            }

            @Override
            public void onVideoError() {
                SdkLogger.info2( logTag,"[onVideoError]");
            }

            @Override
            public void onInterstitialFullClick() {
                SdkLogger.info2( logTag,"[onInterstitialFullClick]");
                if (tracker != null) {
                    tracker.setInterstitialVisible(false);
                }
            }
        });
    }


    private void loadAd() {
        Map<String, Object> customData = new HashMap<>();
        customData.put("gdt", "gdt custom data");
        // The slot uses fixed settings: a 600x600 image size, volume 0.5, a reward amount of 3,
        // customData under the key "gdt", and the orientation mapping from the orientation field.
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setImageAdSize(600, 600)
                .setVolume(0.5f)
                .setUserID("user123")// 用户id
                .setCustomData(customData)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)
                .setOrientation(orientation == 0?1:2)
                .build();
        // Load results arrive asynchronously. loaded is set here, but active is not.
        ad.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                //广告加载成功回调
                SdkLogger.info2( logTag,"[onInterstitialFullAdLoad]");
                // isAvailable checks active and ad.isReady, not this flag.
                loaded = true;
                if (tracker != null) {
                    tracker.onInterstitialClicked();
                }
            }

            @Override
            public void onInterstitialFullCached() {
                //广告素材加载到本地的回调
                SdkLogger.info2( logTag,"[onInterstitialFullCached]");

            }

            @Override
            public void onInterstitialFullLoadFail(AdError adError) {
                //全屏广告失败回调
                SdkLogger.info2( logTag,"[onInterstitialFullLoadFail] code:" +adError.code +"  msg:"+adError.message);
                // Clearing both flags after a failed load keeps isAvailable false.
                active = false;
                loaded = false;
                if (tracker != null) {
                    tracker.bindBannerCallback(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }

            }
        });
    }

    @Override
    public void setTracker(FullVideoAdTracker listener) {
        // Replaces any earlier tracker; passing null stops event forwarding.
        this.tracker = listener;
    }

    @Override
    public void setPlacementId(String hzPlaceId) {
        // Stores the place id on the shared request, then calls show with whatever activity
        // activityRef already holds, subject to show's checks.
        this.request.setHzPlaceId(hzPlaceId);
        show();
    }

    @Override
    public void loadInterstitialInContext(Activity activity, String hzPlaceId) {
        this.request.setHzPlaceId(hzPlaceId);
        // Only a weak reference is kept; once the activity is collected, show treats it as
        // unavailable.
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Returns null when there is no ad, the ad is not ready, or the SDK has no best eCPM.
        if(ad!=null &&ad.isReady()) {
            GMAdEcpmInfo gmAdEcpmInfo = ad.getBestEcpm();
            if(gmAdEcpmInfo!=null) {
                // Builds a new info object on each call from the adapter's placeId and adType; the
                // eCPM is scaled by 100 in the same way as in onInterstitialFullShow.
                AdRequestInfo info = new AdRequestInfo(placeId, adType);
                info.setEcpm(""+(Double.parseDouble(gmAdEcpmInfo.getPreEcpm()) / 100));
                info.setNetworkPlacementId(gmAdEcpmInfo.getAdNetworkRitId());
                info.setNetworkType(NetworkTypeUtil.fromName(gmAdEcpmInfo.getAdNetworkPlatformName()));
                info.setRequestId(gmAdEcpmInfo.getRequestId());
                return info;
            }else{
                return null ;
            }
        }else{
            return null ;
        }

    }

    @Override
    public void destroy() {
        // The superclass destroy and the unregister call run on every call, before the null check.
        super.destroy();
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // The SDK ad and tracker are released once; a later destroy does nothing.
        if (ad == null) {
            return;
        }
        active = false;
        ad.destroy();
        ad = null ;
        tracker = null;
    }

    @Override
    public boolean isAvailable() {
        // active is checked first, so once destroy has set ad to null this returns false
        // without dereferencing it.
        return active&&ad.isReady();
    }

    @Override
    public void load() {
        // When the config is already loaded, the ad is requested now; otherwise loadAd waits for
        // configCallback. Calling load again before the config arrives passes the same callback
        // instance again.
        if(GMMediationAdSdk.configLoadSuccess()){
            SdkLogger.info2( logTag,"[load ad 当前config配置存在，直接加载广告]");
            //已经加载过配置，可以走后续加载广告的逻辑
            loadAd();
        }else{
            SdkLogger.info2( logTag,"[load ad 当前config配置不存在，正在请求config配置....]");
            //未加载过配置，先设置监听，等配置加载完成进行广告加载
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }

    }

    @Override
    public void show() {
        // Checks run in this order: an inactive adapter reports AD_OBJECT_INVALID, then a missing,
        // destroyed or finishing activity reports ACTIVITY_INVALID. Either failure returns before
        // ad is touched.
        if (!active) {
            if (tracker != null) {
                tracker.bindBannerCallback(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }

        // activity 不可用
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            if (tracker != null) {
                tracker.bindBannerCallback(AdError2.ACTIVITY_INVALID);
            }
            return;
        }

        // The outcome comes back through the constructor's listener, as onInterstitialFullShow or
        // onInterstitialFullShowFail.
        ad.showAd(activityRef.get());
    }

    @Override
    public void show(Activity activity) {
        // Replaces the held activity before running the shared show checks.
        activityRef = new WeakReference<>(activity);
        show();
    }
}
