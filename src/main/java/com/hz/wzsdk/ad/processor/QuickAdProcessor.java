/*
 * Turns a user's risk-control and anti-abuse results into per-placement network filters for the
 * ATSDK mediation layer, and relays each ad loader's events to the SDK's AdCallback. cancelLoading
 * builds the shared base set blockedFirmIds from cached risk and black-user data, applies it to
 * the splash placement, then calls five per-type builders. Each builder copies the base set, adds
 * networks that hit their daily limit for that ad type, and pushes the result to its own
 * placement. The load and show methods wrap one loader each, forward its events, and for most
 * paths manage one shared loading dialog with a 1500 ms cooldown kept in SPUtils.
 */
package com.hz.wzsdk.ad.processor;

import ads.loader.ExpressAdAdapter;

import android.app.Activity;
import android.util.Log;
import android.util.Size;
import android.view.ViewGroup;

import app.risk.callback.AdLimitHelper;

import com.anythink.core.api.ATSDK;
import com.hz.ad.sdk.report.AdBizStatManager;
import com.hz.ad.sdk.report.AdReporter;
import com.hz.ad.sdk.adapter.banner.BannerListener;
import com.hz.ad.sdk.adapter.splash.SplashListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.ad.sdk.listener.banner.BannerLoadListener;
import com.hz.ad.sdk.listener.inline.LoaderCallback;
import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.ad.sdk.type.NetworkType;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.ad.AdDisplayManager;
import com.hz.wzsdk.ad.BannerAdController;
import com.hz.wzsdk.ad.VoiceAdManager;
import com.hz.wzsdk.ad.FeedAdManager;
import com.hz.wzsdk.ad.FullVideoAdManager;
import com.hz.wzsdk.ad.HzAdApi;
import com.hz.wzsdk.ad.NativeExpressPrelaodAd;
import com.hz.wzsdk.ad.RewardVideoAd;
import com.hz.wzsdk.ad.mix.MixAdManager;
import com.hz.wzsdk.ad.ui.dialog.AdLoadingDialog;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.quick.QuickAdApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.blackuser.AdNetworkBlackInfo;
import com.hzapp.risk.sdk.entity.LimitAdFirmBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class QuickAdProcessor extends QuickAdApi {
    /**
     * Shared by loadDrawAd, loadInterstitialAd, loadRewardVideo and loadSplashAd. Their callbacks
     * read this field rather than a local, so a later call that creates a new dialog changes which
     * dialog an earlier call's callbacks update or dismiss.
     */
    private AdLoadingDialog loadingDialog;
    // 风控和防刷得出的基础屏蔽firmId
    private volatile HashSet<String> blockedFirmIds = new HashSet<>();
    /**
     * Set by loadSplash2Ad and read by isAdReady and hideAdView. Its own skip and show callbacks
     * destroy it and set it to null, after which isAdReady returns false.
     */
    private ExpressAdAdapter splashAd;
    /**
     * Replaced by each showBanner call. destroyBannerAd acts only on the most recent instance.
     */
    private BannerAdController bannerAd;
    /**
     * Set by loadInsertAd and read by isInitialized and showSplash1Ad. Its skip and show callbacks
     * destroy it and set it to null.
     */
    private ExpressAdAdapter insertAd;
    /**
     * Created lazily by showExpressBanner and then reused. refreshAds destroys it but does not
     * clear the field.
     */
    private FeedAdManager feedAd;
    // 各广告类型达到日限的广告源
    HashSet<String> rewardBlockedFirms = new HashSet<>();
    /**
     * The five per-type sets hold network keys ("tt", "gdt", "ks", "bd"), not firm ids. Each
     * builder clears and refills its own set on every call, so a set only reflects that builder's
     * most recent run.
     */
    HashSet<String> fullScreenBlockedFirms = new HashSet<>();
    HashSet<String> infoFlowBlockedFirms = new HashSet<>();
    HashSet<String> bannerBlockedFirms = new HashSet<>();
    HashSet<String> interstitialBlockedFirms = new HashSet<>();
    /**
     * SPUtils key that holds the wall-clock millis of the last finished or failed dialog-showing
     * load. The three dialog loaders use it to drop requests that arrive within 1500 ms of that
     * time.
     */
    public final static String loopLoadingDialogTimeKey = "loop_loading_dialog_time";

    /**
     * Preloads only for an activity that is neither finishing nor destroyed. The native preload is
     * started on ActivityStack's top activity, while the reward preload uses the passed activity.
     */
    @Override
    public void preloadAdForActivity(Activity activity) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            // Uses the stack's top activity rather than the parameter, so the two can differ if
            // the parameter is not on top.
            NativeExpressPrelaodAd.instance.onCreate(ActivityStack.getInstance().getTopActivity());
            QuickManager.INSTANCE.needToSingleVideo(new QuickManager.ChannelRemarkCallback() {
                @Override
                public void onRemark(int remark) {
                    // QuickManager reports a remark value asynchronously. Every value except 2
                    // triggers a reward-video preload on the configured reward placement.
                    if (remark != 2) {
                        RewardVideoAd.getInstance().preload(activity, AdConfig.mAdConfigBean.getRewardID());
                    }
                }
            });
        }
    }


    /**
     * True only after loadInsertAd has created insertAd and it reports ready. It turns false again
     * once insertAd's skip or show callback has destroyed it.
     */
    @Override
    public boolean isInitialized() {
        return insertAd != null && insertAd.isReady();
    }


    /**
     * Builds the full-screen video filter: a copy of blockedFirmIds plus the ids of each key whose
     * helper reports the limit reached for type code 2. For "tt", isCsjDayEcpmReached stands in for
     * the eCPM check used by the other keys.
     */
    @Override
    public void pauseAds() {
        // 清空旧数据
        fullScreenBlockedFirms.clear();

        // 当前广告所属平台
        int currentFirmId = -1;
        // currentFirmId stays -1 when no full-video ad info exists, so every "is current" flag
        // below becomes false.
        AdRequestInfo info = FullVideoAdManager.getInstance().getAdInfo();
        if (info != null) {
            currentFirmId = info.getNetworkType().getId();
        }
        // A key is blocked when either the per-type daily count check (type code 2 here) or the
        // type-independent daily eCPM check is true. The second argument is true only when the
        // current ad's network id equals the value paired with that key: 2 for tt, 1 for gdt, 4
        // for ks, 3 for bd.
        if (AdLimitManager.getInstance().isCsjDayVideoReached(2, currentFirmId == 2) || AdLimitManager.getInstance().isCsjDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "穿山甲全屏视频次数达到日限");
            fullScreenBlockedFirms.add("tt");
        }

        if (AdLimitManager.getInstance().isYlhDayVideoReached(2, currentFirmId == 1) || AdLimitManager.getInstance().isYlhDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "优量汇全屏视频次数达到日限");
            fullScreenBlockedFirms.add("gdt");
        }

        if (AdLimitManager.getInstance().isKsDayVideoReached(2, currentFirmId == 4) || AdLimitManager.getInstance().isKsDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "快手全屏视频次数达到日限");
            fullScreenBlockedFirms.add("ks");
        }

        if (AdLimitManager.getInstance().isBdDayVideoReached(2, currentFirmId == 3) || AdLimitManager.getInstance().isBdDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "百度全屏视频次数达到日限");
            fullScreenBlockedFirms.add("bd");
        }

        // Works on a copy, so per-type limits never leak into blockedFirmIds or into the other
        // placements. For example, base {"8"} with "tt" reached gives {"8","15","100845"}.
        HashSet<String> newLimit = new HashSet<>(blockedFirmIds);
        // 将达到日限的渠道添加到黑名单
        if (!fullScreenBlockedFirms.isEmpty()) {
            for (String key : fullScreenBlockedFirms) {
                addFirmIdsFor(newLimit, key);
            }
        }
        Log.e("广告主屏蔽", "全屏视频最终限制的广告主列表：" + GsonUtils.toJson(newLimit));
        // Replaces the full-video placement's filter list with the merged set, so ids dropped
        // since the last call are allowed again.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFullID(), new ArrayList<>(newLimit));
    }

    /**
     * Builds the feed filter in the same way as the other per-type builders, with type code 3.
     * Every count check here passes true as the second argument, whatever ad is current.
     */
    @Override
    public void checkAdStatus() {
        infoFlowBlockedFirms.clear();
        // When the eCPM check is true, the key is blocked regardless of the count, and the same
        // check also blocks that key in every other ad type.
        if (AdLimitManager.getInstance().isCsjDayVideoReached(3, true) || AdLimitManager.getInstance().isCsjDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "穿山甲信息流次数达到日限");
            infoFlowBlockedFirms.add("tt");
        }

        if (AdLimitManager.getInstance().isYlhDayVideoReached(3, true) || AdLimitManager.getInstance().isYlhDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "优量汇信息流次数达到日限");
            infoFlowBlockedFirms.add("gdt");
        }

        if (AdLimitManager.getInstance().isKsDayVideoReached(3, true) || AdLimitManager.getInstance().isKsDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "快手信息流次数达到日限");
            infoFlowBlockedFirms.add("ks");
        }

        if (AdLimitManager.getInstance().isBdDayVideoReached(3, true) || AdLimitManager.getInstance().isBdDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "百度信息流次数达到日限");
            infoFlowBlockedFirms.add("bd");
        }

        HashSet<String> newLimit = new HashSet<>(blockedFirmIds);
        // 将达到日限的渠道添加到黑名单
        if (!infoFlowBlockedFirms.isEmpty()) {
            for (String key : infoFlowBlockedFirms) {
                addFirmIdsFor(newLimit, key);
            }
        }
        Log.e("广告主屏蔽", "信息流最终限制的广告主列表：" + GsonUtils.toJson(newLimit));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedID(), new ArrayList<>(newLimit));
        // The same merged set is applied to both feed placements, so they always share one filter.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedDialogID(), new ArrayList<>(newLimit));
    }

    /**
     * Rebuilds the base filter from scratch on every call. It is synchronized so that concurrent
     * calls cannot interleave their clear and add steps on blockedFirmIds. After setting the
     * splash filter, it refreshes all five per-type placements in a fixed order, each starting
     * from the new base set.
     */
    @Override
    public synchronized void cancelLoading() {
        // 清空旧数据
        blockedFirmIds.clear();
        // A whitelisted user gets empty filters on all seven placements, and the method returns
        // early. The per-type builders are then not run, and blockedFirmIds stays empty from the
        // clear above.
        if( AdLimitManager.getInstance().isWhiteUser()){
            Log.e("广告主屏蔽", "白名单用户全部放行");
            List<String> clearList = Collections.emptyList();
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getSplashID(), clearList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getRewardID(), clearList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFullID(), clearList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedID(), clearList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getFeedDialogID(), clearList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getBannerID(), clearList);
            ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getInterstitialID(), clearList);
            return;
        }else {
            // 获取SP缓存
            String riskJson = KeyValueStore.getInstance().getString("risk_limit_ad_info", null);
            String blackJson = KeyValueStore.getInstance().getString("sp_black_limit_ad_info", null);

            // Only the presence of the two cached strings is checked here. With neither present,
            // the ids "15" and "100845" are blocked, the same pair that addFirmIdsFor adds for
            // "tt".
            if (riskJson == null && blackJson == null) {
                // 两个都没有缓存，直接限制穿山甲
                Log.e("广告主屏蔽", "风控和防刷都没有缓存");
                blockedFirmIds.add("15");
                blockedFirmIds.add("100845");
            } else {
                // The beans come from their own managers and may still be null when a cached
                // string exists. If both turn out null, none of the branches below adds anything
                // and the base set stays empty.
                LimitAdFirmBean riskBean = AdLimitHelper.getLimitAdInfo();
                AdNetworkBlackInfo blackInfo = BlackManager.getInstance().getAdNetworkBlackInfo();
                Log.e("广告主屏蔽", "风控缓存：" + (riskBean == null ? "null" : GsonUtils.toJson(riskBean)));
                Log.e("广告主屏蔽", "防刷缓存：" + (blackInfo == null ? "null" : GsonUtils.toJson(blackInfo)));
                // 都有缓存的情况
                if (riskBean != null && blackInfo != null) {
                    Log.e("广告主屏蔽", "风控和防刷都有缓存");
                    // 都存在的情况 判断风控是否需要限制广告
                    if ( null == riskBean.getLimitAdFirms() || riskBean.getLimitAdFirms().isEmpty()) {
                        // 风控没有广告源需要限制
                        Log.e("广告主屏蔽", "风控不需要限制广告，按照防刷风控");
                        applyBlackUserLimit(blockedFirmIds, blackInfo);
                    } else {
                        // 风控有广告源需要限制
                        Log.e("广告主屏蔽", "风控需要限制广告源");
                        // With priority 1, the black-user check decides only if it has run
                        // (isCheckAd not 0); otherwise the risk list is used alone. Any other
                        // priority value takes the risk and black-user limits together.
                        if (riskBean.getLimitPriority() == 1) {
                            Log.e("广告主屏蔽", "风控的优先级更低");
                            // An isCheckAd value other than 0 or 1 reaches applyBlackUserLimit,
                            // which adds nothing, so in that case no network is blocked.
                            if (blackInfo.getIsCheckAd() == 0) {
                                Log.e("广告主屏蔽", "防刷还未校验，按照风控的进行限制");
                                applyRiskLimit(blockedFirmIds, riskBean);
                            } else {
                                Log.e("广告主屏蔽", "防刷校验过了，按照防刷的进行限制");
                                applyBlackUserLimit(blockedFirmIds, blackInfo);
                            }
                        } else {
                            // The union is safe to build on one set because HashSet drops the ids
                            // that both sources add.
                            Log.e("广告主屏蔽", "优先级相同，两个叠加");
                            applyRiskLimit(blockedFirmIds, riskBean);
                            applyBlackUserLimit(blockedFirmIds, blackInfo);
                        }
                    }
                } else {
                    // 最多只有一个存在
                    if (riskBean != null) {
                        // A risk bean with a null or empty list adds nothing here, so the base set
                        // remains empty.
                        Log.e("广告主屏蔽", "风控有缓存，防刷没缓存，按照风控的限制");
                        // 风控存在防刷不存在
                        if (riskBean.getLimitAdFirms() != null && !riskBean.getLimitAdFirms().isEmpty()) {
                            // 风控需要限制广告
                            applyRiskLimit(blockedFirmIds, riskBean);
                        }
                    } else if (blackInfo != null) {
                        Log.e("广告主屏蔽", "风控没缓存，防刷有缓存，按照防刷的限制");
                        // 防刷存在风控不存在
                        applyBlackUserLimit(blockedFirmIds, blackInfo);
                    }
                }
            }
        }
        // The splash placement gets the base set alone, with no per-type daily limits.
        Log.e("广告主屏蔽", "最终限制的广告主列表：" + GsonUtils.toJson(blockedFirmIds));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getSplashID(), new ArrayList<>(blockedFirmIds));
        // Each of these five calls copies blockedFirmIds, so they must run after the base set is
        // complete. The order among them does not matter, since each one writes only its own set
        // and placement.
        preloadAds();
        pauseAds();
        checkAdStatus();
        resumeAds();
        release();
    }

    /**
     * Builds the reward-video filter: type code 1, with the current reward ad's network taken from
     * RewardVideoAd.
     */
    @Override
    public void preloadAds() {
        rewardBlockedFirms.clear();
        // 当前广告所属平台
        int currentFirmId = -1;
        // With no current ad, currentFirmId stays -1, so each count check is told that its network
        // is not the one being shown.
        com.hz.ad.sdk.callback.AdRequestInfo info = RewardVideoAd.getInstance().getCurrentAdInfo();
        if (info != null) {
            currentFirmId = info.getNetworkType().getId();
        }
        // The pairing matches pauseAds: the count check for tt gets true only when currentFirmId
        // is 2, gdt when it is 1, ks when it is 4, and bd when it is 3.
        if (AdLimitManager.getInstance().isCsjDayVideoReached(1, currentFirmId == 2) || AdLimitManager.getInstance().isCsjDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "穿山甲激励视频次数达到日限");
            rewardBlockedFirms.add("tt");
        }

        if (AdLimitManager.getInstance().isYlhDayVideoReached(1, currentFirmId == 1) || AdLimitManager.getInstance().isYlhDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "优量汇激励视频次数达到日限");
            rewardBlockedFirms.add("gdt");
        }

        if (AdLimitManager.getInstance().isKsDayVideoReached(1, currentFirmId == 4) || AdLimitManager.getInstance().isKsDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "快手激励视频次数达到日限");
            rewardBlockedFirms.add("ks");
        }

        if (AdLimitManager.getInstance().isBdDayVideoReached(1, currentFirmId == 3) || AdLimitManager.getInstance().isBdDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "百度激励视频次数达到日限");
            rewardBlockedFirms.add("bd");
        }

        // Starts from a copy of the base set built by cancelLoading. Calling this before
        // cancelLoading has run uses an empty base set.
        HashSet<String> newLimit = new HashSet<>(blockedFirmIds);
        // 将达到日限的渠道添加到黑名单
        if (!rewardBlockedFirms.isEmpty()) {
            for (String key : rewardBlockedFirms) {
                addFirmIdsFor(newLimit, key);
            }
        }
        Log.e("广告主屏蔽", "激励视频最终限制的广告主列表：" + GsonUtils.toJson(newLimit));
        // Replaces the reward placement's filter, so a network that is no longer over its limit is
        // allowed again on the next call.
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getRewardID(), new ArrayList<>(newLimit));
    }

    /**
     * Acts only when showBanner has run at least once. The field is not cleared, so a second call
     * reaches the same controller again.
     */
    @Override
    public void destroyBannerAd() {
        if (bannerAd != null) {
            bannerAd.destroyBanner();
        }
    }

    /**
     * Attaches insertAd's view to the given container only while isInitialized holds. Otherwise
     * the call does nothing.
     */
    @Override
    public void showSplash1Ad(ViewGroup viewGroup) {
        if (isInitialized()) {
            insertAd.setContainer(viewGroup);
        }
    }

    /**
     * Passes the map unchanged to the mediation SDK for that placement.
     */
    @Override
    public void setCustomMap(String placementId, Map<String, Object> map) {
        ATSDK.initPlacementCustomMap(placementId, map);
    }

    /**
     * True only between a successful loadSplash2Ad and the destroy done by splashAd's own skip or
     * show callback.
     */
    @Override
    public boolean isAdReady() {
        return splashAd != null && splashAd.isReady();
    }

    /**
     * Creates a new adapter on every call and overwrites splashAd, then loads it. Each adapter
     * event is forwarded to a fixed lis method when lis is non-null.
     */
    @Override
    public void loadSplash2Ad(Activity activity, String placementId, AdCallback lis) {
        // Reads AdConfig.mAdConfigBean without the null check that loadInsertAd makes, so the
        // config must already be initialized before this call.
        splashAd = new ExpressAdAdapter(activity, AdConfig.mAdConfigBean.getSplashID(), placementId, AdConfig.mAdConfigBean.getDefaultSplashConfig());
        splashAd.setBannerListener(new BannerListener() {
            @Override
            public void setAdInfoListener(com.hz.ad.sdk.callback.AdRequestInfo requestInfo) {
                if (lis != null) lis.onAdShow(toWzAdInfo(requestInfo));
            }

            @Override
            public void onAdClosed() {
                if (lis != null) lis.onAdClicked();
            }

            @Override
            public void onAdSkipped() {
                // Destroys the adapter and clears the field before notifying lis, so isAdReady is
                // already false inside that callback.
                if (splashAd != null) {
                    splashAd.destroy();
                    splashAd = null;
                }
                if (lis != null) lis.onAdLoadTimeout(0);
            }

            @Override
            public void onAdShow() {
                // A show event runs the same teardown and notification as a skip.
                onAdSkipped();
            }

            @Override
            public void setLoadListener(AdError2 adErrorInfo) {
                if (lis != null) lis.onAdLoadFailed(toWzAdError(adErrorInfo));
            }

            @Override
            public void setShowListener(AdError2 adErrorInfo) {
                if (lis != null) lis.onAdShowError(toWzAdError(adErrorInfo));
            }

            @Override
            public void setMuted(boolean isMuted) {
                if (lis != null) lis.onAdLoaded();
            }
        });
        splashAd.load();
    }

    /**
     * Shows a loading dialog (mode 2) for the whole load. The dialog is dismissed on onLoadStart
     * or onCallbackAttached, and its progress is set to 100 on onInterstitialReady.
     */
    @Override
    public void loadDrawAd(Activity activity, String key, AdCallback lis) {
        // Overwrites any dialog that an earlier loader left in the field.
        loadingDialog = new AdLoadingDialog(activity, 2);
        loadingDialog.show();
        VoiceAdManager.getInstance().loadConfiguredAd(activity,
                key,
                new LoaderCallback() {
                    @Override
                    public void onLoadStart() {
                        if (lis != null) lis.onAdLoadTimeout(0);
                        // Clearing the field after dismissing keeps a later callback from
                        // dismissing the same dialog twice.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                    @Override
                    public void onStatusChanged(String adUnitId) {
                        if (lis != null) lis.onAdLoaded();
                    }
                    @Override
                    public void onInterstitialReady(AdRequestInfo requestInfo) {
                        // This callback only advances the dialog's progress and leaves it open.
                        if (loadingDialog != null) {
                            loadingDialog.setProgress(100);
                        }
                        if (lis != null) lis.onAdShow(toWzAdInfo(requestInfo));
                    }
                    @Override
                    public void onLoadError(AdError2 error) {
                        if (lis != null) lis.onAdShowError(toWzAdError(error));
                    }

                    @Override
                    public void onReportEvent(String eventCode, String eventCategory, String message) {
                        if (lis != null) lis.onRewardReached(0);
                    }
                    @Override
                    public void onCallbackAttached(AdError2 error) {
                        if (lis != null) lis.onAdLoadFailed(toWzAdError(error));
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                    }
                });
    }

    /**
     * Forwards the two values unchanged to AdBizStatManager.putLimitCfg.
     */
    @Override
    public void onAdSizeChanged(int width, int height) {
        AdBizStatManager.getInstance().putLimitCfg(width, height);
    }

    /**
     * Maps the core enum to the SDK enum by matching constant names. A null input and UNKNOWN both
     * yield UNKNOWN.
     */
    private NetworkType toSdkNetworkType(com.hz.wzsdk.core.ad.NetworkType type) {
        if (type == null) return NetworkType.UNKNOWN;
        switch (type) {
            case TOPON:
                return NetworkType.TOPON;
            case GDT:
                return NetworkType.GDT;
            case KS:
                return NetworkType.KS;
            case BAIDU:
                return NetworkType.BAIDU;
            case PANGLE:
                return NetworkType.PANGLE;
            case MINTEGRAL:
                return NetworkType.MINTEGRAL;
            case SIGMOB:
                return NetworkType.SIGMOB;
            case UNKNOWN:
            default:
                return NetworkType.UNKNOWN;
        }
    }

    @Override
    public void loadExpressAd(Activity activity, String recordKey, String placeId, int rewardVideoMax, int fullVideoMax, int interstitialMax, AdListener callback) {
        // Each call gets a new MixAdManager (its round is kept under recordKey), and its limits are set before the show
        // so that the pick uses them. The counts come in InnerAdController's order: reward, full video, interstitial.
        MixAdManager mixLoader = new MixAdManager(recordKey);
        mixLoader.setLimits(fullVideoMax, interstitialMax, rewardVideoMax);
        mixLoader.showAd(activity, placeId, callback);
    }

    /**
     * Creates a new adapter for the splash placement on each call, stores it in insertAd, and
     * loads it. Each event is forwarded to a fixed lis method.
     */
    @Override
    public void loadInsertAd(Activity activity, String key, AdCallback lis) {
        // Initializes the config on demand, so the getters below always have a config object to
        // read.
        if (AdConfig.mAdConfigBean == null) {
            AdConfig.init();
        }

        // Uses the same splash placement ID and default splash config as loadSplash2Ad, and
        // differs only in the key and the field it fills.
        insertAd = new ExpressAdAdapter(activity, AdConfig.mAdConfigBean.getSplashID(), key, AdConfig.mAdConfigBean.getDefaultSplashConfig());
        insertAd.setBannerListener(new BannerListener() {
            @Override
            public void setAdInfoListener(com.hz.ad.sdk.callback.AdRequestInfo requestInfo) {
                if (lis != null) lis.onAdShow(toWzAdInfo(requestInfo));
            }

            @Override
            public void onAdClosed() {
                if (lis != null) lis.onAdClicked();
            }

            @Override
            public void onAdSkipped() {
                // The adapter is destroyed and cleared before lis hears about it, so isInitialized
                // is already false inside the callback.
                if (insertAd != null) {
                    insertAd.destroy();
                    insertAd = null;
                }
                if (lis != null) lis.onAdLoadTimeout(0);
            }

            @Override
            public void onAdShow() {
                onAdSkipped();
            }

            @Override
            public void setLoadListener(AdError2 adErrorInfo) {
                if (lis != null) lis.onAdLoadFailed(toWzAdError(adErrorInfo));
            }

            @Override
            public void setShowListener(AdError2 adErrorInfo) {
                if (lis != null) lis.onAdShowError(toWzAdError(adErrorInfo));
            }

            @Override
            public void setMuted(boolean isMuted) {
                if (lis != null) lis.onAdLoaded();
            }
        });
        insertAd.load();
    }

    /**
     * Runs AdDisplayManager.showSplashAd and maps each of its events to an AdCallback method. When
     * showLoadingDialog is true, it shows a dialog and records the finish time under
     * loopLoadingDialogTimeKey.
     */
    @Override
    public void loadInterstitialAd(Activity activity, String placementId, boolean showLoadingDialog, AdCallback callback) {
        if (showLoadingDialog) {
            // Cooldown check: with the last stamp at 10000 and now at 11200, the gap of 1200 is
            // under 1500, so the call returns with no load and no callback. With no stored stamp
            // the default is 0, so the first call always passes.
            if (System.currentTimeMillis() - SPUtils.getLong(loopLoadingDialogTimeKey, 0) < 1500) {
                return;
            }
            // Mode 1 dialog. It is created only when showLoadingDialog is true, and the callbacks
            // below touch it only in that case.
            loadingDialog = new AdLoadingDialog(activity, 1);
            loadingDialog.show();
        }
        // getInstance(true) is used for all three dialog loaders, so they share one display
        // manager.
        AdDisplayManager.getInstance(true).showSplashAd(activity, placementId, new SplashListener() {
            @Override
            public void onAdLoaded() {
                if(callback != null)callback.onAdLoadTimeout(0);
            }

            @Override
            public void onAdShow() {
                if(callback != null)callback.onAdCompleted();
            }

            @Override
            public void onSkip() {}

            @Override
            public void onAdClosed() {
                if(callback != null)callback.onAdLoaded();
            }

            @Override
            public void onAdExpired() {
                if(callback != null)callback.onAdClicked();
            }

            @Override
            public void setAdInfoListener(AdRequestInfo t) {
                // On success the dialog gets progress 100 but stays open, and the time is stamped
                // to start the 1500 ms cooldown.
                if (showLoadingDialog) {
                    if(loadingDialog != null)loadingDialog.setProgress(100);
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdShow(toWzAdInfo(t));
            }

            @Override
            public void setLoadListener(AdError2 a) {
                // Each error path dismisses and clears the dialog, then stamps the time, so a
                // failed load also starts the cooldown.
                if (showLoadingDialog) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdLoadFailed(toWzAdError(a));
            }

            @Override
            public void setShowListener(AdError2 a) {
                if (showLoadingDialog) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdShowError(toWzAdError(a));
            }
        });
    }

    /**
     * Same dialog, cooldown and stamping pattern as loadInterstitialAd, but it calls showRewardAd
     * with a RewardListener. Its two error callbacks dismiss the dialog, and
     * setInterstitialCallback marks progress 100.
     */
    @Override
    public void loadRewardVideo(Activity activity, String placementId, boolean showLoadingDialog, AdCallback callback) {
        if (showLoadingDialog) {
            // An early return here means the caller's callback is never invoked for this request.
            if (System.currentTimeMillis() - SPUtils.getLong(loopLoadingDialogTimeKey, 0) < 1500) {
                return ;
            }
            loadingDialog = new AdLoadingDialog(activity, 1);
            loadingDialog.show();
        }
        // The timeout and duration values from the listener are passed straight through to the
        // callback's numeric methods.
        AdDisplayManager.getInstance(true).showRewardAd(activity, placementId, new RewardListener() {


            @Override
            public void onRewardFailed() {
                if(callback != null)callback.onAdClosed();
            }

            @Override
            public void setInterstitialCallback(com.hz.ad.sdk.callback.AdRequestInfo info) {
                // The timestamp is written only when this call showed a dialog, so calls without a
                // dialog never start or extend the cooldown.
                if (showLoadingDialog) {
                    if(loadingDialog != null)loadingDialog.setProgress(100);
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdShow(toWzAdInfo(info));
            }

            @Override
            public void setLoadTimeout(long duration) {
                if(callback != null)callback.onAdLoadTimeout(duration);
            }

            @Override
            public void onRewardEarned() {
                if(callback != null)callback.onAdLoaded();
            }

            @Override
            public void onRewardClosed() {
                if(callback != null)callback.onAdClicked();
            }

            @Override
            public void setDisplayTimeout(long remainingTime) {
                if(callback != null)callback.onRewardReached(remainingTime);
            }

            @Override
            public void onRewardStarted() {
                if(callback != null)callback.onAdCompleted();
            }

            @Override
            public void setRewardCallback(AdError2 i) {
                // Both error callbacks tear down the dialog the same way and differ only in which
                // callback method they invoke.
                if (showLoadingDialog) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdLoadFailed(toWzAdError(i));
            }

            @Override
            public void onRewardError(AdError2 i) {
                if (showLoadingDialog) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdShowError(toWzAdError(i));
            }
        });
    }

    /**
     * Same dialog and cooldown pattern again, here calling AdDisplayManager.showBannerAd with an
     * InterstitialListener. The pause and resume events are dropped.
     */
    @Override
    public void loadSplashAd(Activity activity, String placeId, boolean showLoadingDialog, AdCallback callback) {
        if (showLoadingDialog) {
            if (System.currentTimeMillis() - SPUtils.getLong(loopLoadingDialogTimeKey, 0) < 1500) {
                return;
            }
            loadingDialog = new AdLoadingDialog(activity, 1);
            loadingDialog.show();
        }
        // The listener's timeout values are passed through unchanged to onRewardReached and
        // onAdLoadTimeout.
        AdDisplayManager.getInstance(true).showBannerAd(activity, placeId, new InterstitialListener() {

            @Override
            public void setInterstitialTimeout(long timeoutMs) {
                if(callback != null)callback.onRewardReached(timeoutMs);
            }

            @Override
            public void onInterstitialShown() {
                if(callback != null)callback.onAdClosed();
            }

            @Override
            public void onInterstitialPaused() {}
            @Override
            public void onInterstitialResumed() {}
            @Override
            public void onInterstitialClicked() {
                if(callback != null)callback.onAdLoaded();
            }
            @Override
            public void onInterstitialError() {
                if(callback != null)callback.onAdClicked();
            }
            @Override
            public void bindBannerCallback(com.hz.ad.sdk.callback.AdError2 info) {
                // One of the two error paths. Both clear the dialog and stamp the time before
                // notifying the callback.
                if (showLoadingDialog) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdShowError(toWzAdError(info));
            }

            @Override
            public void attachInterstitialCallback(com.hz.ad.sdk.callback.AdRequestInfo info) {
                if (showLoadingDialog) {
                    if(loadingDialog != null)loadingDialog.setProgress(100);
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdShow(toWzAdInfo(info));
            }

            @Override
            public void onInterstitialLoadFailed(AdError2 error) {
                if (showLoadingDialog) {
                    if(loadingDialog != null){
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    SPUtils.putLong(loopLoadingDialogTimeKey, System.currentTimeMillis());
                }
                if(callback != null)callback.onAdLoadFailed(toWzAdError(error));
            }

            @Override
            public void setLoadTimeout(long timeoutMs) {
                if(callback != null)callback.onAdLoadTimeout(timeoutMs);
            }

            @Override
            public void onInterstitialClosed() {
                if(callback != null)callback.onAdCompleted();
            }
        });
    }

    /**
     * Creates a new BannerAdController on each call and keeps it in bannerAd for destroyBannerAd.
     * Each banner event is forwarded to a fixed callback method.
     */
    @Override
    public void showBanner(Activity activity, ViewGroup viewGroup, String adId, AdCallback callback) {
        // Replaces any earlier controller reference without destroying it.
        bannerAd = BannerAdController.newInstance();
        bannerAd.loadDefaultBanner(activity, viewGroup, adId, new BannerLoadListener() {

            @Override
            public void onBannerStarted() {
                if(callback != null)callback.onAdLoadTimeout(0);
            }

            @Override
            public void setInterstitialCallback(com.hz.ad.sdk.callback.AdRequestInfo info) {
                if(callback != null)callback.onAdShow(toWzAdInfo(info));
            }

            @Override
            public void onBannerLoaded() {
                if(callback != null)callback.onAdLoaded();
            }

            @Override
            public void onBannerPressed() {
                if(callback != null)callback.onAdClicked();
            }

            @Override
            public void onBannerDetached(AdError2 error) {
                if(callback != null)callback.onAdShowError(toWzAdError(error));
            }

            @Override
            public void onBannerError(AdError2 error) {
                if(callback != null)callback.onAdLoadFailed(toWzAdError(error));
            }
        });
    }

    /**
     * Converts the SDK-side info back to the request-info type and reports it through
     * AdReporter.reportAdImpression with three zero numeric arguments. A null ad throws inside
     * toAdRequestInfo.
     */
    @Override
    public void reportAdClick(String positionId, WzAdInfo ad, String eventExtra) {
        AdReporter.reportAdImpression(positionId, toAdRequestInfo(ad), eventExtra,0, 0,0);
    }


    /**
     * Builds the interstitial filter with type code 5. The rest follows the other per-type
     * builders.
     */
    @Override
    public void release() {
        interstitialBlockedFirms.clear();
        // 当前广告所属平台
        int currentFirmId = -1;
        // The "current" network here comes from FullVideoAdManager, the same source pauseAds uses.
        com.hz.ad.sdk.callback.AdRequestInfo info = FullVideoAdManager.getInstance().getAdInfo();
        if (info != null) {
            currentFirmId = info.getNetworkType().getId();
        }
        // Same key-to-id pairing for the current-network flag as in pauseAds and preloadAds.
        if (AdLimitManager.getInstance().isCsjDayVideoReached(5, currentFirmId == 2) || AdLimitManager.getInstance().isCsjDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "穿山甲插屏次数达到日限");
            interstitialBlockedFirms.add("tt");
        }

        if (AdLimitManager.getInstance().isYlhDayVideoReached(5, currentFirmId == 1) || AdLimitManager.getInstance().isYlhDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "优量汇插屏次数达到日限");
            interstitialBlockedFirms.add("gdt");
        }

        if (AdLimitManager.getInstance().isKsDayVideoReached(5, currentFirmId == 4) || AdLimitManager.getInstance().isKsDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "快手插屏次数达到日限");
            interstitialBlockedFirms.add("ks");
        }

        if (AdLimitManager.getInstance().isBdDayVideoReached(5, currentFirmId == 3) || AdLimitManager.getInstance().isBdDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "百度插屏次数达到日限");
            interstitialBlockedFirms.add("bd");
        }

        HashSet<String> newLimit = new HashSet<>(blockedFirmIds);
        // 将达到日限的渠道添加到黑名单
        if (!interstitialBlockedFirms.isEmpty()) {
            for (String key : interstitialBlockedFirms) {
                addFirmIdsFor(newLimit, key);
            }
        }
        Log.e("广告主屏蔽", "插屏最终限制的广告主列表：" + GsonUtils.toJson(newLimit));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getInterstitialID(), new ArrayList<>(newLimit));
    }


    /**
     * Destroys the feed manager but leaves feedAd set. The next showExpressBanner therefore skips
     * creation and reuses that same instance.
     */
    @Override
    public void refreshAds() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    /**
     * Builds the banner filter with type code 4. Like checkAdStatus, every count check is passed
     * true as its second argument.
     */
    @Override
    public void resumeAds() {
        bannerBlockedFirms.clear();
        // Any key whose eCPM check is true is blocked here even if its banner count is below the
        // limit.
        if (AdLimitManager.getInstance().isCsjDayVideoReached(4, true) || AdLimitManager.getInstance().isCsjDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "穿山甲Banner次数达到日限");
            bannerBlockedFirms.add("tt");
        }

        if (AdLimitManager.getInstance().isYlhDayVideoReached(4, true) || AdLimitManager.getInstance().isYlhDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "优量汇Banner次数达到日限");
            bannerBlockedFirms.add("gdt");
        }

        if (AdLimitManager.getInstance().isKsDayVideoReached(4, true) || AdLimitManager.getInstance().isKsDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "快手Banner次数达到日限");
            bannerBlockedFirms.add("ks");
        }

        if (AdLimitManager.getInstance().isBdDayVideoReached(4, true) || AdLimitManager.getInstance().isBdDayEcpmReached()) {
            SdkLogger.log("risk_sdk", "百度Banner次数达到日限");
            bannerBlockedFirms.add("bd");
        }

        HashSet<String> newLimit = new HashSet<>(blockedFirmIds);
        // 将达到日限的渠道添加到黑名单
        if (!bannerBlockedFirms.isEmpty()) {
            for (String key : bannerBlockedFirms) {
                addFirmIdsFor(newLimit, key);
            }
        }
        Log.e("广告主屏蔽", "Banner最终限制的广告主列表：" + GsonUtils.toJson(newLimit));
        ATSDK.setFilterNetworkFirmIdList(AdConfig.mAdConfigBean.getBannerID(), new ArrayList<>(newLimit));
    }

    /**
     * Lazily creates one FeedAdManager tied to the feed placement, then updates its pool size and
     * shows into the container. adSize is not used.
     */
    @Override
    public void showExpressBanner(Activity activity, ViewGroup viewGroup, String adId, int adCount, Size adSize, AdCallback callback) {
        // The placement ID is set only when the manager is first created, so a later config change
        // does not reach an existing instance.
        if (feedAd == null) {
            feedAd = new FeedAdManager();
            feedAd.placeId = AdConfig.mAdConfigBean.getFeedID();
        }
        // Set on every call, so the most recent adCount is the one in effect.
        feedAd.poolSize = adCount;
        feedAd.showAd(activity, adId, viewGroup, null, new FeedAdManager.FeedAdListener() {
            @Override
            public void onLoaded() {
                if(callback != null)callback.onAdLoaded();
            }

            @Override
            public void onShown(com.hz.ad.sdk.callback.AdRequestInfo info) {
                if(callback != null)callback.onAdShow(toWzAdInfo(info));
            }

            @Override
            public void onError(AdError2 error) {
                if(callback != null)callback.onAdLoadFailed(toWzAdError(error));
            }
        });
    }

    /**
     * Despite the name, this attaches splashAd's view to the container, and only while isAdReady
     * holds.
     */
    @Override
    public void hideAdView(ViewGroup container) {
        if (isAdReady()) {
            splashAd.setContainer(container);
        }
    }

    /**
     * Delegates display to HzAdApi.showSplash with a listener built here. This path keeps no
     * field, so isAdReady and hideAdView are unaffected.
     */
    @Override
    public void showSplashAd(Activity activity, String adId, ViewGroup viewGroup, AdCallback callback) {
        // On-demand config initialization, as in loadInsertAd.
        if (AdConfig.mAdConfigBean == null) {
            AdConfig.init();
        }
        HzAdApi.getInstance().showSplash(activity, adId, viewGroup, new BannerListener() {
            @Override
            public void onAdShow() {
                // Routes the show event through onAdSkipped, so both events reach the callback as
                // onAdLoadTimeout(0).
                onAdSkipped();
            }

            @Override
            public void setAdInfoListener(com.hz.ad.sdk.callback.AdRequestInfo requestInfo) {
                if (callback != null) callback.onAdShow(toWzAdInfo(requestInfo));
            }

            @Override
            public void onAdClosed() {
                if (callback != null) callback.onAdClicked();
            }

            @Override
            public void onAdSkipped() {
                if (callback != null) callback.onAdLoadTimeout(0);
            }

            @Override
            public void setLoadListener(AdError2 adErrorInfo) {
                if (callback != null) callback.onAdLoadFailed(toWzAdError(adErrorInfo));
            }

            @Override
            public void setShowListener(AdError2 adErrorInfo) {
                if (callback != null) callback.onAdShowError(toWzAdError(adErrorInfo));
            }

            @Override
            public void setMuted(boolean isMuted) {
                if (callback != null) callback.onAdLoaded();
            }
        });
    }

    /**
     * Passes the container to the shared NativeExpressPrelaodAd instance for teardown.
     */
    @Override
    public void removeAdView(ViewGroup container) {
        NativeExpressPrelaodAd.instance.destroy(container);
    }

    /**
     * Shows through the shared native preload instance that preloadAdForActivity starts. The adId
     * is passed as the last argument, after the callback.
     */
    @Override
    public void showFeedAd(ViewGroup container, String adId, AdCallback callback) {
        NativeExpressPrelaodAd.instance.showAd(container, new NativeExpressPrelaodAd.AdViewCallback() {
            @Override
            public void onAdDataReady(com.hz.ad.sdk.callback.AdRequestInfo adInfo) {
                if (callback != null) callback.onAdShow(toWzAdInfo(adInfo));
            }

            @Override
            public void onShown() {
                if (callback != null) callback.onAdLoaded();
            }

            @Override
            public void onRenderFail(AdError2 error) {
                if (callback != null) callback.onAdLoadFailed(toWzAdError(error));
            }
        }, adId);
    }


    /**
     * Converts the core error with toSdkError and reports it together with the given identifiers.
     * A null error throws in that conversion.
     */
    @Override
    public void onAdFailed(String placeId, String adType, String networkType, String eventExtra,
                           WZAdError error) {
        AdReporter.reportAdError(placeId, adType, networkType, eventExtra,
                toSdkError(error));
    }


    /**
     * Copies field by field from the SDK-side info into a new request-info object. Network types
     * go through toSdkNetworkType, and a null info throws.
     */
    private com.hz.ad.sdk.callback.AdRequestInfo toAdRequestInfo(WzAdInfo info) {
        // The constructor already takes placeId and adType; the setters below write the same
        // values again.
        com.hz.ad.sdk.callback.AdRequestInfo d = new com.hz.ad.sdk.callback.AdRequestInfo(info.getPlaceId(), info.getAdType());
        d.setEcpm(info.getEcpm());
        d.setIcpm(info.getIcpm());
        d.setNetworkPlacementId(info.getNetworkPlacementId());
        d.setShowId(info.getShowId());
        d.setPlaceId(info.getPlaceId());
        d.setHzPlaceId(info.getHzPlaceId());
        d.setAdType(info.getAdType());
        d.setNetworkType(toSdkNetworkType(info.getNetworkType()));
        d.setStepNum(info.getStepNum());
        d.setUuid(info.getUuid());
        d.setAdSourceId(info.getAdSourceId());
        d.setAdSourceIndex(info.getAdSourceIndex());
        d.setRequestId(info.getRequestId());
        d.setSegmentId(info.getSegmentId());
        d.setSegmentName(info.getSegmentName());
        d.setAbTestId(info.getaBTestId());
        d.setExpireTimestamp(info.getExpireTimestamp());
        d.setTransId(info.getTransId());
        return d;
    }

    /**
     * Mirror of toAdRequestInfo used by every load callback: it copies each field, maps the
     * network type through toCoreNetworkType, and throws if the adapter passes null info.
     */
    private WzAdInfo toWzAdInfo(com.hz.ad.sdk.callback.AdRequestInfo info) {
        WzAdInfo d = new WzAdInfo(info.getPlaceId(), info.getAdType());
        d.setEcpm(info.getEcpm());
        d.setIcpm(info.getIcpm());
        d.setNetworkPlacementId(info.getNetworkPlacementId());
        d.setShowId(info.getShowId());
        d.setPlaceId(info.getPlaceId());
        d.setHzPlaceId(info.getHzPlaceId());
        d.setAdType(info.getAdType());
        d.setNetworkType(toCoreNetworkType(info.getNetworkType()));
        d.setStepNum(info.getStepNum());
        d.setUuid(info.getUuid());
        d.setAdSourceId(info.getAdSourceId());
        d.setAdSourceIndex(info.getAdSourceIndex());
        d.setRequestId(info.getRequestId());
        d.setSegmentId(info.getSegmentId());
        d.setSegmentName(info.getSegmentName());
        d.setaBTestId(info.getAbTestId());
        d.setExpireTimestamp(info.getExpireTimestamp());
        d.setTransId(info.getTransId());
        return d;
    }

    /**
     * Reverse of toSdkNetworkType, again by constant name. A null input and UNKNOWN both map to
     * the core UNKNOWN.
     */
    private com.hz.wzsdk.core.ad.NetworkType toCoreNetworkType(NetworkType type) {
        if (type == null) return com.hz.wzsdk.core.ad.NetworkType.UNKNOWN;
        switch (type) {
            case KS:
                return com.hz.wzsdk.core.ad.NetworkType.KS;
            case GDT:
                return com.hz.wzsdk.core.ad.NetworkType.GDT;
            case PANGLE:
                return com.hz.wzsdk.core.ad.NetworkType.PANGLE;
            case BAIDU:
                return com.hz.wzsdk.core.ad.NetworkType.BAIDU;
            case SIGMOB:
                return com.hz.wzsdk.core.ad.NetworkType.SIGMOB;
            case MINTEGRAL:
                return com.hz.wzsdk.core.ad.NetworkType.MINTEGRAL;
            case TOPON:
                return com.hz.wzsdk.core.ad.NetworkType.TOPON;
            case UNKNOWN:
            default:
                return com.hz.wzsdk.core.ad.NetworkType.UNKNOWN;
        }
    }

    /**
     * Copies the code, message, platform code and platform message across, in the same order
     * AdError2's constructor takes them.
     */
    private AdError2 toSdkError(WZAdError error) {
        return new AdError2(error.getErrorCode(), error.getErrorMsg(), error.getPlatformCode(), error.getPlatformMSG());
    }

    /**
     * Used by every error callback in this class. The four values keep their order.
     */
    private WZAdError toWzAdError(AdError2 adError) {
        return new WZAdError(adError.getCode(), adError.getMessage(), adError.getPlatformCode(), adError.getPlatformMsg());
    }

    // 应用风控限制
    private void applyRiskLimit(HashSet<String> disabledFirms, LimitAdFirmBean riskBean) {
        // Callers pass only beans whose limit list is non-null and non-empty. Names that
        // addFirmIdsFor does not recognize add nothing.
        for (String s : riskBean.getLimitAdFirms()) {
            addFirmIdsFor(disabledFirms, s);
        }
    }

    // 应用防刷限制
    private void applyBlackUserLimit(HashSet<String> disabledFirms, AdNetworkBlackInfo blackInfo) {
        // 防刷校验过时，根据防刷规则添加需要禁止的广告源
        if (blackInfo.getIsCheckAd() == 1) {
            // 检查是否需要禁止穿山甲
            if (blackInfo.getBanAdTt() == 1) {
                // Each ban flag counts only when it equals exactly 1, and only after the isCheckAd
                // gate above. Flags are independent, so any combination of keys can be added.
                addFirmIdsFor(disabledFirms, "tt");
            }

            // 检查是否需要禁止广点通
            if (blackInfo.getBanAdYlh() == 1) {
                addFirmIdsFor(disabledFirms, "gdt");
            }

            // 检查是否需要禁止快手
            if (blackInfo.getBanAdKs() == 1) {
                addFirmIdsFor(disabledFirms, "ks");
            }

            // 检查是否需要禁止百度
            if (blackInfo.getBanAdBd() == 1) {
                addFirmIdsFor(disabledFirms, "bd");
            }
        }

    }

    // 根据广告源名称添加对应的firmId
    private void addFirmIdsFor(HashSet<String> ids, String key) {
        // Maps a network key to its mediation firm ids; "tt" adds two ids and each other known key
        // adds one. Unknown keys fall through with no default and add nothing, and HashSet drops
        // ids already present. A null key throws, because a switch on a String dereferences it.
        switch (key) {
            case "tt":
                ids.add("15");
                ids.add("100845");
                break;
            case "gdt":
                ids.add("8");
                break;
            case "ks":
                ids.add("28");
                break;
            case "bd":
                ids.add("22");
                break;
            case "mintegral":
                ids.add("6");
                break;
            case "sigmob":
                ids.add("29");
                break;
        }
    }
}
