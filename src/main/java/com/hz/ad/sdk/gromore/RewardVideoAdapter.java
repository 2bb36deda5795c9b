/*
 * Wraps a mediation SDK reward-video ad behind the AdAdapter and RewardView contracts. Loading
 * runs through load(), which either calls loadRewardAd at once or registers configCallback so
 * loadRewardAd runs once the SDK config arrives. Each show entry point stores a place id or an
 * Activity and ends in show(), which needs active and a live Activity. SDK listener events update
 * the inherited active and loaded flags and the shared request, then pass on to the reporter only
 * when one was set. destroy unregisters the config callback and drops the ad and reporter, after
 * which the SDK calls nothing here.
 */
package com.hz.ad.sdk.gromore;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.GMAdEcpmInfo;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.hz.ad.sdk.adapter.AdAdapter;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.ads.RewardVideoAdReporter;
import com.hz.ad.sdk.listener.reward.RewardView;
import com.hz.ad.sdk.type.HZAdType;
import com.hz.sdk.core.utils.SdkLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class RewardVideoAdapter extends AdAdapter implements RewardView {

    /**
     * Prefix shared by every debug log line in this adapter.
     */
    private String logTag = "groomer[rewardVideo] ===>";
    private GMRewardAd rewardAd;
    private RewardVideoAdReporter reporter;
    private int orientation;
    /**
     * Kept as one field because load registers it and destroy must unregister the same instance.
     */
    private GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //config配置拉取成功，开始加载广告
            SdkLogger.debug(logTag, "[load ad 在config 回调中加载广告]");
            loadRewardAd();
        }
    };

    public RewardVideoAdapter(Activity activity, String unitId, String hzPlaceId, int orientation) {
        super(activity, unitId, HZAdType.REWARD_VIDEO.indexOf(), hzPlaceId);

        this.orientation = orientation;

        // One GMRewardAd per adapter, and the listener is attached only here, so it serves every
        // later load and show of this unit.
        rewardAd = new GMRewardAd(activity, unitId);

        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                //视频激励广告显示
                SdkLogger.debug(logTag, "[onRewardedAdShow]");
                // getShowEcpm() is called again on each use rather than stored.
                SdkLogger.debug(logTag, "getAdNetworkPlatformName==>" + rewardAd.getShowEcpm().getAdNetworkPlatformName() + "\n"
                        + "getAdNetworkPlatformId==>" + rewardAd.getShowEcpm().getAdNetworkPlatformId());
                // Clearing both flags once shown makes isAvailable false, so the same ad is not
                // offered twice.
                active = false;
                loaded = false;

                if (reporter != null) {
                    // The SDK's pre-ecpm string is divided by 100, e.g. "1234" becomes 12.34 and
                    // is stored as "12.34". A null or non-numeric value makes parseDouble throw
                    // here.
                    request.setEcpm("" + Double.parseDouble(rewardAd.getShowEcpm().getPreEcpm()) / 100);
                    request.setNetworkPlacementId(rewardAd.getShowEcpm().getAdNetworkRitId());
                    request.setNetworkType(NetworkTypeUtil.fromName(rewardAd.getShowEcpm().getAdNetworkPlatformName()));
                    request.setRequestId(rewardAd.getShowEcpm().getRequestId());
                    // The shared request, now filled with the shown ad's network data, is handed
                    // to the reporter.
                    reporter.setInterstitialCallback(request);
                }
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                //视频激励广告显示失败
                SdkLogger.debug(logTag, "[onRewardedAdShowFail] code:" + error.code + "  msg:" + error.message);

                active = false;
                loaded = false;

                if (reporter != null) {
                    // Numeric SDK and third-party codes are turned into strings for AdError2.
                    reporter.onRewardError(new AdError2(String.valueOf(error.code), error.message, String.valueOf(error.thirdSdkErrorCode), error.thirdSdkErrorMessage));
                }
            }

            @Override
            public void onRewardClick() {
                //视频激励广告点击
                SdkLogger.debug(logTag, "[onRewardClick]");
                if (reporter != null) {
                    reporter.onRewardVisibilityChanged(false);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                //视频激励广告关闭
                SdkLogger.debug(logTag, "[onRewardedAdClosed]");
                if (reporter != null) {
                    // On close the reporter only gets a zero passed to setLoadTimeout.
                    reporter.setLoadTimeout(0L);
                }
            }

            @Override
            public void onVideoComplete() {
                //视频激励广告视频播放完成
                SdkLogger.debug(logTag, "[onVideoComplete]");
                if (reporter != null) {
                    reporter.onRewardStarted();
                }
            }

            @Override
            public void onVideoError() {
                //视频激励广告视频出错
                SdkLogger.debug(logTag, "[onVideoError]");
                if (reporter != null) {
                    reporter.onRewardFailed();
                }
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                //视频激励广告激励验证
                SdkLogger.debug(logTag, "[onRewardVerify]");

                if (reporter != null) {
                    // Three outcomes: verified passes zero to setDisplayTimeout; failed with
                    // custom data reports an error; a null item, or a failed one without custom
                    // data, reports nothing.
                    if (rewardItem != null && rewardItem.rewardVerify()) {
                        //验证通过：rewardItem不为空且成功
                        reporter.setDisplayTimeout(0L);
                    } else if (rewardItem != null && rewardItem.getCustomData() != null) {
                        //验证失败：rewardItem不为空 && rewardItem.rewardVerify()为false验证失败 && rewardItem.getCustomData()不为空
                        Object error = rewardItem.getCustomData().get("errorCode");
                        Object message = rewardItem.getCustomData().get("errorMsg");
                        // Missing errorCode or errorMsg entries become empty strings, so AdError2
                        // never gets null here.
                        reporter.onRewardError(new AdError2("999", "奖励验证失败", error == null ? "" : error.toString(), message == null ? "" : message.toString()));
                    }
                }
            }

            @Override
            public void onSkippedVideo() {
                //视频激励跳过回调
                SdkLogger.debug(logTag, "[onSkippedVideo]");
            }
        });
    }

    private void loadRewardAd() {
        // Raw untyped map whose keys and values are sent as-is through setCustomData.
        Map customData = new HashMap<>();
        customData.put("pangle", "pangle media_extra");
        customData.put("gdt", "gdt custom data");
        customData.put("ks", "ks custom data");

        // The slot is built fresh for each load, always muted at volume zero.
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setMuted(true)
                .setVolume(0)
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build())
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build())
                .setCustomData(customData)
                .setRewardName("金币") // 奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("user123")//用户id
                .setUseSurfaceView(true)
                .setOrientation(orientation != 0 ? 2 : 1)
                .build();

        rewardAd.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                //视频激励广告物料加载成功的回调
                SdkLogger.debug(logTag, "[onRewardVideoAdLoad]");
                // Only loaded is set on success. active is left as it was.
                loaded = true;
                if (reporter != null) {
                    // The reporter's onRewardEarned is triggered by a successful load, not by a
                    // reward event.
                    reporter.onRewardEarned();
                }
            }

            @Override
            public void onRewardVideoCached() {
                //视频激励广告缓存成功的回调
                SdkLogger.debug(logTag, "[onRewardVideoCached]");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // 激励视频广告加载失败的回调
                SdkLogger.debug(logTag, "[onRewardVideoLoadFail] code:" + adError.code + "  msg:" + adError.message);

                // A load failure clears both flags and sends the converted error through
                // setRewardCallback.
                active = false;
                loaded = false;
                if (reporter != null) {
                    reporter.setRewardCallback(new AdError2(String.valueOf(adError.code), adError.message, String.valueOf(adError.thirdSdkErrorCode), adError.thirdSdkErrorMessage));
                }
            }
        });
    }

    @Override
    public void setPlacementId(String hzPlaceId) {
        // Changes only the place id on the shared request, then shows using whatever Activity was
        // stored earlier.
        request.setHzPlaceId(hzPlaceId);
        show();
    }

    @Override
    public void loadRewardInContext(Activity activity, String secPlaceId) {
        request.setHzPlaceId(secPlaceId);
        // A weak reference lets the Activity be collected; show then finds it gone and reports
        // AD_NOT_LOADED.
        activityRef = new WeakReference<>(activity);
        show();
    }

    @Override
    public AdRequestInfo getAdInfo() {
        // Returns null unless the ad is ready and the SDK gives a best ecpm; the ecpm uses the
        // same divide-by-100 as on show.
        if (rewardAd != null && rewardAd.isReady()) {
            GMAdEcpmInfo ecpmInfo = rewardAd.getBestEcpm();
            if (ecpmInfo != null) {
                AdRequestInfo info = new AdRequestInfo(placeId, adType);
                info.setEcpm("" + Double.parseDouble(ecpmInfo.getPreEcpm()) / 100);
                info.setNetworkPlacementId(ecpmInfo.getAdNetworkRitId());
                info.setNetworkType(NetworkTypeUtil.fromName(ecpmInfo.getAdNetworkPlatformName()));
                info.setRequestId(ecpmInfo.getRequestId());
                return info;
            }
        }

        return null;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Unregistering comes before the null check so a pending config callback can never reach
        // loadRewardAd, which would dereference a nulled rewardAd.
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
        // When the ad was already destroyed, destroy stops after the superclass cleanup.
        if (rewardAd == null) {
            return;
        }
        active = false;
        rewardAd.destroy();
        rewardAd = null;
        // With reporter null, later SDK callbacks still log but report nothing.
        reporter = null;
    }

    @Override
    public boolean isAvailable() {
        // The && short-circuits, so rewardAd is not touched once destroy has nulled it, because
        // destroy clears active first.
        return active && rewardAd.isReady();
    }

    @Override
    public void load() {
        // When config is already loaded the ad loads at once; otherwise the callback defers it, so
        // calling load twice before config arrives registers the same callback again.
        if (GMMediationAdSdk.configLoadSuccess()) {
            //config配置存在，开始加载广告
            SdkLogger.debug(logTag, "[load ad 当前config配置存在，直接加载广告]");
            loadRewardAd();
        } else {
            //config配置不存在，等待config回调后加载广告
            SdkLogger.debug(logTag, "[load ad 当前config配置不存在，正在请求config配置....]");
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    @Override
    public void show() {
        // Showing needs active. The load callback below sets only loaded, so active must be set
        // true elsewhere before a show can succeed.
        if (!active) {
            if (reporter != null) {
                // Without active, the reporter gets ERROR_7001 and the SDK is never asked to show.
                reporter.onRewardError(AdError2.ERROR_7001);
            }
            return;
        }

        // The Activity must still exist and be neither destroyed nor finishing; otherwise the show
        // is reported as AD_NOT_LOADED.
        if (activityRef != null && activityRef.get() != null && !activityRef.get().isDestroyed() && !activityRef.get().isFinishing()) {
            rewardAd.showRewardAd(activityRef.get());
        } else {
            if (reporter != null) {
                reporter.onRewardError(AdError2.AD_NOT_LOADED);
            }
        }
    }

    @Override
    public void setReporter(RewardVideoAdReporter reporter) {
        // Every listener method null-checks this field, so events before it is set are only
        // logged.
        this.reporter = reporter;
    }

    @Override
    public void show(Activity activity) {
        // Replaces any stored Activity with this one before showing.
        activityRef = new WeakReference<>(activity);
        show();
    }
}
