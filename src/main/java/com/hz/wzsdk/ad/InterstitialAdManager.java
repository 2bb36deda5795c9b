/*
 * Gates, loads and shows one interstitial ad at a time through a single shared
 * AnimatorCallbackAdapter, and relays that adapter's callbacks to the caller's listener. showAd
 * runs a fixed chain of block and limit checks, reports the first failure through the listener's
 * setLoadListener and sometimes a tip dialog, and only then replaces the adapter and starts a
 * load. Going by the log text, the adapter calls onAdClosed when a load completes,
 * setAdInfoListener when an ad is shown, onAdLoaded when it closes and onAdExpired on a click. The
 * shouldShowOnLoad flag, shared by init, showAd and those callbacks, decides whether a finished
 * load is shown or kept as a preload.
 */
package com.hz.wzsdk.ad;

import android.app.Activity;
import android.text.TextUtils;

import ads.loader.AnimatorCallbackAdapter;
import com.hz.ad.sdk.adapter.splash.SplashListener;
import com.hz.ad.sdk.callback.AdError2;
import com.hz.ad.sdk.callback.AdRequestInfo;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ad.AdConfig;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;

public class InterstitialAdManager implements SplashListener {

    /**
     * Eager singleton, so every caller shares the adapter, flag and listener below.
     */
    private static InterstitialAdManager sInstance = new InterstitialAdManager();
    /**
     * showAd destroys and replaces this adapter, init replaces it from a background thread, and
     * setAdInfoListener reuses it to preload the next ad.
     */
    private AnimatorCallbackAdapter adapter;
    private String slotId;
    private WeakReference<Activity> activityRef;
    /**
     * When true, the next load completion is only consumed: onAdClosed clears the flag without
     * showing the ad.
     */
    private boolean shouldShowOnLoad = false;
    /**
     * Set only by a showAd call that passes every check, so later preload callbacks also reach it
     * until another such call replaces it.
     */
    private SplashListener listener;

    private InterstitialAdManager() {}

