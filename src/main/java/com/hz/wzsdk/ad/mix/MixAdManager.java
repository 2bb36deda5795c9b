/*
 * Rotates among three ad formats (full-screen video, interstitial and reward video), each time
 * choosing the first format whose shown count in the current round is below its limit. showAd
 * picks a type and wraps the caller's listener so that onAdShown advances that type's count. It
 * then hands off to one of three display methods, each adapting a different SDK listener into
 * AdListener calls tagged 0, 1 or 2. Counts live in adRecord and are saved as JSON in default
 * SharedPreferences under recordKey. The constructor reloads them, so a rotation survives
 * restarts. setLimits should run before showAd, since the limits start at zero.
 */
package com.hz.wzsdk.ad.mix;

import android.app.Activity;
import android.util.Log;

import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.ad.sdk.adapter.splash.SplashListener;
import com.hz.lib.xutil.common.StringUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.ad.AdDisplayManager;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.NetworkType;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;

public class MixAdManager {

    /**
     * Per-round show counts. Starts zeroed and is replaced by the stored JSON when the constructor
     * finds any under recordKey.
     */
    MixAdRecordBean adRecord = new MixAdRecordBean();

    /**
     * Per-round caps read by pickAdType and recordShow. They stay 0 until setLimits is called, and
     * with all three at 0 pickAdType always returns 0.
     */
    int fullVideoMax;
    int interstitialMax;
    int rewardVideoMax;

    /**
     * SharedPreferences key for adRecord: it is read once at construction and written after each
     * counted show, so instances with different keys keep separate rotations.
     */
    String recordKey;
    String fullAdId;
    String interstitialAdId;
    String rewardAdId;

    public MixAdManager(String recordKey) {
        // The three IDs are read from AdConfig.mAdConfigBean once, at construction. This instance
        // keeps those strings even if the bean later returns different IDs.
        this(recordKey, AdConfig.mAdConfigBean.getFullID(), AdConfig.mAdConfigBean.getInterstitialID(), AdConfig.mAdConfigBean.getRewardID());
    }

    public MixAdManager(String recordKey, String fullAdId, String interstitialAdId, String rewardAdId) {
        this.recordKey = recordKey;

        // A missing or empty stored value leaves the fresh zeroed record in place.
        String adRecordStr = SPUtils.getString(SPUtils.getDefaultSharedPreferences(), recordKey, null);
        if (!StringUtils.isEmpty(adRecordStr)) {
            adRecord = JsonUtil.fromJson(adRecordStr, MixAdRecordBean.class);
        }

        this.fullAdId = fullAdId;
        this.interstitialAdId = interstitialAdId;
        this.rewardAdId = rewardAdId;
    }

    public void showAd(Activity activity, String placeId, AdListener listener) {
        // Delegates with preLoad false, so AdDisplayManager.getInstance receives true.
        showAd(activity, placeId, false, listener);
    }

    /**
     * Set only by setDisplayTimeout (the reward). The reward is granted only when verification arrives before
     * setLoadTimeout (the close).
     */
    private boolean rewardEarned;

