package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.ads.FullVideoAdTracker;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;

/**
 * Wraps one ATInterstitial for a placement and forwards its events to a FullVideoAdTracker; the
 * adapter is registered under the FULL_VIDEO ad type.
 */
public class ToponInterstitialAdapter extends AdAdapter implements InterstitialListener {
    private ATInterstitial interstitialAd;   //topon插屏广告
    private String logTag = "topon[full] ===>"; //log tag
    private String lastShowId; //上次点击的广告showId
    private FullVideoAdTracker listener; //全屏监听器


    public ToponInterstitialAdapter(final Activity activity, String placeId, String hzPlaceId) {
        super(activity, placeId, HZAdType.FULL_VIDEO.indexOf(), hzPlaceId); //初始化
        interstitialAd = new ATInterstitial(activity, placeId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
                SdkLogger.debug2(logTag, "[onDeeplinkCallback]");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                SdkLogger.debug2(logTag, "[onDownloadConfirm]");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) { //当点击广告时调用。
                SdkLogger.debug2(logTag, "[onInterstitialAdClicked]");
                // Repeated clicks are tracked per showId. Clicks on "a", "a", "b" report visible
                // as false, true, false. An empty showId always reports false and is not recorded.
                if(!TextUtils.isEmpty(entity.getShowId())){
                    if(entity.getShowId().equals(lastShowId)){ //当前showId不为空，并且和上次点击的showId相等
                        if(listener != null){
                            listener.setInterstitialVisible(true);
                        }
                    }else {
                        if(listener != null){
                            listener.setInterstitialVisible(false);
                        }
                        lastShowId = entity.getShowId(); //记录本次点击的showId
                    }
                }else {
                    if(listener != null){
                        listener.setInterstitialVisible(false);
                    }
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) { //当展示中的插屏广告关闭时调用。
                SdkLogger.debug2(logTag, "[onInterstitialAdClose]");
                if(listener != null){
                    // Closing resets the play start time to 0 so the next show does not carry over
                    // the old start time.
                    listener.setPlayStartTime(0); //设置播放开始时间
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) { //当插屏广告加载失败时调用。
                SdkLogger.debug2(logTag, "[onInterstitialAdLoadFail]");
                // A failed load leaves nothing showable, so both flags are cleared before the
                // tracker is told.
                isLoading = false;
                adReady = false;
                if(listener != null){
                    listener.onInterstitialLoadFail(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onInterstitialAdLoaded() { //插屏广告加载成功时调用。
                SdkLogger.debug2(logTag, "[onInterstitialAdLoaded]");
                adReady = true;
                if(listener != null){
                    listener.onInterstitialClicked();
                }
            }

            @Override
            public void onInterstitialAdShow(final ATAdInfo entity) { //当展示插屏广告时调用
                SdkLogger.debug2(logTag, "[onInterstitialAdShow]");
                SdkLogger.debug2(logTag, "[onInterstitialAdShow]showId:" + entity.getShowId());
                isLoading = false;
                // A shown ad is used up, so adReady is cleared here.
                adReady = false;
                // The shared adInfo is only filled when a listener is set; without one the show
                // data is dropped.
                if(listener != null){
                    adInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adInfo.setNetworkType(NetworkTypeMapper.map(entity.getNetworkFirmId()));
                    adInfo.setShowId(entity.getShowId());
                    adInfo.setAdSourceId(entity.getAdsourceId());
                    adInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adInfo.setCustomRule(entity.getCustomRule());
                    if(entity.getExtInfoMap() != null){
                        // A value of an unexpected type throws ClassCastException here. It is
                        // caught, but any field after the failing cast in this block is skipped.
                        // Segment and A/B test ids are set outside the try, so they are still
                        // filled.
                        try {
                            if(entity.getExtInfoMap().get("request_id") != null){
                                adInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            }
                            if(entity.getExtInfoMap().get("expireTimestamp") != null){
                                adInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    adInfo.setSegmentId(entity.getSegmentId());
                    adInfo.setAbTestId(entity.getABTestId());
                    listener.attachInterstitialCallback(adInfo);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) { //当插屏广告视频播放完毕时调用。
                SdkLogger.debug2(logTag, "[onInterstitialAdVideoEnd]");
                if(listener != null){
                    listener.onInterstitialVideoEnd();
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) { //当展示插屏广告视频出现问题时调用。
                SdkLogger.debug2(logTag, "[onInterstitialAdVideoError] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                if(listener != null){
                    listener.onInterstitialError(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) { //插屏广告视频开始播放时调用。
                SdkLogger.debug2(logTag, "[onInterstitialAdVideoStart]");
                if(listener != null){
                    listener.onInterstitialPaused();
                }
            }
        });
    }

    @Override
    public void setListener(FullVideoAdTracker listener) {
        // The listener must not be null, since it is used on the next line. It gets the same
        // adInfo object that the show callback fills later.
        this.listener = listener;
        this.listener.setAdInfo(adInfo);
    }

    @Override
    public void showWithPlaceId(String hzPlaceId) {
        adInfo.setHzPlaceId(hzPlaceId);
        show();
    }

    @Override
    public void showWithActivity(Activity activity, String hzPlaceId) {
        adInfo.setHzPlaceId(hzPlaceId);
        // Held weakly so the adapter does not keep the activity alive.
        this.activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Builds a new AdRequestInfo from the top ready ad and leaves the shared adInfo untouched.
        // Returns null after destroy(), when no ad is ready, or when there is no top ad info.
        if(interstitialAd != null){
            ATAdStatusInfo atAdStatusInfo = interstitialAd.checkAdStatus();
            if(atAdStatusInfo != null && atAdStatusInfo.isReady()){
                ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                if(atTopAdInfo != null){
                    AdRequestInfo requestInfo = new AdRequestInfo(placeId, adType);
                    requestInfo.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                    requestInfo.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                    requestInfo.setNetworkType(NetworkTypeMapper.map(atTopAdInfo.getNetworkFirmId()));
                    requestInfo.setShowId(atTopAdInfo.getShowId());
                    requestInfo.setAdSourceId(atTopAdInfo.getAdsourceId());
                    requestInfo.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                    requestInfo.setCustomRule(atTopAdInfo.getCustomRule());
                    if(atTopAdInfo.getExtInfoMap() != null){
                        try {
                            if(atTopAdInfo.getExtInfoMap().get("request_id") != null){
                                requestInfo.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if(atTopAdInfo.getExtInfoMap().get("expireTimestamp") != null){
                                requestInfo.setExpireTimestamp((Long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    requestInfo.setSegmentId(atTopAdInfo.getSegmentId());
                    requestInfo.setAbTestId(atTopAdInfo.getABTestId());
                    return requestInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        isLoading = false;
        // After this, load() and isAvailable() must not be called, because both use interstitialAd
        // without a null check.
        interstitialAd = null;
        listener = null;
    }

    @Override
    public boolean isAvailable() {
        return isLoading && interstitialAd.isAdReady();
    }

    @Override
    public void load() {
        interstitialAd.load();
    }

    @Override
    public void show() {
        if(!isLoading){
            if(listener != null){
                listener.onInterstitialError(AdError2.AD_OBJECT_INVALID);
            }
        }else {
            // A missing, collected, destroyed or finishing activity is reported as
            // ACTIVITY_INVALID instead of being passed to the SDK.
            if(activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()){
                if(listener != null){
                    listener.onInterstitialError(AdError2.ACTIVITY_INVALID);
                }
            }else {
                interstitialAd.show(activityRef.get());
            }
        }
    }

    @Override
    public void show(Activity activity) {
        // Replaces any activity stored earlier, then shows.
        activityRef = new WeakReference<>(activity);
        show();
    }
}
