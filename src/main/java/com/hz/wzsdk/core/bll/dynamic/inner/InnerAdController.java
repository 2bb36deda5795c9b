/*
 * Shows in-app ads on two triggers: a one-shot timer that is re-armed after each cycle, and a
 * count of page changes. startWithActivity keeps a weak reference to the activity and calls
 * retryStartTimer, which polls every 20 s until the timer config is valid. scheduleTimerAd then
 * arms a timer whose delay calculateTimerDelay takes from the configured interval minus the time
 * elapsed since a start stamp kept in SharedPreferences. When the timer fires, handleTimerAd
 * checks the activity, foreground state and ad limits, and either shows a mixed ad when
 * AppEventManager is idle or queues a TIMER_AD event. onPageChanged counts page switches and does
 * the same with PAGE_AD at each multiple of the configured interval; the show paths put
 * AppEventManager back to IDLE when the ad fills, fails, or finds no usable activity.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import android.app.Activity;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ad.AdListener;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.AdLimitManager;
import com.hz.wzsdk.core.bll.AppEventManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import java.lang.ref.WeakReference;

/**
 * Lazy singleton through the holder idiom: the instance is built when getInstance first touches
 * InstanceHolder, and the JVM's class initialisation makes that thread-safe.
 */
public class InnerAdController {
    // 创建内部类来持有单例实例
    private static class InstanceHolder {
        private static final InnerAdController INSTANCE = new InnerAdController();
    }

    /**
     * Record key passed to showMixAd on the timer path; the page path passes pageAdRecordKey
     * instead.
     */
    private final String timerAdRecordKey = "inner_timer_ad_show_record";
    private final String pageAdRecordKey = "inner_page_ad_show_record";

    /**
     * SharedPreferences key for the epoch millis at which the current timer cycle began; 0 means
     * no cycle is stamped yet. calculateTimerDelay writes it and showTimerAd clears it.
     */
    private final String timerLastTimeKey = "inner_timer_last_time";

    /**
     * Weak so this singleton does not keep a finished Activity alive; every path that uses it
     * checks for null and for a finishing or destroyed activity first.
     */
    private WeakReference<Activity> activityRef;

    private InnerAdController() {
    }

    // 获取单例实例
    public static InnerAdController getInstance() {
        return InstanceHolder.INSTANCE; // 直接返回内部类中的单例实例
    }

    /**
     * Page changes counted since the last shown page ad; only onAdShown resets it.
     */
    int pageChangeCount = 0;
    /**
     * The one pending timer; each replacement cancels the previous one first, so an old callback
     * cannot fire a second cycle.
     */
    RxTimerUtils timer;

