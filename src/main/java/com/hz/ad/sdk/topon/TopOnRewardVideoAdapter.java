/*
 * Adapts a TopOn (AnyThink) rewarded video ad object to the SDK's AdAdapter and RewardView
 * contract. The constructor creates the ad object with local extras and attaches one listener.
 * That listener turns each SDK callback into a call on the attached RewardVideoAdReporter and
 * keeps the inherited active and loaded flags in step with the ad's state. load() asks the SDK to
 * fetch an ad, while show() and its overloads display it only after the listener has marked it
 * active and a live activity is held in activityRef. Ad details are copied into the shared request
 * object at play start, and into a fresh AdRequestInfo when getAdInfo() polls the ad's status.
 */
package com.hz.ad.sdk.topon;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.hz.ad.sdk.ads.RewardVideoAdReporter;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.reward.RewardView;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnRewardVideoAdapter extends AdAdapter implements RewardView {
    private ATRewardVideoAd rewardVideoAd;
    /**
     * Receives every listener callback. It stays null until setReporter runs and becomes null
     * again after destroy, so every use checks for null except inside setReporter itself.
     */
    private RewardVideoAdReporter reporter;
    /**
     * Show id of the last clicked ad, which lets the click handler tell a repeat click on the same
     * impression from the first one.
     */
    private String lastShowId;
    private String logTag = "topon[rewardVideo] ===>";

    public TopOnRewardVideoAdapter(Activity activity, String slotId, String posId, int requestCount) {
        super(activity, slotId, HZAdType.REWARD_VIDEO.indexOf(), posId);
        // Must run before setAdListener below, since the listener is attached to the object this
        // call creates.
        initRewardVideoAd(activity, slotId);
        if (rewardVideoAd != null) {
            rewardVideoAd.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdLoaded]");
                    // Queried only so the cached ads can be logged; the list is not otherwise
                    // used.
                    List<ATAdInfo> atAdInfos = rewardVideoAd.checkValidAdCaches();
                    String adInfoStr = atAdInfos == null?"null": JSON.toJSONString(atAdInfos);
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdLoaded]---"+ adInfoStr);
                    // Setting active here is what lets show() go on to display the ad; the
                    // reporter is then told through onRewardEarned.
                    loaded = true;
                    active = true;

                    if (null != reporter) {
                        reporter.onRewardEarned();
                    }
                }

                @Override
                public void onRewardedVideoAdFailed(AdError errorMsg) {
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdFailed] code:"+errorMsg.getCode()+"  msg:"+errorMsg.getDesc());
                    // Clearing both flags makes show() report AD_OBJECT_INVALID until a later load
                    // succeeds.
                    active = false;
                    loaded = false;
                    if (reporter != null) {
                        // Carries both the mediation-level code and description and the underlying
                        // network's code and message to the reporter.
                        AdError2 error2 = new AdError2(errorMsg.getCode(), errorMsg.getDesc(), errorMsg.getPlatformCode(), errorMsg.getPlatformMSG());
                        reporter.setRewardCallback(error2);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayStart(ATAdInfo entity) {
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdPlayStart]  "+JSON.toJSONString(entity));
                    // Clearing the flags at play start means the same loaded ad cannot be shown
                    // again through show(); a new load must succeed first.
                    active = false;
                    loaded = false;
                    if (null != reporter) {
                        // These fields are written into the same request object the reporter
                        // received in setReporter. They are filled only while a reporter is
                        // attached.
                        request.setEcpm(String.valueOf(entity.getEcpm()));
                        request.setNetworkPlacementId(entity.getNetworkPlacementId());
                        request.setNetworkType(NetworkTypeMapper.fromFirmId(entity.getNetworkFirmId()));
                        request.setShowId(entity.getShowId());
                        request.setAdSourceId(entity.getAdsourceId());
                        request.setAdSourceIndex(entity.getAdsourceIndex());
                        request.setCustomRule(entity.getCustomRule());
                        if(entity.getExtInfoMap() != null) {
                            // The casts throw ClassCastException if the map holds another type;
                            // the exception is caught and printed. Because both keys share one try
                            // block, a bad request_id also skips expireTimestamp.
                            try {
                                if(entity.getExtInfoMap().get("request_id") != null) {
                                    request.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                                }
                                if(entity.getExtInfoMap().get("expireTimestamp") != null) {
                                    request.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                                }
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                        }
                        // These run after the try block, so they are set even if an ext-info cast
                        // failed.
                        request.setSegmentId(entity.getSegmentId());
                        request.setAbTestId(entity.getABTestId());
                        // Hands the now-filled shared request to the reporter.
                        reporter.setInterstitialCallback(request);
                    }
                }

                @Override
                public void onRewardedVideoAdPlayEnd(ATAdInfo entity) {
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdPlayEnd] "+JSON.toJSONString(entity));
                    if (null != reporter) {
                        // Play end changes no adapter state; it is only forwarded to the reporter.
                        reporter.onRewardStarted();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayFailed(AdError value, ATAdInfo entity) {
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdPlayFailed] "+JSON.toJSONString(entity));
                    if (null != reporter) {
                        reporter.onRewardFailed();
                    }
                }

                @Override
                public void onRewardedVideoAdPlayClicked(ATAdInfo entity) {
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdPlayClicked]  "+ JSON.toJSONString(entity));
                    // Worked case: a first click with show id "s1" reports false and stores "s1",
                    // and a second click with "s1" reports true. A click with a different id
                    // reports false and replaces the stored id. An empty or null id reports false
                    // and leaves lastShowId unchanged.
                    if (!TextUtils.isEmpty(entity.getShowId())) {
                        if (entity.getShowId().equals(lastShowId)) {
                            if (null != reporter) {
                                reporter.onRewardVisibilityChanged(true);
                            }
                        } else {
                            if (null != reporter) {
                                reporter.onRewardVisibilityChanged(false);
                            }
                            lastShowId = entity.getShowId();
                        }
                    } else {
                        if (null != reporter) {
                            reporter.onRewardVisibilityChanged(false);
                        }
                    }
                }

                @Override
                public void onReward(ATAdInfo entity) {
                    SdkLogger.logDebug(logTag, "[onReward]  "+ JSON.toJSONString(entity));
                    // Unlike the play-start fields, the transaction id is written into request
                    // even when no reporter is attached.
                    if(entity.getExtInfoMap() != null){
                        try {
                            if(entity.getExtInfoMap().get("gdt_trans_id") !=  null){
                                request.setTransId((String) entity.getExtInfoMap().get("gdt_trans_id"));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    if (null != reporter) {
                        reporter.setDisplayTimeout(0L);
                    }
                }

                @Override
                public void onRewardedVideoAdClosed(ATAdInfo entity) {
                    SdkLogger.logDebug(logTag, "[onRewardedVideoAdClosed]  "+ JSON.toJSONString(entity));
                    if (null != reporter) {
                        reporter.setLoadTimeout(0L);
                    }
                    // Guarded because destroy() may already have cleared the ad object; the
                    // returned status is discarded.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.checkAdStatus();
                    }
                }
            });
        }
    }

    @Override
    public void setPlacementId(String scene) {
        // Uses whatever activity is already held in activityRef; if none was set, show() reports
        // ACTIVITY_INVALID.
        request.setHzPlaceId(scene);
        show();
    }

    @Override
    public void loadRewardInContext(Activity activity, String scene) {
        request.setHzPlaceId(scene);
        // Only a weak reference is kept, so the adapter does not keep the activity alive; if it is
        // collected before show() runs, ACTIVITY_INVALID is reported.
        activityRef = new WeakReference<>(activity);
        show();
    }

    public void initRewardVideoAd(Activity act, String slotId) {
        // The listener is attached only in the constructor, so an object created by a later call
        // to this method receives no callbacks.
        rewardVideoAd = new ATRewardVideoAd(act, slotId);

        // Local extras are read from HzParameter once, at creation, so later changes to the user
        // or platform id are not seen by this ad object.
        Map<String, Object> localMap = new HashMap<>();
        localMap.put("user_id", HzParameter.getUserId());
        localMap.put("user_custom_data", HzParameter.getPlatformId());
        localMap.put("ad_orientation", 1);
        rewardVideoAd.setLocalExtra(localMap);
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Stays null unless the ad object exists, its status is active and it has a top ad, so
        // callers must handle null.
        AdRequestInfo adRequestInfo = null;
        if (rewardVideoAd != null) {
            ATAdStatusInfo atAdStatusInfo = rewardVideoAd.checkAdStatus();
            if (atAdStatusInfo != null && atAdStatusInfo.isReady()) {

                // Only the top-ranked cached ad is described; any other cached ads are ignored.
                ATAdInfo entity = atAdStatusInfo.getATTopAdInfo();
                if (entity != null) {
                    // A new object is built instead of reusing request, so polling never changes
                    // the data the reporter holds.
                    adRequestInfo = new AdRequestInfo(placeId, adType);
                    adRequestInfo.setEcpm(String.valueOf(entity.getEcpm()));
                    adRequestInfo.setNetworkPlacementId(entity.getNetworkPlacementId());
                    adRequestInfo.setNetworkType(NetworkTypeMapper.fromFirmId(entity.getNetworkFirmId()));
                    adRequestInfo.setShowId(entity.getShowId());
                    adRequestInfo.setAdSourceId(entity.getAdsourceId());
                    adRequestInfo.setAdSourceIndex(entity.getAdsourceIndex());
                    adRequestInfo.setCustomRule(entity.getCustomRule());
                    if(entity.getExtInfoMap() != null) {
                        try {
                            if(entity.getExtInfoMap().get("request_id") != null) {
                                adRequestInfo.setRequestId((String) entity.getExtInfoMap().get("request_id"));
                            }
                            if(entity.getExtInfoMap().get("expireTimestamp") != null) {
                                adRequestInfo.setExpireTimestamp((Long) entity.getExtInfoMap().get("expireTimestamp"));
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    adRequestInfo.setSegmentId(entity.getSegmentId());
                    adRequestInfo.setAbTestId(entity.getABTestId());
                }
            }
        }
        return adRequestInfo;
    }

    @Override
    public void destroy() {
        // After this, load() with no reporter does nothing. show() also reports nothing, because
        // active is false and reporter is null.
        super.destroy();
        active = false;
        rewardVideoAd = null;
        reporter = null;
    }

    @Override
    public boolean isAvailable() {
        // Both the local active flag and the ad object's own readiness must hold.
        return active && rewardVideoAd.isAdReady();
    }

    @Override
    public void load() {
        // rewardVideoAd is null only after destroy(); the outcome of a real load arrives later
        // through the listener.
        if (rewardVideoAd == null) {
            if (reporter != null) {
                reporter.setRewardCallback(AdError2.AD_OBJECT_INVALID);
            }
        } else {
            rewardVideoAd.load();
        }
    }

    @Override
    public void show() {
        // The active check comes first, so an ad that is not loaded reports AD_OBJECT_INVALID even
        // when no activity is set.
        if (!active) {
            if (reporter != null) {
                reporter.onRewardError(AdError2.AD_OBJECT_INVALID);
            }
        }else {
            // The activity must still be referenced, not destroyed and not finishing; otherwise
            // the ad is not shown and ACTIVITY_INVALID is reported.
            if (null != activityRef && null != activityRef.get() && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
                rewardVideoAd.show(activityRef.get());
            } else {
                if (reporter != null) {
                    reporter.onRewardError(AdError2.ACTIVITY_INVALID);
                }
            }
        }
    }

    @Override
    public void setReporter(RewardVideoAdReporter reporter) {
        this.reporter = reporter;
        // The reporter gets the same request object that the listener later fills at play start; a
        // null reporter throws here.
        reporter.setAdInfo(request);
    }

    @Override
    public void show(Activity activity) {
        // Replaces any earlier activity before delegating to show().
        activityRef = new WeakReference<>(activity);
        show();
    }
}
