/*
 * Adapts one ATInterstitial to the app's SplashAd and InterstitialLoader contracts. The
 * constructor creates the ad and registers one listener that turns each ad callback into calls on
 * whichever trackers are set: InterstitialAdTracker through setEventListener and
 * FullVideoAdTracker through setTracker. Both may be set, and then both receive events. The shared
 * request object is handed to each tracker when it is set, and is filled in place when an ad
 * shows. load() only starts fetching, while every show entry point, loadWithSlot included, ends in
 * show(), which needs the inherited active flag true and a live activity.
 */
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
import com.hz.ad.sdk.ads.InterstitialAdTracker;
import com.hz.ad.sdk.adapter.splash.SplashAd;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.interstitial.InterstitialLoader;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;

/**
 * Wraps one ATInterstitial for a placement. As an interstitial (SplashAd, INTERSTITIAL type) it
 * reports to an InterstitialAdTracker; as a full-screen video (InterstitialLoader, FULL_VIDEO type)
 * it forwards its events to a FullVideoAdTracker.
 */
public class TopOnInterstitialAdapter extends AdAdapter implements SplashAd, InterstitialLoader {

    /**
     * Prefix for every log line, fixed at construction from the ad type.
     */
    private String logTag;
    /**
     * Show id of the most recent click whose id differed from the one before, used to tell a
     * repeated click on the same shown ad from a new one.
     */
    private String lastShowId;

    private ATInterstitial interstitialAd;
    private InterstitialAdTracker adTracker;
    /**
     * Set only through setTracker. Every callback checks it for null, so the adapter works with
     * either tracker, both, or neither.
     */
    private FullVideoAdTracker listener; //全屏监听器

    public TopOnInterstitialAdapter(Activity context, String unitId, String mPlaceId) {
        this(context, unitId, mPlaceId, HZAdType.INTERSTITIAL);
    }