    /**
     * The tip dialog appears only when monetPoint equals the configured MOREINTERSTITIAL location;
     * other pay points get just the listener error.
     */
    private void showChapterBanDialog(Activity activity, int dialogType, int dialogIndex, String tips, String monetPoint) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL().equals(monetPoint)) {
            DialogManager.getInstance().showAdTips(activity, dialogType, dialogIndex, null, BlackManager.BanTypeModule.FORBID_AD_CHAP.getCode(), tips);
        }
    }

    public static InterstitialAdManager getInstance() {
        return sInstance;
    }

    /**
     * Same as showChapterBanDialog but with the show-ban code, and it also requires
     * showHistoryFlag, which every caller here passes as true.
     */
    private void showShowBanDialog(Activity activity, int dialogType, int dialogIndex, String tips, boolean showHistoryFlag, String monetPoint) {
        if (ContentConfig.mBaseFinalBean.getHzAdLocation().getMOREINTERSTITIAL().equals(monetPoint) && showHistoryFlag) {
            DialogManager.getInstance().showAdTips(activity, dialogType, dialogIndex, null, BlackManager.BanTypeModule.FORBID_AD_SHOW.getCode(), tips);
        }
    }

    /**
     * Preloads without a pay point; the flag is set before the task runs, so onAdClosed consumes
     * this load instead of showing it.
     */
    public void init(final Activity activity, String slotId) {
        activityRef = new WeakReference<>(activity);
        this.slotId = slotId;
        shouldShowOnLoad = true;  // 仅预加载，加载完成后不自动展示

        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The Runnable captures the Activity strongly rather than reading it through
                // activityRef.
                adapter = new AnimatorCallbackAdapter(activity, InterstitialAdManager.this.slotId);

                adapter.setSplashListener(InterstitialAdManager.this);

                // 开始加载广告
                adapter.load();
            }
        });
    }

    /**
     * An empty configured interstitial ID ends in showAd's empty-ID error.
     */
    public void loadAd(Activity activity, String payPoint, SplashListener listener) {

        // 检查并加载插屏广告
        showAd(activity, AdConfig.mAdConfigBean.getInterstitialID(), payPoint, listener);
    }

    /**
     * Synchronized on the singleton, so concurrent showAd calls run one at a time; the checks run
     * in a fixed order and the first that trips returns, e.g. a device with banAd set and a
     * reached daily count limit gets only the blacklist error.
     */
    public synchronized void showAd(final Activity activity, String id, String payPoint, SplashListener listener) {
        // Updated even when the call is rejected below, so onAdClosed's liveness check uses the
        // latest activity passed in.
        activityRef = new WeakReference<>(activity);

        // A null or empty id fails at once, with no dialog.
        if (TextUtils.isEmpty(id)) {
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "插屏广告点ID为空", "", ""));
            }
            return;
        }

        // Risk-control blocks come first: the app-wide block uses the show-ban dialog and the
        // interstitial block uses the chapter-ban dialog.
        if (AdLimitManager.getInstance().isAppInOtherAdBlocked()) {
            showShowBanDialog(activity, 2, 1, "设备暂时无法观看广告", true, payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        if (AdLimitManager.getInstance().isInterstitialBlocked()) {
            showChapterBanDialog(activity, 2, 1, "设备暂时无法观看广告", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "风控不允许展示", "", ""));
            }
            return;
        }

        // Only the exact value 1 in either blacklist flag blocks the ad.
        if (QuickManager.INSTANCE.banAd == 1) {
            SdkLogger.debugMessage("黑名单禁止展示广告");
            showShowBanDialog(activity, 1, 1, "暂无可用广告", true, payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }
        if (QuickManager.INSTANCE.banChap == 1) {
            SdkLogger.debugMessage("黑名单禁止展示广告");
            showChapterBanDialog(activity, 1, 1, "暂无可用广告", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "黑名单禁止展示广告", "", ""));
            }
            return;
        }

        // 单个产品单日插屏视频上限
        if (AdLimitManager.getInstance().isOneProductDayInterstitialReached()) {
            // The four count limits follow in this order: product day, product lifetime, platform
            // day, platform lifetime.
            SdkLogger.debugMessage("单个产品单日插屏视频上限");
            showChapterBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "单个产品单日插屏视频上限", "", ""));
            }
            return;
        }
        // 单个产品终身插屏视频上限
        if (AdLimitManager.getInstance().isOneProductLifeInterstitialReached()) {
            SdkLogger.debugMessage("单个产品终身插屏视频上限");
            showChapterBanDialog(activity, 2, 2, "广告已达上限", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "单个产品终身插屏视频上限", "", ""));
            }
            return;
        }

        // 全平台产品单日插屏视频上限
        if (AdLimitManager.getInstance().isPlatformDayInterstitialReached()) {
            SdkLogger.debugMessage("全平台产品单日插屏视频上限");
            showChapterBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "全平台产品单日插屏视频上限", "", ""));
            }
            return;
        }

        // 全平台产品终身插屏视频上限
        if (AdLimitManager.getInstance().isPlatformLifeInterstitialReached()) {
            SdkLogger.debugMessage("全平台产品终身插屏视频上限");
            showChapterBanDialog(activity, 2, 1, "广告已达上限", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "全平台产品终身插屏视频上限", "", ""));
            }
            return;
        }

        // 单产品单日ecpm上限
        if (AdLimitManager.getInstance().isOneProductDayEcpmReached()) {
            // The ecpm limits use a different order (product day, platform day, product lifetime,
            // platform lifetime), and none of them writes a debug log.
            showChapterBanDialog(activity, 4, 2, "今日广告已达上限，请明日再来", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "单产品单日ecpm达到上限", "", ""));
            }
            return;
        }

        // 全平台单日ecpm上限
        if (AdLimitManager.getInstance().isPlatformDayEcpmReached()) {
            showChapterBanDialog(activity, 4, 1, "今日广告已达上限，请明日再来", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "全平台单日ecpm达到上限", "", ""));
            }
            return;
        }

        // 单产品终身ecpm上限
        if (AdLimitManager.getInstance().isOneProductLifeEcpmReached()) {
            showChapterBanDialog(activity, 2, 2, "广告已达上限", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "单产品终身ecpm达到上限", "", ""));
            }
            return;
        }

        // 全平台终身ecpm上限
        if (AdLimitManager.getInstance().isPlatformLifeEcpmReached()) {
            showChapterBanDialog(activity, 2, 1, "广告已达上限", payPoint);
            if (listener != null) {
                listener.setLoadListener(new AdError2("0000", "全平台终身ecpm达到上限", "", ""));
            }
            return;
        }

        // 如果存在之前的广告适配器，则销毁它
        if (adapter != null) {
            // This destroys the adapter from init or from an earlier call, which drops any pending
            // preload.
            adapter.destroy();
        }

        // Stored only after every check passes, so a rejected call leaves the previous listener in
        // place.
        this.listener = listener;

        // Unlike init's adapter, this one carries the pay point.
        adapter = new AnimatorCallbackAdapter(activity, id, payPoint);

        // 监听广告事件
        adapter.setSplashListener(this);

        // This load is the caller's request: shown when it completes, even if a preload was pending.
        shouldShowOnLoad = false;
        // 开始加载广告
        adapter.load();
    }

    /**
     * Returns null until an adapter exists, e.g. before init's background task has run.
     */
    public AdRequestInfo getAdInfo() {
        if (adapter != null) {
            return adapter.getAdInfo();
        }
        return null;
    }

    @Override
    public void onAdShow() {

    }

    @Override
    public void setLoadListener(com.hz.ad.sdk.callback.AdError2 error) {
        // Logged as a load failure; a throttled SCREEN_AD_FAIL stat is recorded for every failure,
        // including failed preloads.
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.SCREEN_AD_FAIL.key, "");
        SdkLogger.logInfo("插屏广告", "加载失败[onInterstitialLoadFailed]:" + error.getMessage());
        if (listener != null) {
            listener.setLoadListener(error);
        }
    }

    @Override
    public void setAdInfoListener(AdRequestInfo adRequestInfo) {
        // 广告展示成功

        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.INTERSTITIAL_VIDEO);
        SdkLogger.logInfo("插屏广告", "广告展示成功[onInterstitialShown]");

        // The ecpm string becomes the risk score and the daily show count rises by one; later
        // showAd checks read these limits.
        AdLimitManager.getInstance().setRiskScore(Double.parseDouble(adRequestInfo.getEcpm()));
        AdLimitManager.getInstance().incrementDayShowNum();
        if (listener != null) {
            listener.setAdInfoListener(adRequestInfo);
        }

        // Setting the flag before the load makes onAdClosed keep the next ad as a preload instead
        // of showing it over the current one.
        shouldShowOnLoad = true;  // 预加载下一条广告，加载完成后不自动展示
        adapter.load();
    }

    @Override
    public void setShowListener(AdError2 error) {
        // Logged as a show failure; the app status goes back to IDLE before the listener is told.
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        SdkLogger.logInfo("插屏广告", "插屏广告展示失败[onInterstitialShowFailed] error:" + error.getMessage());
        if (listener != null) {
            listener.setShowListener(error);
        }

    }

    @Override
    public void onAdLoaded() {
        // 广告被关闭
        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
        // Logged as a close: the status returns to IDLE and the watch count is refreshed with
        // argument 5 before the listener hears of it.
        AdLimitManager.getInstance().fetchVideoWatchNum(5);
        SdkLogger.logInfo("插屏广告", "广告被关闭[onInterstitialClosed]");
        if (listener != null) {
            listener.onAdLoaded();
        }

    }

    @Override
    public void onAdClosed() {
        // Logged as a load success, and the listener hears of it before any show.
        SdkLogger.logInfo("插屏广告", "加载成功[onInterstitialLoaded]");
        if (listener != null) {
            listener.onAdClosed();
        }
        //先手动展示广告
        if (shouldShowOnLoad || activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            // Each set flag suppresses only one completion: init sets it, the preload finishes,
            // the flag is cleared here, and nothing is shown.
            shouldShowOnLoad = false;  // 重置标志
        } else {
            // Reached only when the flag is false and the last activity is neither finishing nor
            // destroyed, e.g. after showAd's own load completes on a running activity.
            adapter.show();
        }
    }

    @Override
    public void onSkip() {
    }

    /**
     * Logged as a click and passed to the listener unchanged.
     */
    @Override
    public void onAdExpired() {
        // 广告被点击
        SdkLogger.logInfo("插屏广告", "广告被点击[onInterstitialClicked]");
        if (listener != null) {
            listener.onAdExpired();
        }
    }
}
