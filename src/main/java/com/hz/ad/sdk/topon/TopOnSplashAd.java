/*
 * Wraps an ATSplashAd from the AnyThink SDK behind the AdAdapter and BannerAd interfaces, relaying
 * its load, show, click, dismiss and error events to a single AdSplashCallback. Each constructor
 * builds the SDK ad with its own anonymous listener and sets fixed local extras. setEventListener
 * attaches the callback and load starts the fetch. showInContainer stores a weak activity
 * reference and then shows the ad into the given ViewGroup. The listener writes the inherited
 * active and loaded flags, the shared request and lastShowId, which setContainer, isAvailable and
 * getAdInfo then read.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.adapter.banner.BannerAd;
import com.hz.ad.sdk.ads.AdSplashCallback;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class TopOnSplashAd extends AdAdapter implements BannerAd {

    private String logTag = "topon[splash] ===>";

    private ATSplashAd splashAd;

    private AdSplashCallback callback;
    /**
     * Show id of the last click that carried a non-empty show id; onAdClick compares each new
     * click against it.
     */
    private String lastShowId;

    @Override
    public void loadWithParams(Map<String, Object> params) {
        // Hands the caller's map to the SDK through setLocalExtra on the same splashAd that the
        // constructor already gave its width and height map.
        splashAd.setLocalExtra(params);
    }

    @Override
    public void setContainer(ViewGroup parent) {
        // The listener clears active once the ad has been shown, has failed or has timed out.
        // Showing again then reports AD_OBJECT_INVALID through setShowListener and never reaches
        // the SDK.
        if (!this.active) {
            if (callback != null) {
                callback.setShowListener(AdError2.AD_OBJECT_INVALID);
            }
            return;
        }
        // The activity is set by showInContainer and held weakly. If it is missing, collected,
        // finishing or destroyed, the ad is marked inactive and ACTIVITY_INVALID is reported.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            this.active = false;
            if (callback != null) {
                callback.setShowListener(AdError2.ACTIVITY_INVALID);
            }
            return;
        }
        splashAd.show(activityRef.get(), parent);
    }

    @Override
    public void loadInto(ViewGroup parent, String hpId) {
        // Records the placement id on the shared request before showing, so the request passed by
        // onAdShow carries it alongside the network fields.
        this.request.setHzPlaceId(hpId);
setContainer(parent);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Builds a new AdRequestInfo from the SDK's top ready ad and leaves the shared request
        // untouched. Returns null when the ad was destroyed, nothing is ready, or there is no top
        // ad info.
        if (splashAd != null) {
            ATAdStatusInfo atAdStatusInfo = splashAd.checkAdStatus();

            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {

                ATAdInfo atTopAdInfo = atAdStatusInfo.getATTopAdInfo();
                if (atTopAdInfo != null) {

                    AdRequestInfo requestInfo = new AdRequestInfo(placeId, adType);
                    requestInfo.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                    requestInfo.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                    requestInfo.setNetworkType(NetworkTypeMapper.fromFirmId(atTopAdInfo.getNetworkFirmId()));
                    requestInfo.setShowId(atTopAdInfo.getShowId());
                    requestInfo.setAdSourceId(atTopAdInfo.getAdsourceId());
                    requestInfo.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                    requestInfo.setCustomRule(atTopAdInfo.getCustomRule());
                    if (atTopAdInfo.getExtInfoMap() != null) {
                        // Extension values come typed as Object. A cast failure, for example
                        // expireTimestamp stored as an Integer, is caught and printed; any request
                        // id already set is kept, and the segment and A/B ids below are still
                        // filled.
                        try {
                            if (atTopAdInfo.getExtInfoMap().get("request_id") != null) {
                                requestInfo.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atTopAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                requestInfo.setExpireTimestamp((Long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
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
        // The superclass is cleared first. Afterwards, listener events find a null callback and
        // report nothing, and isAvailable short-circuits on the cleared active flag.
        super.destroy();
        active = false;
        splashAd = null;
        callback = null;
    }

    @Override
    public boolean isAvailable() {
        // True only while active and the SDK reports a ready ad. onAdShow, onNoAdError and
        // onAdLoadTimeout all clear active, so a used or failed instance stays unavailable.
        return active && splashAd.isAdReady();
    }

    @Override
    public void setEventListener(AdSplashCallback splashCallback) {
        this.callback = splashCallback;
        // Pushes the current request to the new listener at once, before any load result.
        this.callback.setAdInfo(request);
    }

    @Override
    public void load() {
        // Starts the SDK fetch; the outcome arrives later through onAdLoaded, onNoAdError or
        // onAdLoadTimeout.
        this.splashAd.loadAd();
    }

    @Override
    public void showInContainer(Activity activity, ViewGroup parent, String hpId) {
        this.request.setHzPlaceId(hpId);
        // The activity must be stored before loadInto, because setContainer checks it and passes
        // it to splashAd.show. A weak reference does not keep the activity alive.
        this.activityRef = new WeakReference<>(activity);
        this.loadInto(parent, hpId);
    }

    /**
     * Passes 10000 and bidResponse after the listener. Its onAdShow copies fewer fields into
     * request than the other constructor's does.
     */
    public TopOnSplashAd(Activity activity, String unit_id, String hpId, String bidResponse) {
        super(activity, unit_id, HZAdType.SPLASH.indexOf(), hpId);

        splashAd = new ATSplashAd(activity, unit_id, new ATSplashExListener() {

            @Override
            public void onAdClick(ATAdInfo entity) {
                SdkLogger.info(logTag, "[onAdClick]");
                // true when the same show is clicked again
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    // For example, with lastShowId null, a click on show A reports false and
                    // stores A; a second click on A reports true; a click with an empty show id
                    // reports false and leaves A stored.
                    if (entity.getShowId().equals(lastShowId)) {
                        if (callback != null) {
                            callback.onMuteChanged(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMuteChanged(false);
                        }
                        // Updated even when no callback is attached, so later comparisons still
                        // see this show.
                        lastShowId = entity.getShowId();
                    }
                } else {
                    if (callback != null) {
                        callback.onMuteChanged(false);
                    }
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                SdkLogger.info(logTag, "[onAdDismiss]");
                if (callback != null) {
                    // Every dismiss is forwarded as onAdSkipped; splashAdExtraInfo is not read.
                    callback.onAdSkipped();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                SdkLogger.info(logTag, "[onAdLoadTimeout]");
                // loaded is left as it was here. Only active is cleared.
                active = false;
                if (callback != null) {
                    callback.setLoadListener(AdError2.AD_LOAD_TIMEOUT);
                }
            }

            @Override
            public void onAdLoaded(boolean b) {
                SdkLogger.info(logTag, "[onAdLoaded] isTimeout:" + b);
                //不是超时时
                if (!b && callback != null) {
                    // loaded is set only when a callback is present, so a load with no listener
                    // is not recorded as loaded.
                    loaded = true;
                    // This branch requires b to be false, so setMuted always receives false here.
                    // A load reported with the timeout flag set changes nothing.
                    callback.setMuted(b);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                SdkLogger.info(logTag, "[onAdShow]");
                // Clearing both flags makes the instance single-use: isAvailable then returns
                // false and setContainer reports AD_OBJECT_INVALID.
                active = false;
                loaded = false;
                if (callback != null) {
                    // This variant copies only ecpm, placement, network type and show id into
                    // request.
                    request.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    request.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    request.setNetworkType(NetworkTypeMapper.fromFirmId(atAdInfo.getNetworkFirmId()));
                    request.setShowId(atAdInfo.getShowId());
                    // The same request object given earlier through setEventListener is passed
                    // again, now carrying the shown ad's fields.
                    callback.setAdInfoListener(request);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                SdkLogger.info(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                active = false;
                loaded = false;
                if (callback != null) {
                    // The SDK error's code, description, platform code and platform message are
                    // copied into an AdError2 and reported as a load failure.
                    callback.setLoadListener(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo topAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }

        }, 10000, bidResponse);
        // The fixed size of 1080 by 1920 and the click-confirm flag go to the SDK before any load;
        // loadWithParams can later pass another map.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", 1080);
        localMap.put("key_height", 1920);
        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);
    }

    public TopOnSplashAd(Activity activity, String unit_id, String hpId) {
        super(activity, unit_id, HZAdType.SPLASH.indexOf(), hpId);

        // Unlike the first constructor, this one passes null before the listener and 5000 after
        // it, with no bid response.
        splashAd = new ATSplashAd(activity, unit_id, null, new ATSplashExListener() {

            @Override
            public void onAdClick(ATAdInfo entity) {
                SdkLogger.info(logTag, "[onAdClick]");
                // true when the same show is clicked again
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    // Same repeat-click test as the first constructor: a match with lastShowId
                    // reports true, anything else reports false.
                    if (entity.getShowId().equals(lastShowId)) {
                        if (callback != null) {
                            callback.onMuteChanged(true);
                        }
                    } else {
                        if (callback != null) {
                            callback.onMuteChanged(false);
                        }
                        lastShowId = entity.getShowId();
                    }
                } else {
                    if (callback != null) {
                        callback.onMuteChanged(false);
                    }
                }
            }

            @Override
            public void onAdDismiss(ATAdInfo entity, ATSplashAdExtraInfo splashAdExtraInfo) {
                SdkLogger.info(logTag, "[onAdDismiss]");
                if (callback != null) {
                    callback.onAdSkipped();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                SdkLogger.info(logTag, "[onAdLoadTimeout]");
                // Only active is cleared; loaded keeps whatever value it had.
                active = false;
                if (callback != null) {
                    callback.setLoadListener(AdError2.AD_LOAD_TIMEOUT);
                }
            }

            @Override
            public void onAdLoaded(boolean b) {
                SdkLogger.info(logTag, "[onAdLoaded] isTimeout:" + b);
                //不是超时时
                if (!b && callback != null) {
                    // As in the first constructor, loaded is recorded only when a callback is
                    // attached and the timeout flag is false.
                    loaded = true;
                    callback.setMuted(b);
                }
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo entity, boolean isSuccess) {

            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                SdkLogger.info(logTag, "[onAdShow]");
                // Marks the instance used before reporting, whether or not a callback is present.
                active = false;
                loaded = false;
                if (callback != null) {
                    request.setEcpm(String.valueOf(atAdInfo.getEcpm()));
                    request.setNetworkPlacementId(atAdInfo.getNetworkPlacementId());
                    request.setNetworkType(NetworkTypeMapper.fromFirmId(atAdInfo.getNetworkFirmId()));
                    request.setShowId(atAdInfo.getShowId());
                    // Besides ecpm, placement, network type and show id, this variant also copies
                    // the source id, index, custom rule, request id, expiry, segment and A/B ids,
                    // the same fields getAdInfo builds.
                    request.setAdSourceId(atAdInfo.getAdsourceId());
                    request.setAdSourceIndex(atAdInfo.getAdsourceIndex());
                    request.setCustomRule(atAdInfo.getCustomRule());
                    if (atAdInfo.getExtInfoMap() != null) {
                        // A failed cast is printed and skipped; the segment and A/B ids below are
                        // still copied.
                        try {
                            if (atAdInfo.getExtInfoMap().get("request_id") != null) {
                                request.setRequestId((String) atAdInfo.getExtInfoMap().get("request_id"));
                            }
                            if (atAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                request.setExpireTimestamp((Long) atAdInfo.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    request.setSegmentId(atAdInfo.getSegmentId());
                    request.setAbTestId(atAdInfo.getABTestId());
                    callback.setAdInfoListener(request);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                SdkLogger.info(logTag, "[onNoAdError] code:" + adError.getCode() + "  msg:" + adError.getDesc());
                // Failure clears both flags, so this instance cannot be shown afterwards.
                active = false;
                loaded = false;
                if (callback != null) {
                    callback.setLoadListener(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo topAdInfo, ATNetworkConfirmInfo networkConfirmInfo) {
            }

        }, 5000);
        // Same fixed local extras as the first constructor, applied right after the SDK ad is
        // created.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("key_width", 1080);
        localMap.put("key_height", 1920);
        localMap.put("ad_click_confirm_status", true);
        splashAd.setLocalExtra(localMap);
    }
}