    public TopOnInterstitialAdapter(Activity context, String unitId, String mPlaceId, HZAdType type) {
        super(context, unitId, type.indexOf(), mPlaceId);
        // FULL_VIDEO gets the full tag. Any other type, INTERSTITIAL included, gets the
        // interstitial tag.
        logTag = type == HZAdType.FULL_VIDEO ? "topon[full] ===>" : "topon[interstitial] ===>";
        interstitialAd = new ATInterstitial(context, unitId);
        // The listener is registered once, but it reads adTracker and listener at call time, so
        // trackers set after construction still receive every later event.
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
            public void onInterstitialAdClicked(ATAdInfo entity) { //当点击广告时调用。
                SdkLogger.log(logTag, "[onInterstitialAdClicked]");
                // true when this show id was already clicked before. Clicks on "a", "a", "b"
                // report false, true, false.
                if (!TextUtils.isEmpty(entity.getShowId())) {
                    // An empty or null show id reports false and leaves lastShowId unchanged. So
                    // clicks on "a", "", "a" report false, false, true.
                    if (entity.getShowId().equals(lastShowId)) {
                        if (adTracker!=null) adTracker.onSkipChanged(true);
                        if (listener != null) listener.setInterstitialVisible(true);
                    } else {
                        if (adTracker!=null) adTracker.onSkipChanged(false);
                        if (listener != null) listener.setInterstitialVisible(false);
                        lastShowId = entity.getShowId(); //记录本次点击的showId
                    }
                } else {
                    if (adTracker!=null) adTracker.onSkipChanged(false);
                    if (listener != null) listener.setInterstitialVisible(false);
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo entity) { //当展示中的插屏广告关闭时调用。
                SdkLogger.log(logTag, "[onInterstitialAdClose]");
                // The close event reaches adTracker as onAdLoaded and the full-video tracker as
                // setLoadTimeout. The active and loaded flags are not touched here, because the
                // show callback already cleared them.
                if (adTracker!=null)
                    adTracker.onAdLoaded();
                if (listener != null) {
                    // The tracker measures the play time itself, so the argument carries nothing.
                    listener.setLoadTimeout(0);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) { //当插屏广告加载失败时调用。
                SdkLogger.log(logTag, "[onInterstitialAdLoadFail]" + adError.getPlatformCode() + adError.getPlatformMSG());
                // Clearing both flags makes show() report AD_OBJECT_INVALID and isAvailable return
                // false until active is set true again.
                active = false;
                loaded = false;
                // Keeps both levels of the failure: TopOn's own code and description, and the
                // underlying network's platform code and message.
                AdError2 error = new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG());
                if (adTracker!=null)
                    adTracker.setLoadListener(error);
                if (listener != null)
                    listener.onInterstitialLoadFailed(error);
            }

            @Override
            public void onInterstitialAdLoaded() { //插屏广告加载成功时调用。
                SdkLogger.log(logTag, "[onInterstitialAdLoaded]");
                // Only loaded is set. active is left as it was, so a loaded ad still cannot be
                // shown unless active is already true.
                loaded = true;
                if (adTracker!=null)
                    adTracker.onAdClosed();
                if (listener != null)
                    listener.onInterstitialClicked();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo entity) { //当展示插屏广告时调用
                SdkLogger.log(logTag, "[onInterstitialAdShow]showId:" + entity.getShowId());
                // Clearing both flags on show means a second show() on the same adapter reports
                // AD_OBJECT_INVALID instead of showing again.
                active = false; loaded = false;
                if (adTracker!=null || listener != null){
                    // Fills the shared request with the ad actually shown. It is filled only when
                    // a tracker is set, since only the tracker receives it.
                    request.setEcpm(String.valueOf(entity.getEcpm()));
                    request.setNetworkPlacementId(entity.getNetworkPlacementId());
                    // The TopOn network firm id is translated through NetworkTypeMapper into the
                    // app's own network type.
                    request.setNetworkType(NetworkTypeMapper.fromFirmId(entity.getNetworkFirmId()));
                    request.setShowId(entity.getShowId());
                    request.setAdSourceId(entity.getAdsourceId());
                    request.setAdSourceIndex(entity.getAdsourceIndex());
                    request.setCustomRule(entity.getCustomRule());
                    if (entity.getExtInfoMap() != null) {
                        // Both casts sit in one try block. If the request_id value is not a
                        // String, the ClassCastException also skips the expireTimestamp step. The
                        // fields set after the block are still filled.
                        try {
                            if (entity.getExtInfoMap().get("request_id") != null) {
                                request.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            }
                            if (entity.getExtInfoMap().get("expireTimestamp") != null) {
                                request.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    request.setSegmentId(entity.getSegmentId());
                    request.setAbTestId(entity.getABTestId());
                    // The same filled request object goes to both trackers when both are set.
                    if (adTracker != null) adTracker.setAdInfoListener(request);
                    if (listener != null) listener.attachInterstitialCallback(request);
                }
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo entity) { //当插屏广告视频播放完毕时调用。
                SdkLogger.log(logTag, "[onInterstitialAdVideoEnd]");
                if (listener != null) {
                    // Video end reaches only the full-video tracker, as onInterstitialClosed.
                    // adTracker gets no event for it.
                    listener.onInterstitialClosed();
                }
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) { //当展示插屏广告视频出现问题时调用。
                SdkLogger.log(logTag, "[onInterstitialAdVideoError] code:" + adError.getCode() + "   msg:" + adError.getDesc());
                if (listener != null) {
                    // Video playback errors go only to the full-video tracker, through
                    // bindBannerCallback. adTracker is not told.
                    listener.bindBannerCallback(new AdError2(adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo entity) { //插屏广告视频开始播放时调用。
                SdkLogger.log(logTag, "[onInterstitialAdVideoStart]");
                if (listener != null) {
                    // Video start reaches the full-video tracker as onInterstitialPaused.
                    listener.onInterstitialPaused();
                }
            }
        });
    }

    @Override
    public void loadWithSlot(String placeId) {
        // Records the place id and then shows at once rather than calling load(). This needs an
        // activity already held from show(Activity) or showWithSlot, otherwise the trackers get
        // ACTIVITY_INVALID.
        this.request.setHzPlaceId(placeId);
        show();
    }

    @Override
    public void setPlacementId(String hzPlaceId) {
        // Same path as loadWithSlot, so setting the placement id also attempts a show.
        loadWithSlot(hzPlaceId);
    }

    @Override
    public void showWithSlot(Activity activity, String placeId) {
        this.request.setHzPlaceId(placeId);
        // Replaces the held activity. loadWithSlot keeps whichever activity was set before.
        this.activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public void loadInterstitialInContext(Activity activity, String hzPlaceId) {
        // Delegates to showWithSlot, so this call replaces the held activity and shows
        // immediately.
        showWithSlot(activity, hzPlaceId);
    }

    @Override
    public void setEventListener(InterstitialAdTracker adTracker) {
        // Replaces any earlier tracker, which stops receiving events. A null argument fails on the
        // next line with a NullPointerException.
        this.adTracker = adTracker;
        // The tracker gets request now. onInterstitialAdShow fills it later and passes it again
        // through setAdInfoListener.
        adTracker.setAdInfo(request);
    }

    @Override
    public void setTracker(FullVideoAdTracker listener) {
        // The listener must not be null, since it is used on the next line. It gets the same
        // request object that the show callback fills later.
        this.listener = listener;
        this.listener.setAdInfo(request);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Reads TopOn's cache status for the top-ranked ready ad, without loading or showing
        // anything.
        if (interstitialAd!=null) {
            ATAdStatusInfo adStatusInfo = interstitialAd.checkAdStatus();
            if (adStatusInfo != null){
                if (adStatusInfo.isReady()) {
                    ATAdInfo atTopAdInfo = adStatusInfo.getATTopAdInfo();
                    if (atTopAdInfo!=null){
                        // A fresh AdRequestInfo, not the shared request, so checking the top ad
                        // never overwrites the data recorded when an ad was shown. Returns null
                        // unless an ad is ready with top ad info.
                        AdRequestInfo request = new AdRequestInfo(this.placeId, this.adType);
                        request.setEcpm(String.valueOf(atTopAdInfo.getEcpm()));
                        request.setNetworkPlacementId(atTopAdInfo.getNetworkPlacementId());
                        request.setNetworkType(NetworkTypeMapper.fromFirmId(atTopAdInfo.getNetworkFirmId()));
                        request.setShowId(atTopAdInfo.getShowId());
                        request.setAdSourceId(atTopAdInfo.getAdsourceId());
                        request.setAdSourceIndex(atTopAdInfo.getAdsourceIndex());
                        request.setCustomRule(atTopAdInfo.getCustomRule());
                        if (atTopAdInfo.getExtInfoMap() != null) {
                            try {
                                if (atTopAdInfo.getExtInfoMap().get("request_id") != null) {
                                    request.setRequestId((String) atTopAdInfo.getExtInfoMap().get("request_id"));
                                }
                                if (atTopAdInfo.getExtInfoMap().get("expireTimestamp") != null) {
                                    request.setExpireTimestamp((Long) atTopAdInfo.getExtInfoMap().get("expireTimestamp"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        request.setSegmentId(atTopAdInfo.getSegmentId());
                        request.setAbTestId(atTopAdInfo.getABTestId());
                        return request;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void destroy() {
        // After this, isAvailable still returns false without touching the null ad, because active
        // is false and the && stops there.
        super.destroy();
        this.active = false;
        this.interstitialAd = null;
        this.adTracker = null;
        this.listener = null;
    }

    @Override
    public boolean isAvailable() {
        // Both conditions must hold: the adapter's own active flag and TopOn's readiness check. A
        // ready ad with active false still counts as unavailable.
        return active && interstitialAd.isAdReady();
    }

    @Override
    public void load() {
        // Only starts the fetch. The result arrives later in onInterstitialAdLoaded or
        // onInterstitialAdLoadFail.
        interstitialAd.load();
    }

    @Override
    public void show() {
        // The active check comes before the activity check, so an inactive adapter reports
        // AD_OBJECT_INVALID even when no activity is held.
        if (!active){
            if (adTracker!=null) adTracker.setShowListener(AdError2.AD_OBJECT_INVALID);
            if (listener != null) listener.bindBannerCallback(AdError2.AD_OBJECT_INVALID);
            return;
        }
        // The activity is held weakly, so it may already be collected. It must also be neither
        // destroyed nor finishing, or the trackers get ACTIVITY_INVALID instead of a show.
        if (activityRef!=null && activityRef.get()!=null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
            interstitialAd.show(activityRef.get());
        } else {
            if (adTracker!=null) adTracker.setShowListener(AdError2.ACTIVITY_INVALID);
            if (listener != null) listener.bindBannerCallback(AdError2.ACTIVITY_INVALID);
        }
    }

    @Override
    public void show(Activity activity) {
        // Replaces the held activity before showing, so later loadWithSlot calls reuse this one.
        this.activityRef = new WeakReference<>(activity);
        show();
    }
}
