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
import com.hz.ad.sdk.ads.InterstitialAdTracker;
import com.hz.ad.sdk.adapter.splash.SplashAd;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.model.HzAdError;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;

public class TopOnInterstitialAdapter extends AdAdapter implements SplashAd {

    private String logTag = "topon[interstitial] ===>";
    /**
     * Show id of the last click seen. A second click with the same id is reported to the tracker
     * as a skip.
     */
    private String lastShowId;

    private ATInterstitial interstitialAd;
    private InterstitialAdTracker adTracker;

    public TopOnInterstitialAdapter(Activity context, String unitId, String mPlaceId) {
        super(context, unitId, HZAdType.INTERSTITIAL.indexOf(), mPlaceId);
        interstitialAd = new ATInterstitial(context, unitId);
        interstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {
                SdkLogger.log(logTag, "[onDeeplinkCallback]");
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
                SdkLogger.log(logTag, "[onDownloadConfirm]");
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo entity) {
                SdkLogger.log(logTag, "[onInterstitialAdClicked]");
                // true when this show id was already clicked before
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    if (entity.getShowId().equals(lastShowId)) {
                        if (adTracker!=null) adTracker.onSkipChanged(true);
                    } else {
                        if (adTracker!=null) adTracker.onSkipChanged(false);
                        lastShowId = entity.getShowId();
                    }
                } else {
                    // A click without a show id always counts as a first click and leaves
                    // lastShowId unchanged.
                    if (adTracker!=null) adTracker.onSkipChanged(false);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) {
                SdkLogger.log(logTag, "[onInterstitialAdClose]");
                if (adTracker!=null)
                    adTracker.onAdDismissed();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                SdkLogger.log(logTag, "[onInterstitialAdLoadFail]" + adError.getPlatformCode() + adError.getPlatformMSG());
                // Clearing active makes show() report AD_OBJECT_INVALID until active is set again.
                active = false;
                loaded = false;
                if (adTracker!=null)
                    adTracker.setLoadListener(new HzAdError(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
            }

            @Override
            public void onInterstitialAdLoaded() {
                SdkLogger.log(logTag, "[onInterstitialAdLoaded]");
                loaded = true;
                if (adTracker!=null)
                    adTracker.onAdClosed();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) {
                SdkLogger.log(logTag, "[onInterstitialAdShow]");
                // A shown ad is used up. Both flags are cleared, so isAvailable stays false and
                // show() reports AD_OBJECT_INVALID until active is set again.
                active = false; loaded = false;
                if (adTracker!=null){
                    // Fills the shared query with the ad actually shown. It is filled only when a
                    // tracker is set, since only the tracker receives it.
                    query.setEcpm(String.valueOf(entity.getEcpm()));
                    query.setNetworkPlacementId(entity.getNetworkPlacementId());
                    query.setNetworkType(NetworkTypeMapper.map(entity.getNetworkFirmId()));
                    query.setShowId(entity.getShowId());
                    query.setAdSourceId(entity.getAdsourceId());
                    query.setAdSourceIndex(entity.getAdsourceIndex());
                    query.setCustomRule(entity.getCustomRule());
                    if (entity.getExtInfoMap() != null) {
                        // A map value of another type throws ClassCastException here. It is
                        // caught, so only the remaining ext fields are skipped; segment and AB
                        // test ids below are still set.
                        try {
                            if (entity.getExtInfoMap().get("request_id") != null) {
                                query.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            }
                            if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                                query.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    query.setSegmentId(entity.getSegmentId());
                    query.setAbTestId(entity.getABTestId());
                    adTracker.setAdInfoListener(query);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) {
                SdkLogger.log(logTag, "[onInterstitialAdVideoEnd]");
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                SdkLogger.log(logTag, "[onInterstitialAdVideoError]");
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) {
                SdkLogger.log(logTag, "[onInterstitialAdVideoStart]");
            }
        });
    }

    @Override
    public void showWithHzPlaceId(String placeId) {
        this.query.setHzPlaceId(placeId);
        show();
    }

    @Override
    public void showWithSlot(Activity activity, String placeId) {
        this.query.setHzPlaceId(placeId);
        // Replaces the held activity. showWithHzPlaceId keeps whichever activity was set before.
        this.activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void setEventListener(InterstitialAdTracker adTracker) {
        this.adTracker = adTracker;
        // The tracker gets query now. onInterstitialAdShow fills it later and passes it again
        // through setAdInfoListener.
        adTracker.setRequestInfo(query);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        if (interstitialAd!=null) {
            ATAdStatusInfo adStatusInfo = interstitialAd.checkAdStatus();
            if (adStatusInfo != null){
                if (adStatusInfo.isReady()) {
                    ATAdInfo atTopAdInfo = adStatusInfo.getATTopAdInfo();
                    if (atTopAdInfo!=null){
                        // A fresh AdRequestInfo, not the shared query, so checking the top ad
                        // never overwrites the data recorded when an ad was shown. Returns null
                        // unless an ad is ready with top ad info.
                        AdRequestInfo query = new AdRequestInfo(this.placeId, this.adType);
                        query.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                        query.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                        query.setNetworkType(NetworkTypeMapper.map(atTopAdInfo.getNetworkFirmId()));
                        query.setShowId(atTopAdInfo.getShowId());
                        query.setAdSourceId(atTopAdInfo.getAdsourceId());
                        query.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                        query.setCustomRule(atTopAdInfo.getCustomRule());
                        if (atTopAdInfo.getExtInfoMap() != null) {
                            try {
                                if (atTopAdInfo.getExtInfoMap().get("request_id") != null) {
                                    query.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                                }
                                if (atTopAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                    query.setExpireTimestamp((Long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        query.setSegmentId(atTopAdInfo.getSegmentId());
                        query.setAbTestId(atTopAdInfo.getABTestId());
                        return query;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        this.active = false;
        // After destroy the ad object is null, so load, show and isAvailable must not be called
        // again.
        this.interstitialAd = null;
        this.adTracker = null;
    }

    @Override
    public boolean isAvailable() {
        // Needs both the adapter's own flag and the SDK's readiness.
        return active && interstitialAd.isAdReady();
    }

    @Override
    public void load() {
        interstitialAd.load();
    }

    @Override
    public void show() {
        // Checked before the activity, so an inactive adapter reports AD_OBJECT_INVALID even when
        // no activity is held.
        if (!active){
            if (adTracker!=null) adTracker.setShowListener(HzAdError.AD_OBJECT_INVALID);
            return;
        }
        // The activity is held weakly and must still be alive, not destroyed and not finishing.
        // Without a tracker a failed show is silent.
        if (activityRef!=null && activityRef.get()!=null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing())
            interstitialAd.show(activityRef.get());
        else if (adTracker!=null)
            adTracker.setShowListener(HzAdError.ACTIVITY_INVALID);
    }

    @Override
    public void show(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        show();
    }
}