    /**
     * Reward video, reported as type 2. The flag is cleared first so a reward from an earlier show
     * cannot carry over. Success is decided only in setLoadTimeout, from the flag and playTime.
     */
    private void showRewardVideo(Activity activity, String placeId, boolean preLoad, AdListener listener) {
        rewardEarned = false;
        // getInstance receives the negation of preLoad; the other two display methods follow the
        // same pattern.
        AdDisplayManager adDisplayManager = AdDisplayManager.getInstance(!preLoad);
        Log.e("pgaipcshowrewardvideoad", "location--->" + placeId);
        adDisplayManager.showRewardAd(activity, rewardAdId, placeId, new RewardListener() {

            @Override
            public void onRewardEarned() {
            }

            @Override
            public void onRewardFailed() {
            }

            @Override
            public void setDisplayTimeout(long playTime) {
                rewardEarned = true;
            }

            @Override
            public void onRewardStarted() {
            }

            @Override
            public void onRewardClosed() {
            }

            @Override
            public void setLoadTimeout(long playTime) {
                // The minimum play time comes from the dynamic config's getVt value. A null config
                // or null app-in section leaves it 0, which then takes the default below.
                NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
                long videoReward = 0;
                if (dynamicConfig != null && dynamicConfig.getAppIn() != null) {
                    videoReward = dynamicConfig.getAppIn().getVt();
                }

                // fall back to 5 seconds when no minimum play time is configured
                if (videoReward <= 0) {
                    videoReward = 5000;
                }

                // Example: with nothing configured the bar is 5000. A verified reward with
                // playTime 6000 reports onAdClosed(2) then onAdFilled(2). playTime 4000, or no
                // verification, reports onAdFailed(2) and shows a toast with that same message;
                // the toast appears even when listener is null.
                if (rewardEarned && playTime >= videoReward) {
                    if (listener != null) {
                        listener.onAdClosed(2);
                        listener.onAdFilled(2);
                    }
                } else {
                    if (listener != null) {
                        listener.onAdFailed(2, "暂无奖励！");
                    }
                    ToastUtils.toast("暂无奖励！");
                }
            }

            @Override
            public void setRewardCallback(AdError2 adError) {
                // This and onRewardError both forward the SDK error message as a type 2 failure
                // and leave the show count unchanged.
                if (listener != null) {
                    listener.onAdFailed(2, adError.getMessage());
                }
            }

            @Override
            public void setInterstitialCallback(AdRequestInfo adInfo) {
                if (listener != null) {
                    // The show event for the reward video; through listener2 it is what advances
                    // rewardTimes.
                    listener.onAdShown(2, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onRewardError(AdError2 adError) {
                if (listener != null) {
                    listener.onAdFailed(2, adError.getMessage());
                }
            }
        });
    }

    /**
     * Limits are not persisted, so each new instance needs them set again before showAd.
     */
    public void setLimits(int fullVideoMax, int interstitialMax, int rewardVideoMax) {
        this.fullVideoMax = fullVideoMax;
        this.interstitialMax = interstitialMax;
        this.rewardVideoMax = rewardVideoMax;
    }

    public void showAd(Activity activity, String placeId, boolean preLoad, AdListener listener) {
        // The type is chosen before display and captured by listener2, so recordShow counts the
        // picked type even if a callback reports a different adType.
        int type = pickAdType();
        SdkLogger.error2("MixAd", "广告类型type: " + type);
        // Only onAdShown has a side effect here. A load or show failure leaves the counts
        // unchanged, so the next call picks the same type again.
        AdListener listener2 = new AdListener() {
            @Override
            public void onAdShown(int adType, WzAdInfo adInfo) {
                recordShow(type);
                if (listener != null) {
                    listener.onAdShown(adType, adInfo);
                }
            }

            @Override
            public void onAdClosed(int adType) {
                if (listener != null) {
                    listener.onAdClosed(adType);
                }
            }

            @Override
            public void onAdFilled(int adType) {
                if (listener != null) {
                    listener.onAdFilled(adType);
                }
            }

            @Override
            public void onAdFailed(int adType, String errorMsg) {
                if (listener != null) {
                    listener.onAdFailed(adType, errorMsg);
                }
            }
        };
        // pickAdType returns only 0, 1 or 2, so exactly one display method runs.
        if (type == 0) {
            showFullVideo(activity, placeId, preLoad, listener2);
        } else if (type == 1) {
            showInterstitial(activity, placeId, preLoad, listener2);
        } else if (type == 2) {
            showRewardVideo(activity, placeId, preLoad, listener2);
        }
    }

    /**
     * Maps the ad SDK's network enum onto the core enum case by case; null and unmatched values
     * become UNKNOWN.
     */
    private NetworkType convertNetworkType(com.hz.ad.sdk.type.NetworkType externalType) {
        if (externalType == null) {
            return NetworkType.UNKNOWN;
        }
        switch (externalType) {
            case KS:
                return NetworkType.KS;
            case GDT:
                return NetworkType.GDT;
            case PANGLE:
                return NetworkType.PANGLE;
            case BAIDU:
                return NetworkType.BAIDU;
            case SIGMOB:
                return NetworkType.SIGMOB;
            case MINTEGRAL:
                return NetworkType.MINTEGRAL;
            case TOPON:
                return NetworkType.TOPON;
            case UNKNOWN:
            default:
                return NetworkType.UNKNOWN;
        }
    }

    private WzAdInfo buildAdInfo(AdRequestInfo adInfo) {
        // Copies the SDK request info field by field into a core WzAdInfo. placeId and adType go
        // to the constructor and are set again below, and adInfo must be non-null.
        WzAdInfo wzAdInfo = new WzAdInfo(adInfo.getPlaceId(), adInfo.getAdType());
        wzAdInfo.setEcpm(adInfo.getEcpm());
        wzAdInfo.setIcpm(adInfo.getIcpm());
        wzAdInfo.setNetworkPlacementId(adInfo.getNetworkPlacementId());
        wzAdInfo.setShowId(adInfo.getShowId());
        wzAdInfo.setPlaceId(adInfo.getPlaceId());
        wzAdInfo.setHzPlaceId(adInfo.getHzPlaceId());
        wzAdInfo.setAdType(adInfo.getAdType());
        wzAdInfo.setNetworkType(convertNetworkType(adInfo.getNetworkType()));
        wzAdInfo.setStepNum(adInfo.getStepNum());
        wzAdInfo.setUuid(adInfo.getUuid());
        wzAdInfo.setAdSourceId(adInfo.getAdSourceId());
        wzAdInfo.setAdSourceIndex(adInfo.getAdSourceIndex());
        wzAdInfo.setRequestId(adInfo.getRequestId());
        wzAdInfo.setSegmentId(adInfo.getSegmentId());
        wzAdInfo.setSegmentName(adInfo.getSegmentName());
        wzAdInfo.setaBTestId(adInfo.getAbTestId());
        wzAdInfo.setExpireTimestamp(adInfo.getExpireTimestamp());
        wzAdInfo.setTransId(adInfo.getTransId());

        return wzAdInfo;
    }

    private void showInterstitial(Activity activity, String placeId, boolean preLoad, AdListener listener) {
        // Interstitial, shown through showFullScreenAd with a SplashListener and reported as type
        // 1. setLoadListener and setShowListener both map to failure, onAdLoaded to filled and
        // setAdInfoListener to shown. onAdClosed is empty, so no close event reaches the caller
        // for this type.
        AdDisplayManager.getInstance(!preLoad).showFullScreenAd(activity, interstitialAdId, placeId, new SplashListener() {
            @Override
            public void setLoadListener(AdError2 adError) {
                if (listener != null) {
                    listener.onAdFailed(1, adError.getMessage());
                }
            }

            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdExpired() {

            }

            @Override
            public void onSkip() {

            }

            @Override
            public void onAdLoaded() {
                if (listener != null) {
                    listener.onAdFilled(1);
                }
            }

            @Override
            public void setAdInfoListener(AdRequestInfo adInfo) {
                if (listener != null) {
                    listener.onAdShown(1, buildAdInfo(adInfo));
                }
            }

            @Override
            public void setShowListener(AdError2 adError) {
                if (listener != null) {
                    listener.onAdFailed(1, adError.getMessage());
                }
            }
        });
    }

    // 0 = full video, 1 = interstitial, 2 = reward video
    private int pickAdType() {

        SdkLogger.error2("MixAd", "fullVideoMax: " + fullVideoMax + ", interstitialMax" + interstitialMax + ", rewardVideoMax: " + rewardVideoMax);

        // Formats are tried in the fixed order full, interstitial, reward. Example with limits 2,
        // 1, 1 and a fresh record: two full videos, then one interstitial, then one reward video,
        // after which recordShow resets the round.
        if (adRecord.fullTimes < fullVideoMax) {
            return 0;
        }

        if (adRecord.interstitialTimes < interstitialMax) {
            return 1;
        }

        if (adRecord.rewardTimes < rewardVideoMax) {
            return 2;
        }

        // Reached only when no count is under its limit. Because recordShow resets a finished
        // round, that happens with all limits 0, or with stored counts above limits that setLimits
        // has lowered.
        return 0;
    }

    private void showFullVideo(Activity activity, String placeId, boolean preLoad, AdListener listener) {
        // Full-screen video, reported as type 0. attachInterstitialCallback maps to shown and
        // setLoadTimeout to filled. onInterstitialLoadFailed and bindBannerCallback map to
        // failure, and onInterstitialClosed maps to closed.
        AdDisplayManager.getInstance(!preLoad).showAd(activity, fullAdId, placeId, new InterstitialListener() {

            @Override
            public void attachInterstitialCallback(AdRequestInfo adInfo) {
                if (listener != null) {
                    listener.onAdShown(0, buildAdInfo(adInfo));
                }
            }

            @Override
            public void onInterstitialLoadFailed(AdError2 adError) {
                // A load failure is also recorded as the FULL_AD_FAIL stat through the throttled
                // put, before the listener is told.
                DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.FULL_AD_FAIL.key, "");
                if (listener != null) {
                    listener.onAdFailed(0, adError.getMessage());
                }
            }

            @Override
            public void setLoadTimeout(long loadTime) {
                if (listener != null) {
                    listener.onAdFilled(0);
                }
            }

            @Override
            public void bindBannerCallback(AdError2 adError) {
                if (listener != null) {
                    listener.onAdFailed(0, adError.getMessage());
                }
            }

            @Override
            public void onInterstitialError() {

            }

            @Override
            public void onInterstitialClicked() {

            }

            @Override
            public void onInterstitialShown() {

            }

            @Override
            public void onInterstitialClosed() {
                if (listener != null) {
                    listener.onAdClosed(0);
                }
            }

            @Override
            public void onInterstitialPaused() {

            }

            @Override
            public void onInterstitialResumed() {

            }

            @Override
            public void setInterstitialTimeout(long timeout) {


            }
        });
    }

    private void recordShow(int type) {
        // Called only from listener2.onAdShown, with the type picked in showAd.
        if (type == 0) {
            adRecord.fullTimes += 1;
        } else if (type == 1) {
            adRecord.interstitialTimes += 1;
        } else if (type == 2) {
            adRecord.rewardTimes += 1;
        }

        // start a new round once every limit has been reached
        if (adRecord.fullTimes >= fullVideoMax && adRecord.interstitialTimes >= interstitialMax && adRecord.rewardTimes >= rewardVideoMax) {
            // Example: limits 2, 1, 1 and counts 2, 1, 0. A reward show makes them 2, 1, 1, which
            // meets every cap, so all three return to 0 before saving.
            adRecord.fullTimes = 0;
            adRecord.interstitialTimes = 0;
            adRecord.rewardTimes = 0;
        }

        // Saves after every counted show, including a reset, so a restart resumes at the same
        // point in the round.
        SPUtils.put(SPUtils.getDefaultSharedPreferences(), recordKey, JsonUtil.toJson(adRecord));
    }

}
