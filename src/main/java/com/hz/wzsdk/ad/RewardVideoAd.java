/*
 * Runs one shared rewarded-video flow. showRewardVideo works through blacklist, risk-control,
 * count and eCPM limit checks, and the first that matches shows a tip dialog and passes an
 * AdError2 to the caller. Only when every check passes does it store the place ID, scene and
 * caller listener, then load or show through one RewardAdLoader. The class is itself that loader's
 * RewardListener, so loader events come back here, update the shared flags (preloading,
 * pendingShow, closed) and app status, and are forwarded to the stored listener. A load failure
 * while a show is pending falls back to a full-screen video request whose events are mapped back
 * onto these handlers.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.ad.sdk.listener.interstitial.InterstitialListener;
import com.hz.ad.sdk.listener.reward.RewardListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.CustomerValueManager;
import com.hz.wzsdk.core.bll.DomainResolver;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;

import ads.core.reward.loader.RewardAdLoader;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * 激励视频广告封装
 */
public class RewardVideoAd implements RewardListener {
    /**
     * Eagerly created singleton; every field below is shared across calls, so a later show
     * overwrites the placeId, adScene and listener of an earlier one.
     */
    private static RewardVideoAd instance = new RewardVideoAd();
    /**
     * One loader reused across shows; it is created by preload or by the first loadRewardVideo,
     * and replaced only by a later preload.
     */
    private RewardAdLoader loader;
    /**
     * Set by preload and by the post-show reload, and cleared in onRewardEarned. While true, a
     * second preload is ignored and load failures are not added to loadFailCount.
     */
    private boolean preloading;
    /**
     * Weak so the singleton does not keep an Activity alive; get() can return null once it is
     * gone. It is refreshed on each show, load and preload.
     */
    private WeakReference<Activity> activityRef;
    private String adScene;
    /**
     * Callback from the latest showRewardVideo that passed every check; each handler forwards to
     * it only when it is non-null.
     */
    private RewardListener listener;
    private String placeId;
    /**
     * Set when a show passes its checks and cleared by the showing event or a reported preload
     * failure. While set, a load failure triggers the full-video fallback and the loaded event
     * takes the display branch.
     */
    private boolean pendingShow = false;
    /**
     * Counted only for failures outside preloading; from the tenth counted failure on, the user
     * tip becomes a dialog instead of a toast.
     */
    private int loadFailCount;
    /**
     * Guards setLoadTimeout so its handling runs once per showing; setInterstitialCallback resets
     * it to false.
     */
    private boolean closed;

    /**
     * Private so getInstance is the only way to reach the shared state.
     */
    private RewardVideoAd() {

    }

    public static RewardVideoAd getInstance() {
        return instance;
    }