    /**
     * 开启定时广告
     */
    public void startWithActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        SdkLogger.info2("Inner", "[定时广告]------------frist startTimerAd-----------");
        retryStartTimer();
    }

    /**
     * 重启定时广告
     */
    public void restartTimer() {
        // Acts only once an activity has been registered and is still reachable. The new delay
        // still subtracts the time since the stored stamp, so a restart does not lengthen the
        // wait.
        if (activityRef != null && activityRef.get() != null) {
            stopTimer();
            scheduleTimerAd();
        }
    }

    /**
     * Requires a positive intervalNum, so onPageChanged never divides by zero in its modulo check.
     */
    private boolean isPageConfigValid(NewDynamicConfig dynamicConfig) {
        if (dynamicConfig == null || dynamicConfig.getAppIn() == null
                || dynamicConfig.getAppIn().getPage() == null || dynamicConfig.getAppIn().getPage().getIntervalNum() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * 停止定时广告
     */
    public void stopTimer() {
        SdkLogger.info2("Inner", "[定时广告]------------stopTimerAd-----------");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 处理页面切换广告
     */
    public synchronized void onPageChanged(final Activity activity) {
        synchronized (InnerAdController.class) {
            this.activityRef = new WeakReference<>(activity);
            SdkLogger.info2("Inner", "[页面切换广告]------------checkPageChangedAd-----------");
            NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
            if (!isPageConfigValid(dynamicConfig)) {
                SdkLogger.error2("Inner", "[页面切换广告] 失败 --> dynamicConfig无效");
                return;
            }

            // Returns before the counter is incremented, so page changes made while ads are
            // blocked do not count toward the interval.
            if (AdLimitManager.getInstance().isPageChangeAdBlocked()) {
                SdkLogger.error2("Inner", "[页面切换广告] 失败 --> 风控不许展示");
                return;
            }

            int intervalNum = dynamicConfig.getAppIn().getPage().getIntervalNum();
            // Logs the count from before this change's increment.
            SdkLogger.info2("Inner", "[页面切换广告] 切换进度 :" + pageChangeCount + "/" + intervalNum);
            if (intervalNum == 0) {
                intervalNum = 20;
            }
            pageChangeCount++;
            // With intervalNum 5, changes 5, 10 and 15 trigger, unless a shown ad resets the
            // count, after which the next trigger is 5 changes later.
            if (pageChangeCount > 0 && pageChangeCount % intervalNum == 0) {
                AppEventManager appEventManager = AppEventManager.INSTANCE;
                if (appEventManager.isIdle()) {
                    SdkLogger.error2("Inner", "[页面切换广告] 空闲状态  展示广告");
                    // The status is set before showing so that other triggers see the app as busy;
                    // showPageChangeAd sets it back to IDLE.
                    appEventManager.setNewStatus(AppEventManager.AppStatus.PAGE_AD);
                    showPageChangeAd();
                } else {
                    SdkLogger.error2("Inner", "[页面切换广告] 非空闲状态---" + appEventManager.getAppStatus() + "  加入事件队列");
                    AppEventManager.AppEvent appEvent = AppEventManager.AppEvent.PAGE_AD;
                    // hasEvent keeps the queue to at most one pending PAGE_AD, however many
                    // intervals pass while the app is busy.
                    if (!appEventManager.hasEvent(appEvent)) {
                        appEventManager.addEvent(appEvent);
                    }
                }
            }
        }
    }

    /**
     * 处理定时广告逻辑
     */
    public void retryStartTimer() {
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        // Until the config holds a positive timer interval, this re-runs itself every 20000 ms (20
        // s) and never reaches scheduleTimerAd.
        if (!isTimerConfigValid(dynamicConfig)) {
            SdkLogger.error2("Inner", "[定时广告]定时启动失败->dynamicConfig无效");
            // Cancels the previous retry so that only one 20 s poll is pending.
            if (timer != null) {
                timer.cancel();
            }
            timer = RxTimerUtils.get();
            timer.timer(20000, new RxTimerUtils.OnRxTimer() {
                @Override
                public void onComplete() {

                }

                @Override
                public void doNext(long number) {
                    retryStartTimer();
                }
            });
            return;
        }
        // Config is valid here, so calculateTimerDelay uses the configured interval and not its
        // one-minute default.
        scheduleTimerAd();
    }

    private boolean isTimerConfigValid(NewDynamicConfig dynamicConfig) {
        if (dynamicConfig == null || dynamicConfig.getAppIn() == null
                || dynamicConfig.getAppIn().getTimerAd() == null
                ||
                dynamicConfig.getAppIn().getTimerAd().getIntervalTime() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Arms a single timer. Each later cycle exists only because handleTimerAd or showTimerAd calls
     * this method again.
     */
    private void scheduleTimerAd() {
        SdkLogger.info2("Inner", "[定时广告]------------startTimerAd-----------");
        long delay = calculateTimerDelay();
        SdkLogger.info2("Inner", "[定时广告]实际定时间隔时间 delay：" + delay);
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = RxTimerUtils.get();
        timer.timer(delay, new RxTimerUtils.OnRxTimer() {
            @Override
            public void onComplete() {

            }

            @Override
            public void doNext(long number) {
                SdkLogger.info2("Inner", "[定时广告]----------doNext-------------");
                handleTimerAd();
            }
        });
    }


    /**
     * 计算定时任务的延迟时间
     *
     * @return 延迟时间（单位：毫秒）
     */
    private long calculateTimerDelay() {
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        // Fallback of 60000 ms when the config has no usable timer interval.
        long delay = 1000 * 60 * 1; // 默认延迟1分钟
        if (isTimerConfigValid(dynamicConfig)) {
            delay = dynamicConfig.getAppIn().getTimerAd().getIntervalTime();
        }
        SdkLogger.info2("Inner", "[定时广告]后台配置的定时时间 delay：" + delay);
        long lastTime = SPUtils.getLong(timerLastTimeKey, 0);
        long nowMills = DateUtils.getNowMills();
        SdkLogger.info2("Inner", "[定时广告] lastTime：" + lastTime);
        if (lastTime > 0) {
            long l = nowMills - lastTime;
            SdkLogger.info2("Inner", "[定时广告]间隔：" + l);
            delay = delay - l;
            // A 30 s floor, which also covers a negative result when more than a full interval has
            // passed, for example after the app was closed for a long time.
            delay = delay < 30000 ? 30000 : delay;
        } else {
            // The stamp is persisted, so after a process restart the elapsed time is still
            // subtracted from the next delay.
            SPUtils.putLong(timerLastTimeKey, nowMills);
        }
        return delay;
    }


    private void handleTimerAd() {
        // Each failed check re-arms the timer instead of ending the cycle. The stamp is left as it
        // is, so an overdue cycle retries about every 30 s until the checks pass.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            SdkLogger.error2("Inner", "[定时广告] mActivity 无效");
            scheduleTimerAd();
            return;
        }

        if (!XUtil.getActivityLifecycleHelper().isRunningForeground()) {
            SdkLogger.error2("Inner", "[定时广告] 应用不在前台");
            scheduleTimerAd();
            return;
        }

        if (AdLimitManager.getInstance().isTimerAdBlocked()) {
            SdkLogger.error2("Inner", "[定时广告] 风控不许展示");
            scheduleTimerAd();
            return;
        }

        // 展示定时广告
        AppEventManager appEventManager = AppEventManager.INSTANCE;
        if (appEventManager.isIdle()) {
            SdkLogger.error2("Inner", "[定时广告] 当前空闲状态，展示广告");
            // TIMER_AD status makes page triggers and later timer firings queue their events
            // instead of showing at the same time.
            appEventManager.setNewStatus(AppEventManager.AppStatus.TIMER_AD);
            showTimerAd();
        } else {
            AppEventManager.AppEvent appEvent = AppEventManager.AppEvent.TIMER_AD;
            if (!appEventManager.hasEvent(appEvent)) {
                SdkLogger.error2("Inner", "[定时广告] 当前非空闲状态---" + appEventManager.getAppStatus() + "，加入事件队列");
                appEventManager.addEvent(appEvent);
            }
        }
    }

    public void showTimerAd() {
        if (activityRef == null || activityRef.get() == null || activityRef.get().isDestroyed() || activityRef.get().isFinishing()) {
            SdkLogger.info2("Inner", "[定时广告] 页面无效，无法展示定时广告");
            // The timer is re-armed before the status goes back to IDLE, so timer ads keep running
            // even when a queued event finds no usable activity.
            scheduleTimerAd();
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        // 置空
        SPUtils.putLong(timerLastTimeKey, 0);
        SdkLogger.info2("Inner", "[定时广告] 展示广告");
        // All three counts stay 0 when the timer config is invalid.
        int activityRewardAdNum = 0, activityFullViewAdNum = 0, activityInterstitialAdNum = 0;
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (isTimerConfigValid(dynamicConfig)) {
            activityRewardAdNum = dynamicConfig.getAppIn().getTimerAd().getShowRewardVideoAdNum();
            activityFullViewAdNum = dynamicConfig.getAppIn().getTimerAd().getShowFullVideoAdNum();
            activityInterstitialAdNum = dynamicConfig.getAppIn().getTimerAd().getShowInterstitialAdNum();
        }

        // onAdFilled and onAdFailed both re-arm the timer and return the status to IDLE; onAdShown
        // and onAdClosed do neither.
        QuickManager.INSTANCE.showMixAd(activityRef.get(), timerAdRecordKey, ContentConfig.mBaseFinalBean.getHzAdLocation().getApp_inner_timer(),
                activityRewardAdNum, activityFullViewAdNum, activityInterstitialAdNum, new AdListener() {
                    @Override
                    public void onAdFilled(int adType) {
                        SdkLogger.info2("Inner", "[定时广告]广告关闭adType: " + adType);
                        scheduleTimerAd();
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdFailed(int needType, String s) {
                        SdkLogger.error2("Inner", "[定时广告]广告展示失败 adType:" + needType + ", errorMsg:" + s);
                        scheduleTimerAd();
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdShown(int needType, WzAdInfo wzAdInfo) {
                        SdkLogger.info2("Inner", "[定时广告]广告展示成功 adType：" + needType);
                    }

                    @Override
                    public void onAdClosed(int needType) {

                    }
                });
    }

    public void showPageChangeAd() {
        // No timer is involved here, so only the status is reset; pageChangeCount keeps its value
        // and the next trigger comes after another full interval.
        if (activityRef == null || activityRef.get() == null || activityRef.get().isFinishing() || activityRef.get().isDestroyed()) {
            SdkLogger.info2("Inner", "[页面切换广告] 页面无效，无法展示页面切换广告");
            AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
            return;
        }
        int activityRewardAdNum = 0, activityFullViewAdNum = 0, activityInterstitialAdNum = 0;
        NewDynamicConfig dynamicConfig = DynamicConfigManager.getInstance().getConfig();
        if (isPageConfigValid(dynamicConfig)) {
            activityRewardAdNum = dynamicConfig.getAppIn().getPage().getShowRewardVideoAdNum();
            activityFullViewAdNum = dynamicConfig.getAppIn().getPage().getShowFullVideoAdNum();
            activityInterstitialAdNum = dynamicConfig.getAppIn().getPage().getShowInterstitialAdNum();
        }

        // The page config is read again here, so counts reflect any config change since
        // onPageChanged ran.
        QuickManager.INSTANCE.showMixAd(activityRef.get(), pageAdRecordKey, ContentConfig.mBaseFinalBean.getHzAdLocation().getPage_switch(),
                activityRewardAdNum, activityFullViewAdNum, activityInterstitialAdNum, new AdListener() {
                    @Override
                    public void onAdFilled(int adType) {
                        SdkLogger.info2("Inner", "[页面切换广告]广告关闭adType: " + adType);
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdFailed(int needType, String s) {
                        SdkLogger.error2("Inner", "[页面切换广告]广告展示失败 adType: " + needType + ", errorMsg: " + s);
                        AppEventManager.INSTANCE.setNewStatus(AppEventManager.AppStatus.IDLE);
                    }

                    @Override
                    public void onAdShown(int needType, WzAdInfo wzAdInfo) {
                        SdkLogger.info2("Inner", "[页面切换广告]广告展示成功 adType：" + needType);
                        // Reset only when an ad is shown. After a failure with intervalNum 5 and
                        // count 5, the next attempt comes at count 10.
                        pageChangeCount = 0;
                    }

                    @Override
                    public void onAdClosed(int needType) {

                    }
                });
    }

}