    /**
     * 显示禁止展示广告的提示弹窗
     *
     * @param activity 当前Activity
     * @param type     弹窗类型
     * @param level    阻断级别
     * @param message  弹窗提示文字
     * @param dialog   是否显示弹窗
     */
    private void showForbidDialog(Activity activity, int type, int level,
            String message, boolean dialog) {
        // The flag is the only gate, and every call in this class passes true.
        if (dialog) {
            DialogManager.getInstance().showAdTips(activity, type, level, null,
                    BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), message);
        }
    }

    /**
     * 显示激励视频广告
     *
     * @param activity 当前Activity
     * @param placeId  广告位ID
     * @param adScene  广告场景
     * @param callback 激励视频回调
     */
    public void showRewardVideo(Activity activity, String placeId, String adScene,
            RewardListener callback) {
        // Stored before validation so the dialogs raised by the checks below can use the Activity.
        activityRef = new WeakReference<>(activity);

        // 检查placeId是否为空
        if (TextUtils.isEmpty(placeId)) {
            // An empty or null placeId fails without any dialog, and no stored state other than
            // activityRef changes.
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "激励视频广告点ID为空", "", ""));
            }
            return;
        }

        // 检查各种限制条件
        QuickManager quickManager = QuickManager.INSTANCE;

        // 检查1：黑名单屏蔽
        if (quickManager.banAd == 1) {
            // The checks run in a fixed order and the first match wins: with banAd set and the
            // daily limit also reached, the user sees only the banAd dialog (type 1, level 1) and
            // its error. Each failing branch returns before placeId, adScene, listener or
            // pendingShow are touched.
            SdkLogger.debugMessage("黑名单禁止展示广告");
            showForbidDialog(activityRef.get(), 1, 1, "暂无可用广告", true);
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }
        // From here on, dialogs go through showVideoForbidDialog and carry the FORBID_AD_VIDEO
        // module code; banAd and the app-blocked check above use FORBID_AD_SHOW.
        if (quickManager.banVideo == 1) {
            SdkLogger.debugMessage("黑名单禁止展示激励视频广告");
            showVideoForbidDialog(activityRef.get(), 1, 1, "暂无可用激励视频广告");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        // 检查2：风控限制
        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()) {
            showForbidDialog(activityRef.get(), 2, 1, "设备暂时无法观看广告", true);
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }
        if (AdLimitManager.getInstance().isInterstitialVideoBlocked()) {
            showVideoForbidDialog(activityRef.get(), 2, 1, "设备暂时无法观看广告");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }
        if (AdLimitManager.getInstance().isOneProductDayVideoReached()) {
            SdkLogger.info2("RewardVideo", "激励视频已达日限");
            // Dialog arguments follow one pattern across the limit checks: type 4 for daily limits
            // and type 2 for lifetime ones, with level 2 for per-product and level 1 for
            // platform-wide.
            showVideoForbidDialog(activityRef.get(), 4, 2, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "激励视频已达日限", "", ""));
            }
            return;
        }

        // 检查3：单产品限制
        if (AdLimitManager.getInstance().isOneProductLifeVideoReached()) {
            SdkLogger.info2("RewardVideo", "激励视频已达终身上限");
            showVideoForbidDialog(activityRef.get(), 2, 2, "广告已达上限");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "激励视频已达终身上限", "", ""));
            }
            return;
        }

        // 检查4：全平台单日次数限制
        if (AdLimitManager.getInstance().isPlatformDayVideoReached()) {
            SdkLogger.info2("RewardVideo", "激励视频已达全平台单日上限");
            showVideoForbidDialog(activityRef.get(), 4, 1, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "激励视频已达全平台单日上限", "", ""));
            }
            return;
        }

        // 检查全平台限制
        if (AdLimitManager.getInstance().isPlatformLifeVideoReached()) {
            SdkLogger.info2("RewardVideo", "激励视频已达全平台终身上限");
            showVideoForbidDialog(activityRef.get(), 2, 1, "广告已达上限");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "激励视频已达全平台终身上限", "", ""));
            }
            return;
        }

        // 检查5：ECPM限制
        if (AdLimitManager.getInstance().isOneProductDayEcpmReached()) {
            SdkLogger.info2("RewardVideo", "单日单产品ecpm达到上限");
            showVideoForbidDialog(activityRef.get(), 4, 2, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "单日单产品ecpm达到上限", "", ""));
            }
            return;
        }

        if (AdLimitManager.getInstance().isPlatformDayEcpmReached()) {
            SdkLogger.info2("RewardVideo", "单日全平台ecpm达到上限");
            showVideoForbidDialog(activityRef.get(), 4, 1, "今日广告已达上限，请明日再来");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "单日全平台ecpm达到上限", "", ""));
            }
            return;
        }

        // 检查单产品终身ECPM限制
        if (AdLimitManager.getInstance().isOneProductLifeEcpmReached()) {
            SdkLogger.info2("RewardVideo", "单产品终身ecpm达到上限");
            showVideoForbidDialog(activityRef.get(), 2, 2, "广告已达上限");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        // 检查全平台终身ECPM限制
        if (AdLimitManager.getInstance().isPlatformLifeEcpmReached()) {
            SdkLogger.info2("RewardVideo", "全平台终身ecpm达到上限");
            showVideoForbidDialog(activityRef.get(), 2, 1, "广告已达上限");
            if (callback != null) {
                callback.setRewardCallback(
                        new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // 所有检查通过，开始加载广告
        this.placeId = placeId;
        // State is committed only once all checks pass. pendingShow true makes the next loaded
        // event display the ad and makes a load failure fall back to full-screen video.
        this.adScene = adScene;
        this.listener = callback;
        this.pendingShow = true;
        // Either shows a preloaded ad that is ready at once or starts a load; placeId must already
        // be assigned, because a new loader reads the field.
        loadRewardVideo(activityRef.get(), adScene);

        DomainResolver.getInstance().resolve(null);
    }

    private void showVideoForbidDialog(Activity activity, int type, int level,
            String message) {
        // Unlike showForbidDialog, this always shows the dialog.
        DialogManager.getInstance().showAdTips(activity, type, level, null,
                BlackManager.BanTypeModule.FORBID_AD_VIDEO.getCode(), message);
    }

    private void loadRewardVideo(Activity activity, String adScene) {
        // Three cases. With no loader yet, one is created from the placeId field and loads. A
        // loader holding a ready and available ad shows it now with this scene. Otherwise the
        // existing loader reloads. Example: after a preload's loaded event clears preloading, the
        // loader is ready, so the next show displays immediately.
        this.activityRef = new WeakReference<>(activity);
        if (loader == null) {
            // Reads the field placeId rather than a parameter, so callers must set it first; the
            // trailing 0 is passed as it stands.
            loader = new RewardAdLoader(activityRef.get(), placeId, adScene, 0);
            loader.setRewardListener(this);
            loader.load();
        } else {
            if (loader.isReady() && loader.isAvailable()) {
                loader.showRewardInterstitial(activityRef.get(), adScene);
            } else {
                loader.load();
            }
        }

    }
    
    /**
     * activityRef is refreshed even when a preload is already running. The loader is assigned
     * before preload returns, so a show that follows reuses it instead of creating a second one.
     */
    public void preload(Activity activity, String placeId) {
        this.activityRef = new WeakReference<>(activity);
        // A preload requested while one is in flight is dropped even if its placeId differs.
        // Otherwise any existing loader is replaced by a new one.
        if (preloading) {
            return;
        }
        this.placeId = placeId;
        this.preloading = true;
        // 初始化新的广告加载器
        loader = new RewardAdLoader(activity, placeId);
        // 设置回调
        loader.setRewardListener(this);
        // Captured in a final local so the posted task loads this loader even if a later preload
        // has replaced the field by the time it runs.
        final RewardAdLoader preloadLoader = loader;
        // loader is assigned before preload returns; its load runs on the executor thread.
        AppExecutor.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // 加载广告
                preloadLoader.load();
            }
        });
    }

    @Override
    public void setLoadTimeout(long rewardCount) {
        // Handled once per showing: closed stays true until the next setInterstitialCallback, so
        // repeat calls before then are dropped.
        if (closed) return;
        closed = true;
        SdkLogger.info2("激励视频", "广告被关闭[onRewardVideoClosed]");
        // Returns the app to IDLE and records the current time in lastInspectionTime before
        // forwarding. fetchVideoWatchNum(1) runs only after the listener has been told.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        CustomerValueManager.lastInspectionTime = System.currentTimeMillis();
        if (listener != null) {
            listener.setLoadTimeout(rewardCount);
        }
        AdLimitManager.getInstance().fetchVideoWatchNum(1);
    }

    @Override
    public void setDisplayTimeout(long rewardCount) {
        // Only logs and forwards the count; no state changes.
        SdkLogger.info2("激励视频", "广告奖励发放[onReward]");
        if (listener != null) {
            listener.setDisplayTimeout(rewardCount);
        }
    }

    @Override
    public void onRewardError(AdError2 error) {
        // Resets the app to IDLE but leaves pendingShow and preloading as they are.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        SdkLogger.info2("激励视频",
                "激励视频展示失败[onRewardVideoShowFailed]   msg:" + error.getMessage());
        if (listener != null) {
            listener.onRewardError(error);
        }
    }

    /**
     * 获取当前加载的广告信息
     *
     * @return 广告信息对象，如果未加载则返回null
     */
    public AdRequestInfo getCurrentAdInfo() {
        // Null until a preload or the first load has created the loader.
        if (loader != null) {
            return loader.getAdInfo();
        }
        return null;
    }

    @Override
    public void setInterstitialCallback(AdRequestInfo adInfo) {
        // Marks the app as being in REWARD_VIDEO status for the duration of the showing.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.REWARD_VIDEO);
        SdkLogger.info2("激励视频", "视频开始播放[onRewardVideoShown]");
        // Risk score and day counters are updated on the executor thread, while the same eCPM
        // string is parsed again for reportEcpm on this thread.
        AppExecutor.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                AdLimitManager.getInstance().setRiskScore(Double.parseDouble(adInfo.getEcpm()));
                AdLimitManager.getInstance().incrementDayShowNum();
                AdLimitManager.getInstance().incrementDayRewardCount();
            }
        });
        reportEcpm(Double.parseDouble(adInfo.getEcpm()));
        if (listener != null) {
            listener.setInterstitialCallback(adInfo);
        }
        // Re-arms setLoadTimeout so the close of this showing is handled.
        closed = false;

        // After a showing, a fresh load starts unless one is already running, so a later show can
        // find a ready ad. Clearing pendingShow with preloading true sends that load's loaded
        // event to the keep branch of onRewardEarned rather than the display branch.
        if (preloading) {
            // 已在预加载中，无需再次加载
            return;
        }
        pendingShow = false;
        this.preloading = true;
        loader.load();
    }

    @Override
    public void setRewardCallback(AdError2 mAdError) {
        // Only acts when a show is waiting. A load failure of a background preload with no pending
        // show stops here and does not reach the listener.
        if (pendingShow) {
            // 需要展示时改用全屏视频广告
            FullVideoAdManager.getInstance().requestFullVideo(activityRef.get(), adScene,
                    new InterstitialListener() {
                        @Override
                        public void setLoadTimeout(long rewardCount) {
                            // Qualified with RewardVideoAd.this because the anonymous
                            // InterstitialListener declares its own setLoadTimeout.
                            RewardVideoAd.this.setLoadTimeout(rewardCount);
                        }

                        @Override
                        public void attachInterstitialCallback(AdRequestInfo adRequestInfo) {
                            setInterstitialCallback(adRequestInfo);
                        }

                        @Override
                        public void onInterstitialError() {

                        }

                        @Override
                        public void onInterstitialPaused() {

                        }

                        @Override
                        public void onInterstitialShown() {
                            onRewardFailed();
                        }

                        @Override
                        public void setInterstitialTimeout(long timeout) {

                        }

                        @Override
                        public void onInterstitialResumed() {
                            // These interstitial callbacks carry no count, so 0 is forwarded.
                            setDisplayTimeout(0L);
                        }

                        @Override
                        public void onInterstitialClosed() {
                            setDisplayTimeout(0L);
                        }

                        @Override
                        public void bindBannerCallback(AdError2 error) {
                            onRewardError(error);
                        }

                        @Override
                        public void onInterstitialClicked() {
                            onRewardClosed();
                        }

                        @Override
                        public void onInterstitialLoadFailed(AdError2 error) {
                            // Failures during preloading do not count toward the dialog threshold.
                            if (!preloading) {
                                loadFailCount++;
                            }
                            // For the app_inner_timer and page_switch scenes from config, no toast
                            // or dialog is shown; the failure is only recorded and forwarded.
                            if (!ContentConfig.mBaseFinalBean.getHzAdLocation()
                                    .getApp_inner_timer().equals(adScene)
                                    && !ContentConfig.mBaseFinalBean.getHzAdLocation()
                                    .getPage_switch().equals(adScene)) {
                                if (!preloading) {
                                    // Example: the ninth counted failure shows a toast, and the
                                    // tenth and every later one shows dialog type 3, level 2.
                                    if (loadFailCount < 10) {
                                        ToastUtils.toast("暂无可用广告，请稍候再试");
                                    } else {
                                        // 多次加载失败，显示提示弹窗
                                        showVideoForbidDialog(activityRef.get(), 3, 2, "暂无可用广告");
                                    }
                                } else if (preloading && pendingShow) {
                                    // 预加载失败，需要展示
                                    ToastUtils.toast("暂无可用广告，请稍候再试");
                                    // Cleared here so a failed preload that a show was waiting on
                                    // is reported to the user once.
                                    pendingShow = false;
                                }
                            }
                            // Recorded on every failure, whatever the scene, through the helper's
                            // throttled put.
                            DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.INSPIRE_AD_FAIL.key,
                                    "");
                            SdkLogger.info2("激励视频", "加载失败[onRewardVideoLoadFailed]:" + error.getMessage());
                            if (listener != null) {
                                listener.setRewardCallback(error);
                            }
                        }
                    });
            FullVideoAdManager.getInstance().setBusy(true);
        }
    }

    @Override
    public void onRewardEarned() {
        SdkLogger.info2("激励视频", "加载成功[onRewardVideoLoaded]");
        if (listener != null) {
            listener.onRewardEarned();
        }
        // This is the "loaded" event. A load requested by a show, or a preload while a show is
        // pending, is displayed at once. Otherwise a preloaded ad is kept in the loader, and the
        // next loadRewardVideo displays it through the isReady/isAvailable branch.
        if (!preloading || pendingShow) {
            // 若需要展示
            preloading = false;
            loader.setPlacementId(adScene);
        } else {
            // preloading is cleared in both branches, so a later preload or post-show reload is
            // allowed again.
            preloading = false;
        }
    }

    @Override
    public void onRewardClosed() {
        // Logged as a click, yet forwarded to the listener as onRewardClosed.
        SdkLogger.info2("激励视频", "广告被点击[onRewardVideoClicked]");
        if (listener != null) {
            listener.onRewardClosed();
        }
    }

    @Override
    public void onRewardFailed() {
        SdkLogger.info2("激励视频", "视频播放错误[onRewardVideoPlayError]");
        // Like the error handler, this returns the app to IDLE before forwarding.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        if (listener != null) {
            listener.onRewardFailed();
        }
    }

    @Override
    public void onRewardStarted() {
        // Forwards without touching any flag.
        SdkLogger.info2("激励视频", "视频结束播放[onRewardVideoPlayComplete]");
        if (listener != null) {
            listener.onRewardStarted();
        }
    }

    /**
     * 上传广告数据到服务器
     *
     * @param value 广告ecpm数值
     */
    private void reportEcpm(double value) {
        // On a result without error, saves today's date as a yyyy-MM-dd string under lookDate;
        // onFail and onSubscribe only delegate to the base observer.
        CommonObserver commonObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean entity) {
                super.onSuccess(entity);
                if (!entity.getError()) {
                    SPUtils.put("lookDate", DateUtils.millis2String(System.currentTimeMillis(),
                            "yyyy-MM-dd"));
                }
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);
            }
        };
        // Builds and sends the request on the executor thread; the map is encrypted by
        // buildEncryptedParams before the checkKankan call.
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            HashMap<String, Object> paramsBuilder = new HashMap<>();
            paramsBuilder.put("ecpm", value);
            paramsBuilder.put("isEcpm", 2);
            HttpClient.INSTANCE.execute(
                    HttpClient.INSTANCE.getService(ApiServices.class)
                            .checkKankan(HttpParams.buildEncryptedParams(paramsBuilder)),
                    commonObserver);
        });
    }

    /**
     * 使用配置中的激励视频广告位ID展示激励视频广告
     * @param activity 当前Activity
     * @param adScene 广告场景
     * @param callback 激励视频回调
     */
    public void showWithDefaultPlacement(Activity activity, String adScene, RewardListener callback) {
        // Delegates with the configured reward ID; if that ID is empty, the caller gets the
        // empty-placeId error and no dialog.
        showRewardVideo(activity, AdConfig.mAdConfigBean.getRewardID(), adScene, callback);
    }
}
