/*
 * Decides whether ads, tasks, entries and features are limited for the current device and user. It
 * compares server limits from AdLimitHelper.getRiskItem() and the tag list from
 * AdLimitHelper.getLimitedPackages() against the show and eCPM counts held in videoWatchNum. init
 * must run first: it starts the risk SDK, restores the cached count snapshot, then requests fresh
 * counts, the whitelist flag and the limit config on background tasks. The count, eCPM and tag
 * checks return false for a whitelisted user, and the count and eCPM checks also return false when
 * the risk item, its ad section or the relevant limit block is null. Count refreshes and risk
 * callbacks call back into QuickManager so it can re-evaluate limits, and checkInstallRisk turns
 * installed-app timestamps into a status passed to scheduleRiskRetry.
 */
package com.hz.wzsdk.core.bll;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.hz.lib.xutil.data.DateUtils;
import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.AppLauncher.InstallRecord;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.blackuser.WhiteInfo;
import com.hzapp.risk.sdk.entity.RiskItemBean;

import app.risk.callback.AdLimitHelper;
import app.risk.callback.RiskCallback;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * 广告风控管理
 */
public class AdLimitManager {

    /**
     * Key for the JSON snapshot of VideoWatchNumBean stored through TodaySpUtils;
     * fetchVideoWatchNum writes it after each successful fetch and init reads it back.
     */
    public static final String SP_VIDEO_WATCH_NUM_KEY = "sp_video_watch_num";
    /**
     * Prefix of the per-day reward counter key; the current date formatted with DateUtils.yyyyMMdd
     * is appended, so each new day reads a fresh key and starts from the default 0.
     */
    public static final String SP_DAY_REWARD_COUNT_KEY = "sp_day_reward_count";
    /**
     * Same date-suffixed scheme as SP_DAY_REWARD_COUNT_KEY, used for the per-day full-screen video
     * counter.
     */
    public static final String SP_DAY_FULL_COUNT_KEY = "sp_day_full_count";
    private static final String TAG = "risk_sdk";
    /**
     * Counts calls to scheduleRiskRetry; once it goes past 5 it is reset to 0 and that call
     * schedules nothing. Only scheduleRiskRetry reads or writes it.
     */
    int retryCount;
    /**
     * Latest server snapshot of show counts and eCPM totals. It stays null until the cache in init
     * or a fetch supplies it. While it is null the per-network checks return false, the two
     * one-product day video checks fall back to a local counter, and the other checks count 0.
     */
    private VideoWatchNumBean videoWatchNum;

    /**
     * 是否白名单用户
     */
    private boolean whiteUser = false;

    /**
     * Private so that the only instance is the one InstanceHolder builds.
     */
    private AdLimitManager() {
    }

    /**
     * The JVM initialises InstanceHolder on this first access, so the single instance is created
     * lazily, once.
     */
    public static AdLimitManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Delegates to AdLimitHelper.clearLimitedPackages. Every tag check below reads
     * AdLimitHelper.getLimitedPackages(), which refreshLimitedPackages reloads; init and
     * triggerOtherAdRefresh both call refreshLimitedPackages.
     */
    public void release() {
        AdLimitHelper.clearLimitedPackages();
    }

    /**
     * Reads ContentConfig.mBaseFinalBean.szlm_api_key, so that config must be loaded before this
     * call. The steps run in this order: the optional risk check, SDK init with the callback,
     * restoring cached counts, then the refreshes. The count and whitelist requests are started
     * from TaskExecutor.loading() tasks, and fetchLimitConfig hands ResetDeviceTask to that
     * executor too.
     */
    public void init(Application application) {
        // needsRiskCheck decides whether runRiskCheck runs, and it runs before AdLimitHelper.initSdk.
        boolean b = AppLauncher.needsRiskCheck(application);
        if (b) {
            AdLimitHelper.runRiskCheck();
        }
        // The anonymous RiskCallback holds an implicit reference to this manager. Its onRiskItem
        // hook is how a changed risk plan reaches QuickManager.
        AdLimitHelper.initSdk(application, ContentConfig.mBaseFinalBean.szlm_api_key, new RiskCallback() {
            @Override
            public int getCode() {
                // Fixed risk type 0 passed to AdLimitHelper.
                return 0;
            }

            // The RiskItemBean argument is not read here; later checks fetch the current item
            // through AdLimitHelper.getRiskItem() each time they run.
            @Override
            public void onRiskItem(RiskItemBean risk) {
                Log.e("广告主屏蔽", "风控刷新，更新屏蔽广告主判断");

                // 延时500ms后刷新广告限制
                RxTimerUtils.get().timer(500, new RxTimerUtils.OnRxTimer() {
                    // onComplete does nothing; the work happens in doNext when RxTimerUtils fires.
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void doNext(long number) {
                        // Asks QuickManager to re-evaluate ad limits against the refreshed risk
                        // item.
                        QuickManager.INSTANCE.updateLimitAd();
                    }
                });
            }
        });

        // Restores the stored snapshot so that checks have counts before the network answers. An
        // empty string means nothing is stored, and videoWatchNum then stays null until
        // fetchVideoWatchNum succeeds.
        String watchNumJson = TodaySpUtils.getString(SP_VIDEO_WATCH_NUM_KEY, "");
        if (!TextUtils.isEmpty(watchNumJson)) {
            videoWatchNum = GsonUtils.fromJson(watchNumJson, VideoWatchNumBean.class);
        }
        // Type 0 makes the fetch refresh all five ad kinds in QuickManager once the fresh counts
        // arrive.
        fetchVideoWatchNum(0);
        AdLimitHelper.refreshLimitedPackages();
        loadWhiteInfo();
        // application serves as the Context that ResetDeviceTask receives.
        fetchLimitConfig(application);
    }

    /**
     * Classifies the device from installed-app timestamps and passes status 1 (limited) or 0 (not
     * limited) to scheduleRiskRetry. time is a window in 30-day months and betweenTime a span in
     * days; updateTime and betweenUpdateTime are the same pair for update times. Nothing is
     * scheduled when there are no records, when time or betweenTime is 0, or when the update
     * filter leaves no record.
     */
    final void checkInstallRisk(Context context, int time, int betweenTime, int updateTime, int betweenUpdateTime) {
        List<InstallRecord> installRecords = AppLauncher.getInstallRecords(context);
        if (installRecords != null && !installRecords.isEmpty()) {
            // A zero window or span means this rule is not configured, so no status is produced at
            // all.
            if (time == 0 || betweenTime == 0) {
                //风控逻辑为空
                return;
            }
            // One clock reading serves every comparison below, so all records, including the
            // update pass, are measured against the same instant.
            long latestInstallTime = System.currentTimeMillis();
            // Filtering works on a copy, so removals never touch the list AppLauncher returned;
            // the update pass later starts from that list again.
            List<InstallRecord> records = new ArrayList<>(installRecords);
            Iterator<InstallRecord> it = records.iterator();
            // Install window in ms, with time counted in 30-day months: time=3 gives
            // 3*30*24*60*60*1000 = 7,776,000,000 ms, which is 90 days.
            long betweenTime1 = time * 30 * 24 * 60 * 60 * 1000L;
            while (it.hasNext()) {
                InstallRecord next = it.next();
                // Null records are dropped before getInstallTime is called on them.
                if (next == null) {
                    it.remove(); // 移除空对象
                    continue;
                }
                // Age of the install; records at least a full window old are removed, leaving only
                // recent installs.
                long disTime = latestInstallTime - next.getInstallTime();
                if (disTime >= betweenTime1) {
                    it.remove(); // 移除时间戳小于指定时间的记录
                }
            }
            // Empty here means every record was null or outside the window, which leads to the
            // host-app branch below.
            if (!records.isEmpty()) {
                // Ascending by install time, so index 0 holds the oldest recent install. Returning
                // a sign avoids casting the long difference to int, which could flip the result
                // for large gaps.
                Collections.sort(records, new Comparator<InstallRecord>() {
                    public int compare(InstallRecord arg0, InstallRecord arg1) {
                        long offset = arg0.getInstallTime() - arg1.getInstallTime();
                        if (offset > 0) {
                            return 1;
                        } else if (offset < 0) {
                            return -1;
                        }
                        return 0;
                    }
                });
                SdkLogger.debug2("RiskManager", "安装排除后列表排序：" + GsonUtils.toJson(records));

                //最小的安装时间
                long minInstallTime = records.get(0).getInstallTime();
                SdkLogger.debug2("RiskManager", "最小安装时间：" + minInstallTime + ", time: " + betweenTime);

                // Span in ms with betweenTime in days: 7 gives 604,800,000 ms. The device counts
                // as limited when even the oldest recent install is younger than this. For
                // example, an oldest install 3 days ago against 7 days gives true.
                long betweenTime2 = betweenTime * 24 * 60 * 60 * 1000L;
                long disTime = latestInstallTime - minInstallTime;
                SdkLogger.debug2("RiskManager", "disTime：" + disTime + ", betweenTime: " + betweenTime2);

                //判断被风控
                if (disTime < betweenTime2) {
                    // Without an update rule the install result alone decides and status 1 is
                    // sent. With an update rule, update times get a second look that can still
                    // report status 0.
                    if (updateTime == 0 || betweenUpdateTime == 0) {
                        //更新风控逻辑为空
                        //被风控
                        scheduleRiskRetry(minInstallTime, 0, 1);
                    } else {
                        // Starts again from the full install list, not the install-filtered one,
                        // so an app installed outside the window still counts if it was updated
                        // recently.
                        List<InstallRecord> updateRecords = new ArrayList<>(installRecords);
                        Iterator<InstallRecord> iterator = updateRecords.iterator();
                        // Update window in ms, on the same 30-day-month scale as betweenTime1.
                        long updateBetweenTime1 = updateTime * 30 * 24 * 60 * 60 * 1000L;
                        while (iterator.hasNext()) {
                            InstallRecord next = iterator.next();
                            // Null records are skipped for the same reason as in the install pass.
                            if (next == null) {
                                iterator.remove(); // 移除空对象
                                continue;
                            }
                            // Records whose last update is at least a full update window old are
                            // removed.
                            long disTime1 = latestInstallTime - next.getUpdateTime();
                            if (disTime1 >= updateBetweenTime1) {
                                iterator.remove(); // 移除时间戳小于指定时间的记录
                            }
                        }
                        // If no record was updated inside the window, this path schedules no
                        // status at all.
                        if (!updateRecords.isEmpty()) {
                            // Ascending by update time, so index 0 is the oldest recent update.
                            Collections.sort(updateRecords, new Comparator<InstallRecord>() {
                                public int compare(InstallRecord arg0, InstallRecord arg1) {
                                    long offset = arg0.getUpdateTime() - arg1.getUpdateTime();
                                    if (offset > 0) {
                                        return 1;
                                    } else if (offset < 0) {
                                        return -1;
                                    }
                                    return 0;
                                }
                            });
                            SdkLogger.debug2("RiskManager", "更新时间排除后列表排序：" + GsonUtils.toJson(updateRecords));

                            //最小更新时间
                            long minUpdateTime = updateRecords.get(0).getUpdateTime();
                            SdkLogger.debug2("RiskManager", "最小更新时间：" + minUpdateTime + ", 检查时间: " + betweenUpdateTime);

                            // betweenUpdateTime is in days. The device is limited only when the
                            // oldest recent update is younger than this span; an update 2 days ago
                            // against 5 days gives status 1, and one 6 days ago gives status 0.
                            long updateBetweenTime2 = betweenUpdateTime * 24 * 60 * 60 * 1000L;
                            long disUpdateTime = latestInstallTime - minUpdateTime;
                            SdkLogger.debug2("RiskManager", "更新时间disTime：" + disUpdateTime + ", betweenUpdateTime: " + updateBetweenTime2);

                            //判断更新时间被风控
                            if (disUpdateTime < updateBetweenTime2) {
                                //被风控
                                scheduleRiskRetry(minUpdateTime, 0, 1);
                            } else {
                                //不被风控
                                scheduleRiskRetry(minUpdateTime, 0, 0);
                            }

                        }

                    }
                } else {
                    //不被风控
                    scheduleRiskRetry(minInstallTime, 0, 0);
                }
            } else {
                // No install falls inside the window, so the host app's own first-install time is
                // reported with status 0. If the package lookup throws, the stack trace is printed
                // and nothing is scheduled.
                PackageManager pm = context.getPackageManager();
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    long firstInstallTime = packageInfo.firstInstallTime;
                    //不被风控
                    scheduleRiskRetry(firstInstallTime, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Starts UploadTimerListener after delay through RxTimerUtils, with the timestamp and status.
     * retryCount caps runs: calls 1 to 5 each start a timer, call 6 resets the counter to 0 and
     * starts nothing, and the next call begins a new run of five.
     */
    public void scheduleRiskRetry(long installTime, long delay, int status) {
        retryCount++;
        if (retryCount > 5) {
            retryCount = 0;
            return;
        }

        // The listener receives this manager along with installTime and status.
        RxTimerUtils.get().timer(delay, new UploadTimerListener(this, installTime, status));
    }

    /**
     * Runs ResetDeviceTask on the loading executor so the caller is not blocked; the task gets
     * this manager and the context.
     */
    public void fetchLimitConfig(Context context) {
        Runnable task = new ResetDeviceTask(this, context);
        TaskExecutor.loading().execute(task);
    }


    /**
     * 是否达到优量汇单日广告的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isYlhDayVideoReached(int type, boolean ahead) {
        // type selects the ad kind: 1 reward video, 2 full-screen video, 3 info feed, 4 banner, 5
        // interstitial; any other value returns false. The risk item, its ad section, the day
        // limit block and videoWatchNum must all be non-null, otherwise the result is false. A
        // limit of 0 or less means that kind has no cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getYlhDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.YlhDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getYlhDayLimit();
            //激励视频
            if (type == 1) {
                int dayReward = videoWatchNum.getYlhDayVideo();
                SdkLogger.debug2(TAG, "今日优量汇激励视频展示数：" + dayReward);
                // With ahead set, the cap is treated as one lower, so the last allowed show is
                // caught before it happens. With a limit of 10 and 9 shown, the result is true
                // with ahead and false without; 10 shown gives true either way.
                return !whiteUser && ((ecpmLimit.getYlhDayVideo() > 0 && dayReward >= ecpmLimit.getYlhDayVideo() - 1 && ahead)
                        || ecpmLimit.getYlhDayVideo() > 0 && dayReward >= ecpmLimit.getYlhDayVideo());
            } else if (type == 2) {
                //全屏视频
                int dayAd = videoWatchNum.getYlhDayFullVideo();
                SdkLogger.debug2(TAG, "今日优量汇全屏视频展示数：" + dayAd);
                return !whiteUser && ((ecpmLimit.getYlhDayFullVideo() > 0 && dayAd >= ecpmLimit.getYlhDayFullVideo() - 1 && ahead) || ecpmLimit.getYlhDayFullVideo() > 0 && dayAd >= ecpmLimit.getYlhDayFullVideo());
            } else if (type == 3) {
                //信息流
                int dayInfo = videoWatchNum.getYlhDayinfoad();
                SdkLogger.debug2(TAG, "今日优量汇信息流展示数：" + dayInfo);
                // Info feed here and banner below ignore ahead and trip only when the count
                // reaches the limit itself.
                return !whiteUser && (dayInfo >= ecpmLimit.getYlhDayinfoad() && ecpmLimit.getYlhDayinfoad() > 0);
            } else if (type == 4) {
                //banner
                int dayBanner = videoWatchNum.getYlhDaybanner();
                SdkLogger.debug2(TAG, "今日优量汇banner展示数：" + dayBanner);
                return !whiteUser && (dayBanner >= ecpmLimit.getYlhDaybanner() && ecpmLimit.getYlhDaybanner() > 0);
            } else if (type == 5) {
                //插屏
                int dayInterstitial = videoWatchNum.getYlhDayinterstitial();
                SdkLogger.debug2(TAG, "今日优量汇插屏广告展示数：" + dayInterstitial);
                // Interstitial uses the same one-early rule as reward and full-screen video.
                return !whiteUser && ((ecpmLimit.getYlhDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getYlhDayinterstitial() - 1 && ahead) || ecpmLimit.getYlhDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getYlhDayinterstitial());
            }
        }
        return false;
    }

    /**
     * 是否达到快手单日广告的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isKsDayVideoReached(int type, boolean ahead) {
        // Same rules as isYlhDayVideoReached, applied to the Ks counts and the Ks day limit block.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getKsDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.KsDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getKsDayLimit();
            //激励视频
            if (type == 1) {
                int dayReward = videoWatchNum.getKsDayVideo();
                SdkLogger.debug2(TAG, "今日快手激励视频展示数：" + dayReward);
                // With ahead, for example, a limit of 5 and 4 shown already returns true.
                return !whiteUser && ((ecpmLimit.getKsDayVideo() > 0 && dayReward >= ecpmLimit.getKsDayVideo() - 1 && ahead)
                        || ecpmLimit.getKsDayVideo() > 0 && dayReward >= ecpmLimit.getKsDayVideo());
            } else if (type == 2) {
                //全屏视频
                int dayAd = videoWatchNum.getKsDayFullVideo();
                SdkLogger.debug2(TAG, "今日快手全屏视频展示数：" + dayAd);
                return !whiteUser && ((ecpmLimit.getKsDayFullVideo() > 0 && dayAd >= ecpmLimit.getKsDayFullVideo() - 1 && ahead) || ecpmLimit.getKsDayFullVideo() > 0 && dayAd >= ecpmLimit.getKsDayFullVideo());
            } else if (type == 3) {
                //信息流
                int dayInfo = videoWatchNum.getKsDayinfoad();
                SdkLogger.debug2(TAG, "今日快手信息流展示数：" + dayInfo);
                // No ahead variant for info feed; 0 or less in the limit disables it.
                return !whiteUser && (dayInfo >= ecpmLimit.getKsDayinfoad() && ecpmLimit.getKsDayinfoad() > 0);
            } else if (type == 4) {
                //banner
                int dayBanner = videoWatchNum.getKsDaybanner();
                SdkLogger.debug2(TAG, "今日快手banner展示数：" + dayBanner);
                return !whiteUser && (dayBanner >= ecpmLimit.getKsDaybanner() && ecpmLimit.getKsDaybanner() > 0);
            } else if (type == 5) {
                //插屏
                int dayInterstitial = videoWatchNum.getKsDayinterstitial();
                SdkLogger.debug2(TAG, "今日快手插屏广告展示数：" + dayInterstitial);
                return !whiteUser && ((ecpmLimit.getKsDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getKsDayinterstitial() - 1 && ahead) || ecpmLimit.getKsDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getKsDayinterstitial());
            }
        }
        return false;
    }

    /**
     * 是否达到穿山甲单日广告的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isCsjDayVideoReached(int type, boolean ahead) {
        // Same rules as isYlhDayVideoReached, applied to the Csj counts and the Csj day limit
        // block.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getCsjDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.CsjDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getCsjDayLimit();
            //激励视频
            if (type == 1) {
                int dayReward = videoWatchNum.getCsjDayVideo();
                SdkLogger.debug2(TAG, "今日穿山甲激励视频展示数：" + dayReward);
                // Reward video trips one show early when ahead is set, as in the other per-network
                // checks.
                return !whiteUser && ((ecpmLimit.getCsjDayVideo() > 0 && dayReward >= ecpmLimit.getCsjDayVideo() - 1 && ahead)
                        || ecpmLimit.getCsjDayVideo() > 0 && dayReward >= ecpmLimit.getCsjDayVideo());
            } else if (type == 2) {
                //全屏视频
                int dayAd = videoWatchNum.getCsjDayFullVideo();
                SdkLogger.debug2(TAG, "今日穿山甲全屏视频展示数：" + dayAd);
                return !whiteUser && ((ecpmLimit.getCsjDayFullVideo() > 0 && dayAd >= ecpmLimit.getCsjDayFullVideo() - 1 && ahead) || ecpmLimit.getCsjDayFullVideo() > 0 && dayAd >= ecpmLimit.getCsjDayFullVideo());
            } else if (type == 3) {
                //信息流
                int dayInfo = videoWatchNum.getCsjDayinfoad();
                SdkLogger.debug2(TAG, "今日穿山甲信息流展示数：" + dayInfo);
                return !whiteUser && (dayInfo >= ecpmLimit.getCsjDayinfoad() && ecpmLimit.getCsjDayinfoad() > 0);
            } else if (type == 4) {
                //banner
                int dayBanner = videoWatchNum.getCsjDaybanner();
                SdkLogger.debug2(TAG, "今日穿山甲banner展示数：" + dayBanner);
                return !whiteUser && (dayBanner >= ecpmLimit.getCsjDaybanner() && ecpmLimit.getCsjDaybanner() > 0);
            } else if (type == 5) {
                //插屏
                int dayInterstitial = videoWatchNum.getCsjDayinterstitial();
                SdkLogger.debug2(TAG, "今日穿山甲插屏广告展示数：" + dayInterstitial);
                return !whiteUser && ((ecpmLimit.getCsjDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getCsjDayinterstitial() - 1 && ahead) || ecpmLimit.getCsjDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getCsjDayinterstitial());
            }
        }
        return false;
    }

    /**
     * 是否达到百度单日广告的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isBdDayVideoReached(int type, boolean ahead) {
        // Same rules as isYlhDayVideoReached, applied to the Bd counts and the Bd day limit block.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getBdDayLimit() != null && videoWatchNum != null) {
            RiskItemBean.BdDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getBdDayLimit();
            //激励视频
            if (type == 1) {
                int dayReward = videoWatchNum.getBdDayVideo();
                SdkLogger.debug2(TAG, "今日百度激励视频展示数：" + dayReward);
                // Reward video trips one show early when ahead is set, as in the other per-network
                // checks.
                return !whiteUser && ((ecpmLimit.getBdDayVideo() > 0 && dayReward >= ecpmLimit.getBdDayVideo() - 1 && ahead)
                        || ecpmLimit.getBdDayVideo() > 0 && dayReward >= ecpmLimit.getBdDayVideo());
            } else if (type == 2) {
                //全屏视频
                int dayAd = videoWatchNum.getBdDayFullVideo();
                SdkLogger.debug2(TAG, "今日百度全屏视频展示数：" + dayAd);
                return !whiteUser && ((ecpmLimit.getBdDayFullVideo() > 0 && dayAd >= ecpmLimit.getBdDayFullVideo() - 1 && ahead) || ecpmLimit.getBdDayFullVideo() > 0 && dayAd >= ecpmLimit.getBdDayFullVideo());
            } else if (type == 3) {
                //信息流
                int dayInfo = videoWatchNum.getBdDayinfoad();
                SdkLogger.debug2(TAG, "今日百度信息流展示数：" + dayInfo);
                return !whiteUser && (dayInfo >= ecpmLimit.getBdDayinfoad() && ecpmLimit.getBdDayinfoad() > 0);
            } else if (type == 4) {
                //banner
                int dayBanner = videoWatchNum.getBdDaybanner();
                SdkLogger.debug2(TAG, "今日百度banner展示数：" + dayBanner);
                return !whiteUser && (dayBanner >= ecpmLimit.getBdDaybanner() && ecpmLimit.getBdDaybanner() > 0);
            } else if (type == 5) {
                //插屏
                int dayInterstitial = videoWatchNum.getBdDayinterstitial();
                SdkLogger.debug2(TAG, "今日百度插屏广告展示数：" + dayInterstitial);
                return !whiteUser && ((ecpmLimit.getBdDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getBdDayinterstitial() - 1 && ahead) || ecpmLimit.getBdDayinterstitial() > 0 && dayInterstitial >= ecpmLimit.getBdDayinterstitial());
            }
        }
        return false;
    }


    /**
     * 是否达到全平台激励视频单日的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isPlatformDayVideoReached() {
        // Platform-wide daily reward cap. Unlike the per-network checks, a null videoWatchNum does
        // not short-circuit: the count becomes 0, which can never reach a positive limit, so the
        // result is false.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformDayVideo() : 0;
            SdkLogger.debug2(TAG, "全平台激励视频单日展示数：" + dayAd);
            // A limit of 0 or less means no cap; the count must then be at least the limit.
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformDayVideo() && ecpmLimit.getPlatformDayVideo() > 0);
        }
        return false;
    }

    /**
     * 是否达到全平台全屏视频视频的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isPlatformDayFullVideoReached() {
        // Same pattern as isPlatformDayVideoReached, compared against the platform daily
        // full-screen cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformDayFullVideo() : 0;
            SdkLogger.debug2(TAG, "全平台全屏视频单日展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformDayFullVideo() && ecpmLimit.getPlatformDayFullVideo() > 0);
        }
        return false;
    }

    /**
     * 是否达到全平台激励视频终身的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isPlatformLifeVideoReached() {
        // Lifetime counterpart, read from getPlatformLifeLimit; the snapshot supplies a lifetime
        // total rather than a daily one.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformLifeVideo() : 0;
            SdkLogger.debug2(TAG, "全平台激励视频终身展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformLifeVideo() && ecpmLimit.getPlatformLifeVideo() > 0);
        }
        return false;
    }

    /**
     * Lifetime full-screen cap; follows the same null and zero rules as
     * isPlatformLifeVideoReached.
     */
    public boolean isPlatformLifeFullVideoReached() {
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformLifeFullVideo() : 0;
            SdkLogger.debug2(TAG, "全平台全屏视频终身展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformLifeFullVideo() && ecpmLimit.getPlatformLifeFullVideo() > 0);
        }
        return false;
    }

    /**
     * 是否达到全平台信息流的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isPlatformDayInfoReached() {
        // Platform daily info-feed cap; a null snapshot counts as 0.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformDayinfoad() : 0;
            SdkLogger.debug2(TAG, "全平台信息流单日展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformDayinfoad() && ecpmLimit.getPlatformDayinfoad() > 0);
        }
        return false;
    }

    /**
     * 全平台信息流终身展示
     *
     * @return true表示达到上限
     */
    public boolean isPlatformLifeInfoReached() {
        // Platform lifetime info-feed cap from getPlatformLifeLimit.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformLifeinfoad() : 0;
            SdkLogger.debug2(TAG, "全平台信息流终身展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformLifeinfoad() && ecpmLimit.getPlatformLifeinfoad() > 0);
        }
        return false;
    }

    /**
     * 是否达到全平台插屏视频的展示次数
     *
     * @return true表示达到上限
     */
    public boolean isPlatformDayInterstitialReached() {
        // Platform daily interstitial cap; same zero and null handling as the other platform
        // checks.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformDayinterstitial() : 0;
            SdkLogger.debug2(TAG, "全平台插屏视频单日展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformDayinterstitial() && ecpmLimit.getPlatformDayinterstitial() > 0);
        }
        return false;
    }

    /**
     * 全平台插屏终身展示
     *
     * @return true表示达到上限
     */
    public boolean isPlatformLifeInterstitialReached() {
        // Platform lifetime interstitial cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformLifeinterstitial() : 0;
            SdkLogger.debug2(TAG, "全平台插屏终身展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformLifeinterstitial() && ecpmLimit.getPlatformLifeinterstitial() > 0);
        }
        return false;
    }

    /**
     * 是否达到全平台banner
     *
     * @return true表示达到上限
     */
    public boolean isPlatformDayBannerReached() {
        // Platform daily banner cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit() != null) {
            RiskItemBean.PlatformDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformDayLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformDaybanner() : 0;
            SdkLogger.debug2(TAG, "全平台Banner单日展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformDaybanner() && ecpmLimit.getPlatformDaybanner() > 0);
        }
        return false;
    }

    /**
     * 全平台Banner终身展示
     *
     * @return true表示达到上限
     */
    public boolean isPlatformLifeBannerReached() {
        // Platform lifetime banner cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit() != null) {
            RiskItemBean.PlatformLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getPlatformLifeLimit();
            int dayAd = videoWatchNum != null ? videoWatchNum.getPlatformLifebanner() : 0;
            SdkLogger.debug2(TAG, "全平台Banner终身展示数：" + dayAd);
            return !whiteUser && (dayAd >= ecpmLimit.getPlatformLifebanner() && ecpmLimit.getPlatformLifebanner() > 0);
        }
        return false;
    }

    /**
     * 单日当前产品激励视频激励视频展示数
     *
     * @return true表示达到上限
     */
    public boolean isOneProductDayVideoReached() {
        // Reads a date-keyed local counter first. When a server snapshot exists, its count
        // replaces the local one and is written back, so incrementDayRewardCount only affects the
        // result while videoWatchNum is null. For example, stored 4 and server 6 makes the stored
        // value 6, and 6 is compared.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit();
            // The key changes with the calendar day, so the first check of a new day reads the
            // default 0 until a snapshot or an increment writes to it.
            String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
            int dayVideo = SPUtils.getInt(SP_DAY_REWARD_COUNT_KEY + date, 0);
            if (videoWatchNum != null) {
                dayVideo = videoWatchNum.getOneProductDayVideo();
                SPUtils.putInt(SP_DAY_REWARD_COUNT_KEY + date, dayVideo);
            }
            SdkLogger.debug2(TAG, "今日激励视频展示数：" + dayVideo);
            return !whiteUser && (dayVideo >= ecpmLimit.getOneProductDayVideo() && ecpmLimit.getOneProductDayVideo() > 0);
        }
        return false;
    }

    /**
     * Adds one to today's date-keyed counter. The next isOneProductDayVideoReached call overwrites
     * the stored value with the server count whenever a snapshot is present.
     */
    public void incrementDayRewardCount() {
        String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int currentCount = SPUtils.getInt(SP_DAY_REWARD_COUNT_KEY + date, 0);
        SPUtils.putInt(SP_DAY_REWARD_COUNT_KEY + date, currentCount + 1);
    }

    /**
     * 单日当前产品激励视频全屏视频展示数
     *
     * @return true表示达到上限
     */
    public boolean isOneProductDayFullVideoReached() {
        // Same local/server merge as isOneProductDayVideoReached, using the SP_DAY_FULL_COUNT_KEY
        // counter and the full-screen cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit();
            String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
            int dayVideo = SPUtils.getInt(SP_DAY_FULL_COUNT_KEY + date, 0);
            if (videoWatchNum != null) {
                dayVideo = videoWatchNum.getOneProductDayFullVideo();
                SPUtils.putInt(SP_DAY_FULL_COUNT_KEY + date, dayVideo);
            }
            SdkLogger.debug2(TAG, "今日全屏视频展示数：" + dayVideo);
            return !whiteUser && (dayVideo >= ecpmLimit.getOneProductDayFullVideo() && ecpmLimit.getOneProductDayFullVideo() > 0);
        }
        return false;
    }

    /**
     * Counterpart of incrementDayRewardCount for the full-screen counter; the same overwrite by
     * the server count applies.
     */
    public void incrementDayFullCount() {
        String date = DateUtils.date2String(new Date(), DateUtils.yyyyMMdd.get());
        int currentCount = SPUtils.getInt(SP_DAY_FULL_COUNT_KEY + date, 0);
        SPUtils.putInt(SP_DAY_FULL_COUNT_KEY + date, currentCount + 1);
    }


    /**
     * 单日当前产品激励视频信息流展示数
     *
     * @return true表示达到上限
     */
    public boolean isOneProductDayInfoReached() {
        // Unlike the two video checks, there is no local counter here: a null snapshot counts as
        // 0.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit();
            int dayInfo = videoWatchNum != null ? videoWatchNum.getOneProductDayinfoad() : 0;
            SdkLogger.debug2(TAG, "今日信息流展示数：" + dayInfo);
            return !whiteUser && (dayInfo >= ecpmLimit.getOneProductDayinfoad() && ecpmLimit.getOneProductDayinfoad() > 0);
        }
        return false;
    }

    /**
     * 单日当前产品激励视频展示banner数
     *
     * @return true表示达到上限
     */
    public boolean isOneProductDayBannerReached() {
        // Per-product daily banner cap; a null snapshot counts as 0.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit();
            int dayBanner = videoWatchNum != null ? videoWatchNum.getOneProductDaybanner() : 0;
            SdkLogger.debug2(TAG, "今日Banner展示数：" + dayBanner);
            return !whiteUser && (dayBanner >= ecpmLimit.getOneProductDaybanner() && ecpmLimit.getOneProductDaybanner() > 0);
        }
        return false;
    }

    /**
     * 单日当前产品激励视频展示插屏数
     *
     * @return true表示达到上限
     */
    public boolean isOneProductDayInterstitialReached() {
        // Per-product daily interstitial cap; a null snapshot counts as 0.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit() != null) {
            RiskItemBean.OneProductDayLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductDayLimit();
            int dayInterstital = videoWatchNum != null ? videoWatchNum.getOneProductDayinterstitial() : 0;
            SdkLogger.debug2(TAG, "今日插屏展示数：" + dayInterstital);
            return !whiteUser && (dayInterstital >= ecpmLimit.getOneProductDayinterstitial() && ecpmLimit.getOneProductDayinterstitial() > 0);
        }
        return false;
    }

    /**
     * 产品终身激励视频展示
     *
     * @return true表示达到上限
     */
    public boolean isOneProductLifeVideoReached() {
        // Per-product lifetime caps come from getOneProductLifeLimit; a null snapshot counts as 0,
        // and a limit of 0 or less disables the cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit();
            int lifeVideo = videoWatchNum != null ? videoWatchNum.getOneProductLifeVideo() : 0;
            SdkLogger.debug2(TAG, "当前产品终身激励视频展示数：" + lifeVideo);
            return !whiteUser && (lifeVideo >= ecpmLimit.getOneProductLifeVideo() && ecpmLimit.getOneProductLifeVideo() > 0);
        }
        return false;
    }

    /**
     * 产品终身激励视频全屏视频展示
     *
     * @return true表示达到上限
     */
    public boolean isOneProductLifeFullVideoReached() {
        // Per-product lifetime full-screen cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit();
            int lifeVideo = videoWatchNum != null ? videoWatchNum.getOneProductLifeFullVideo() : 0;
            SdkLogger.debug2(TAG, "当前产品终身全屏视频展示数：" + lifeVideo);
            return !whiteUser && (lifeVideo >= ecpmLimit.getOneProductLifeFullVideo() && ecpmLimit.getOneProductLifeFullVideo() > 0);
        }
        return false;
    }

    /**
     * 产品终身激励视频信息流展示
     *
     * @return true表示达到上限
     */
    public boolean isOneProductLifeInfoReached() {
        // Per-product lifetime info-feed cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit();
            int lifeVideo = videoWatchNum != null ? videoWatchNum.getOneProductLifeinfoad() : 0;
            SdkLogger.debug2(TAG, "当前产品终身信息流展示数：" + lifeVideo);
            return !whiteUser && (lifeVideo >= ecpmLimit.getOneProductLifeinfoad() && ecpmLimit.getOneProductLifeinfoad() > 0);
        }
        return false;
    }


    /**
     * 产品终身激励视频展示banner
     *
     * @return true表示达到上限
     */
    public boolean isOneProductLifeBannerReached() {
        // Per-product lifetime banner cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit();
            int lifeVideo = videoWatchNum != null ? videoWatchNum.getOneProductLifebanner() : 0;
            SdkLogger.debug2(TAG, "当前产品终身Banner展示数：" + lifeVideo);
            return !whiteUser && (lifeVideo >= ecpmLimit.getOneProductLifebanner() && ecpmLimit.getOneProductLifebanner() > 0);
        }
        return false;
    }

    /**
     * 产品终身激励视频展示插屏
     *
     * @return true表示达到上限
     */
    public boolean isOneProductLifeInterstitialReached() {
        // Per-product lifetime interstitial cap.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit() != null) {
            RiskItemBean.OneProductLifeLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getOneProductLifeLimit();
            int lifeVideo = videoWatchNum != null ? videoWatchNum.getOneProductLifeinterstitial() : 0;
            SdkLogger.debug2(TAG, "当前产品终身插屏展示数：" + lifeVideo);
            return !whiteUser && (lifeVideo >= ecpmLimit.getOneProductLifeinterstitial() && ecpmLimit.getOneProductLifeinterstitial() > 0);
        }
        return false;
    }


    /**
     * 当前单日产品ecpm是否达到上限
     */
    public boolean isOneProductDayEcpmReached() {
        // The eCPM caps treat any non-zero limit as configured (!= 0 rather than > 0) and compare
        // the accumulated value with >=. A limit of 50 and a value of exactly 50 gives true. A
        // null snapshot gives false.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        boolean isOneProductDayEcpm = false;
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getEcpmLimit();
            if (videoWatchNum != null && ecpmLimit.getOneProductDayEcpm() != 0 && (videoWatchNum.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm())) {
                isOneProductDayEcpm = true;
                SdkLogger.debug2(TAG, "单产品单日ecpm达到上限：" + videoWatchNum.getOneProductDayEcpm());
            }
            return !whiteUser && (isOneProductDayEcpm);
        }
        return false;
    }

    /**
     * 当前单产品终身ecpm是否达到上限
     */
    public boolean isOneProductLifeEcpmReached() {
        // Per-product lifetime eCPM cap, with the same != 0 rule.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        boolean isOneProductLifeEcpm = false;
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getEcpmLimit();
            if (videoWatchNum != null && ecpmLimit.getOneProductLifeEcpm() != 0 && (videoWatchNum.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm())) {
                isOneProductLifeEcpm = true;
                SdkLogger.debug2(TAG, "单产品终身ecpm达到上限：" + videoWatchNum.getOneProductLifeEcpm());
            }
            return !whiteUser && (isOneProductLifeEcpm);
        }
        return false;
    }

    /**
     * 全平台单日ecpm是否达到上限
     */
    public boolean isPlatformDayEcpmReached() {
        // Platform daily eCPM cap, with the same != 0 rule.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        boolean isPlatformDayEcpm = false;
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getEcpmLimit();
            if (videoWatchNum != null && ecpmLimit.getPlatformDayEcpm() != 0 && (videoWatchNum.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm())) {
                isPlatformDayEcpm = true;
                SdkLogger.debug2(TAG, "全平台单日ecpm达到上限：" + videoWatchNum.getPlatformDayEcpm());
            }
            return !whiteUser && (isPlatformDayEcpm);
        }
        return false;
    }

    /**
     * 全平台终身ecpm是否达到上限
     */
    public boolean isPlatformLifeEcpmReached() {
        // Platform lifetime eCPM cap, with the same != 0 rule.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        boolean isPlatformLifeEcpm = false;
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getEcpmLimit();
            if (videoWatchNum != null && ecpmLimit.getPlatformLifeEcpm() != 0 && (videoWatchNum.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm())) {
                isPlatformLifeEcpm = true;
                SdkLogger.debug2(TAG, "全平台终身ecpm达到上限：" + videoWatchNum.getPlatformLifeEcpm());
            }
            return !whiteUser && (isPlatformLifeEcpm);
        }
        return false;
    }

    /**
     * True if any of the four eCPM caps is reached. They are tested in the order product-day,
     * product-life, platform-day, platform-life, and only the first match is logged. For example,
     * product-day under its cap and product-life over it gives true, logged as the lifetime case.
     */
    public boolean isEcpmLimitReached() {
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        boolean isEcpmLimitReached = false;
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getEcpmLimit() != null) {
            RiskItemBean.EcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getEcpmLimit();
            if (videoWatchNum != null) {
                if (ecpmLimit.getOneProductDayEcpm() != 0 && (videoWatchNum.getOneProductDayEcpm() >= ecpmLimit.getOneProductDayEcpm())) {
                    isEcpmLimitReached = true;
                    SdkLogger.debug2(TAG, "单产品单日ecpm达到上限：" + videoWatchNum.getOneProductDayEcpm());
                } else if (ecpmLimit.getOneProductLifeEcpm() != 0 && (videoWatchNum.getOneProductLifeEcpm() >= ecpmLimit.getOneProductLifeEcpm())) {
                    isEcpmLimitReached = true;
                    SdkLogger.debug2(TAG, "单产品终身ecpm达到上限：" + videoWatchNum.getOneProductLifeEcpm());
                } else if (ecpmLimit.getPlatformDayEcpm() != 0 && (videoWatchNum.getPlatformDayEcpm() >= ecpmLimit.getPlatformDayEcpm())) {
                    isEcpmLimitReached = true;
                    SdkLogger.debug2(TAG, "全平台单日ecpm达到上限：" + videoWatchNum.getPlatformDayEcpm());
                } else if (ecpmLimit.getPlatformLifeEcpm() != 0 && (videoWatchNum.getPlatformLifeEcpm() >= ecpmLimit.getPlatformLifeEcpm())) {
                    isEcpmLimitReached = true;
                    SdkLogger.debug2(TAG, "全平台终身ecpm达到上限：" + videoWatchNum.getPlatformLifeEcpm());
                }
            }
            return !whiteUser && (isEcpmLimitReached);
        }
        return false;
    }


    /**
     * 百度单日流水是否达到上限
     *
     * @return true表示达到上限
     */
    public boolean isBdDayEcpmReached() {
        // Per-network daily eCPM caps come from getAdnEcpmLimit. Here the limit must be > 0 and
        // videoWatchNum non-null. The value is a double, so 12.5 against a cap of 12 trips.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit();
            double todayEcpm = videoWatchNum.getBdDayEcpm();
            SdkLogger.debug2(TAG, "今日百度流水：" + todayEcpm);
            return !whiteUser && (todayEcpm >= ecpmLimit.getBdDayEcpm() && ecpmLimit.getBdDayEcpm() > 0);
        }
        return false;
    }

    /**
     * 穿山甲单日流水是否达到上限
     *
     * @return true表示达到上限
     */
    public boolean isCsjDayEcpmReached() {
        // Same rule as isBdDayEcpmReached for the Csj daily value.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit();
            double todayEcpm = videoWatchNum.getCsjDayEcpm();
            SdkLogger.debug2(TAG, "今日穿山甲流水：" + todayEcpm);
            return !whiteUser && (todayEcpm >= ecpmLimit.getCsjDayEcpm() && ecpmLimit.getCsjDayEcpm() > 0);
        }
        return false;
    }

    /**
     * 快手单日流水是否达到上限
     *
     * @return true表示达到上限
     */
    public boolean isKsDayEcpmReached() {
        // Same rule as isBdDayEcpmReached for the Ks daily value.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit();
            double todayEcpm = videoWatchNum.getKsDayEcpm();
            SdkLogger.debug2(TAG, "今日快手流水：" + todayEcpm);
            return !whiteUser && (todayEcpm >= ecpmLimit.getKsDayEcpm() && ecpmLimit.getKsDayEcpm() > 0);
        }
        return false;
    }

    /**
     * 优量汇单日流水是否达到上限
     *
     * @return true表示达到上限
     */
    public boolean isYlhDayEcpmReached() {
        // Same rule as isBdDayEcpmReached for the Ylh daily value.
        RiskItemBean limit = AdLimitHelper.getRiskItem();
        if (limit != null && AdLimitHelper.getRiskItem().getAd() != null && AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit() != null && videoWatchNum != null) {
            RiskItemBean.AdnEcpmLimit ecpmLimit = AdLimitHelper.getRiskItem().getAd().getAdnEcpmLimit();
            double todayEcpm = videoWatchNum.getYlhDayEcpm();
            SdkLogger.debug2(TAG, "今日优量汇流水：" + todayEcpm);
            return !whiteUser && (todayEcpm >= ecpmLimit.getYlhDayEcpm() && ecpmLimit.getYlhDayEcpm() > 0);
        }
        return false;
    }


    /**
     * 是否应该屏蔽全屏视频
     *
     * @return true表示需要屏蔽
     */
    public boolean isFullVideoBlocked() {
        // Tag checks look for an exact string in the list from AdLimitHelper.getLimitedPackages(). A
        // whitelisted user is never blocked.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("nofullvideo");
    }

    /**
     * 是否应该屏蔽插屏视频广告
     *
     * @return true表示需要屏蔽
     */
    public boolean isInterstitialVideoBlocked() {
        // Matches whole, case-sensitive entries, so "nointerstitialvideo" and "nointerstitial"
        // (isInterstitialBlocked) are separate tags.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("nointerstitialvideo");
    }

    /**
     * 是否应该屏蔽信息流广告
     *
     * @return true表示需要屏蔽
     */
    public boolean isInfoAdBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noinfoad");
    }

    /**
     * 是否应该屏蔽应用外定时器
     *
     * @return true表示需要屏蔽
     */
    public boolean isAppOutTimerBlocked() {
        // "appOutTimer" and "appOutTimerAd" (next method) are distinct entries; contains compares
        // whole strings, so one never implies the other.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("appOutTimer");
    }

    /**
     * 是否应该屏蔽应用外定时广告
     *
     * @return true表示需要屏蔽
     */
    public boolean isAppOutTimerAdBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("appOutTimerAd");
    }

    /**
     * 是否应该屏蔽应用内定时广告
     *
     * @return true表示需要屏蔽
     */
    public boolean isAppInTimerAdBlocked() {
        // The in-app timer tag; isTimerAdBlocked also reports this one.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("appInTimerAd");
    }

    /**
     * 是否应该屏蔽应用内页面切换广告
     *
     * @return true表示需要屏蔽
     */
    public boolean isPageChangeAdBlocked() {
        // Page-change ads have their own tag, separate from the other in-app tags.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("appInPageChangeAd");
    }

    /**
     * 是否应该屏蔽应用内其他广告
     *
     * @return true表示需要屏蔽
     */
    public boolean isAppInOtherAdBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("appInOtherAd");
    }

    /**
     * 是否应该屏蔽误触
     *
     * @return true表示需要屏蔽
     */
    public boolean isNativeMistakeBlocked() {
        // Tag for mis-click behaviour on native ads.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("nativeMistake");
    }

    /**
     * 是否应该屏蔽新手任务
     *
     * @return true表示需要屏蔽
     */
    public boolean isNewerTaskBlocked() {
        // The three task tags (newer, daily, achieve) are independent; each method checks only its
        // own.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noNewerTask");
    }

    /**
     * 是否应该屏蔽日常任务
     *
     * @return true表示需要屏蔽
     */
    public boolean isDailyTaskBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noDailyTask");
    }

    /**
     * 是否应该屏蔽成就任务
     *
     * @return true表示需要屏蔽
     */
    public boolean isAchieveTaskBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noAchieveTask");
    }

    /**
     * 是否应该屏蔽广告引导点击
     *
     * @return true表示需要屏蔽
     */
    public boolean isAdGuideClickBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("adGuideClick");
    }

    /**
     * 是否应该屏蔽banner
     *
     * @return true表示需要屏蔽
     */
    public boolean isBannerBlocked() {
        // "nobanner" is matched exactly and is separate from the interstitial tags.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("nobanner");
    }

    /**
     * 是否应该屏蔽插屏
     *
     * @return true表示需要屏蔽
     */
    public boolean isInterstitialBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("nointerstitial");
    }

    /**
     * 是否应该屏蔽开屏
     *
     * @return true表示需要屏蔽
     */
    public boolean isScreenAdBlocked() {
        // Splash-screen tag; the double-screen tag below is a different entry.
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("disableScreenAd");
    }

    /**
     * 是否应该屏蔽双屏
     *
     * @return true表示需要屏蔽
     */
    public boolean isDoubleScreenAdBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("disableDoubleScreenAd");
    }

    /**
     * Tag "noSign"; like the other tag checks, it is false for a whitelisted user.
     */
    public boolean isSignBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noSign");
    }

    /**
     * Tag "noWithdraw"; isDeviceAbnormal() reports this same result.
     */
    public boolean isWithdrawBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noWithdraw");
    }

    public boolean isPunchBlocked() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noPunch");
    }

    /**
     * "forceAccess" and "noForceAccess" are independent entries, so this method and the next can
     * both return true when both tags are present.
     */
    public boolean isForceAccessEnabled() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("forceAccess");
    }

    public boolean isNoForceAccessSet() {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains("noForceAccess");
    }

    /**
     * Generic form of the fixed-tag checks for any tag string; the methods down to
     * isWhiteUser(String) all return this result.
     */
    public boolean isTagBlocked(String tag) {
        return !whiteUser && AdLimitHelper.getLimitedPackages().contains(tag);
    }

    // Other names callers use for the tag check above.
    public boolean isBlocked(String tag) {
        return isTagBlocked(tag);
    }

    public boolean isBlockedByKey(String tag) {
        return isTagBlocked(tag);
    }

    public boolean isBlockedApp(String tag) {
        return isTagBlocked(tag);
    }

    public boolean isLimited(String tag) {
        return isTagBlocked(tag);
    }

    public boolean isSwitchOpen(String tag) {
        return isTagBlocked(tag);
    }

    public boolean isDeviceAbnormal(String tag) {
        return isTagBlocked(tag);
    }

    /**
     * Returns the tag-list result, not the whitelist flag; that flag comes from isWhiteUser() with
     * no argument.
     */
    public boolean isWhiteUser(String tag) {
        return isTagBlocked(tag);
    }

    /**
     * The device is judged abnormal when withdrawals are blocked for it.
     */
    public boolean isDeviceAbnormal() {
        return isWithdrawBlocked();
    }

    /**
     * Reports only the in-app timer tag; the out-of-app timer tags have their own checks.
     */
    public boolean isTimerAdBlocked() {
        return isAppInTimerAdBlocked();
    }

    /**
     * Forwards the value to AdLimitHelper.recordAdEcpm; this class stores nothing from it.
     */
    public void setRiskScore(double riskScore) {
        AdLimitHelper.recordAdEcpm(riskScore);
    }

    public void incrementDayShowNum() {
    }

    /**
     * Until this response arrives, every check treats the user as not whitelisted, because
     * whiteUser starts false.
     */
    private void loadWhiteInfo() {
        CommonObserver<ResultBean> whiteInfoObserver = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                // An error result or a null bean leaves whiteUser as it was, which is false unless
                // an earlier response set it.
                if (!result.getError()) {
                    WhiteInfo javaBean = result.getJavaBean(WhiteInfo.class);
                    if (javaBean != null) {
                        // Only the value 1 marks a whitelisted user; any other value clears the
                        // flag, so a later response can revoke it.
                        whiteUser = javaBean.getWhiteInfo() == 1;
                    }
                }
            }

            @Override
            public void onFail(String error) {
                // A failed request changes nothing, so the previous flag stays.
                super.onFail(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The request is started from a loading-executor task; the observer callbacks then set
        // whiteUser.
        TaskExecutor.loading().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).fetchWhiteInfo(HttpParams.buildDefaultParams()), whiteInfoObserver);
            }
        });
    }

    /**
     * 获取用户是否是白名单用户
     *
     * @return true 是白名单用户
     */
    public boolean isWhiteUser() {
        return whiteUser;
    }

    /**
     * Reloads the tag list that the tag checks read; init triggers the same reload.
     */
    public void triggerOtherAdRefresh() {
        AdLimitHelper.refreshLimitedPackages();
    }


    /**
     * type picks which QuickManager refreshes follow a successful fetch: 0 all five, 1 reward, 2
     * full-screen, 3 info feed, 4 banner, 5 interstitial; other values refresh nothing. A failed
     * request or an error result keeps the previous snapshot.
     */
    public void fetchVideoWatchNum(int type) {
        CommonObserver<ResultBean> observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (!result.getError()) {
                    // The field is replaced even when parsing gives null. In that case the
                    // per-network checks return false and the cached JSON is not overwritten.
                    videoWatchNum = result.getJavaBean(VideoWatchNumBean.class);
                    if (videoWatchNum != null) {
                        TodaySpUtils.put(SP_VIDEO_WATCH_NUM_KEY, GsonUtils.toJson(videoWatchNum));
                    }
                    // The refreshes run only after videoWatchNum is assigned, so QuickManager
                    // evaluates limits against the new counts.
                    if (type == 0) {
                        QuickManager.INSTANCE.updateLimitRewardAd();
                        QuickManager.INSTANCE.updateLimitFullAd();
                        QuickManager.INSTANCE.updateLimitInfoAd();
                        QuickManager.INSTANCE.updateLimitBannerAd();
                        QuickManager.INSTANCE.updateLimitInterstitialAd();
                    } else if (type == 1) {
                        QuickManager.INSTANCE.updateLimitRewardAd();
                    } else if (type == 2) {
                        QuickManager.INSTANCE.updateLimitFullAd();
                    } else if (type == 3) {
                        QuickManager.INSTANCE.updateLimitInfoAd();
                    } else if (type == 4) {
                        QuickManager.INSTANCE.updateLimitBannerAd();
                    } else if (type == 5) {
                        QuickManager.INSTANCE.updateLimitInterstitialAd();
                    }
                }
            }

            @Override
            public void onFail(String error) {
                super.onFail(error);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };
        TaskExecutor.loading().execute(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).fetchWatchNumInfo(HttpParams.buildDefaultParams()), observer);
            }
        });
    }

    /**
     * InstanceHolder: INSTANCE is built when getInstance first touches this class, and never
     * again.
     */
    private static class InstanceHolder {
        private static final AdLimitManager INSTANCE = new AdLimitManager();
    }

    // ---- entry / task / app closing by the risk plan (RiskItemBean lists); added by ui ----

    private static boolean listHas(List<String> list, String key) {
        // A null key or list gives false; otherwise the list's contains decides, an equals-based
        // match on whole strings.
        return key != null && list != null && list.contains(key);
    }

    /** A function entry (route key / funcOpt) the risk plan closes. */
    public boolean isFuncBlocked(String key) {
        // Unlike the tag checks, these list checks ignore whiteUser. A key is blocked if it is in
        // the function list or in the energize entrance list; a null energize section only skips
        // the second list.
        RiskItemBean risk = AdLimitHelper.getRiskItem();
        if (risk == null) {
            return false;
        }
        return listHas(risk.getFunction(), key)
                || (risk.getEnergize() != null && listHas(risk.getEnergize().getEntrance(), key));
    }

    /** A task (by key type or id) the risk plan closes. */
    public boolean isTaskBlocked(String taskKey) {
        RiskItemBean risk = AdLimitHelper.getRiskItem();
        // A null risk item or energize section means no task is blocked.
        return risk != null && risk.getEnergize() != null && listHas(risk.getEnergize().getTaskCondition(), taskKey);
    }

    public boolean isTaskBlocked(int taskId) {
        // Task ids are matched as decimal strings, so id 12 matches the entry "12".
        return isTaskBlocked(String.valueOf(taskId));
    }

    public boolean shouldHideTask(String taskKey) {
        // Alias of isTaskBlocked(String); hiding and blocking give the same answer.
        return isTaskBlocked(taskKey);
    }

    public boolean shouldHideTask(int taskKeyType) {
        // Alias of isTaskBlocked(int), so the int is matched as its decimal string.
        return isTaskBlocked(taskKeyType);
    }

    /** A product (app id) the risk plan hides from lists. */
    public boolean isAppBlocked(String appId) {
        RiskItemBean risk = AdLimitHelper.getRiskItem();
        // Matches appId against the energize app-node list; the whitelist flag is not consulted.
        return risk != null && risk.getEnergize() != null && listHas(risk.getEnergize().getAppNode(), appId);
    }

    /**
     * This method and the ones down to isCollected all return isAppBlocked for the same appId.
     */
    public boolean containsAppId(String appId) {
        return isAppBlocked(appId);
    }

    public boolean contains(String appId) {
        return isAppBlocked(appId);
    }

    public boolean isAppLimited(String appId) {
        return isAppBlocked(appId);
    }

    public boolean isAppFiltered(String appId) {
        return isAppBlocked(appId);
    }

    public boolean isFilteredApp(String appId) {
        return isAppBlocked(appId);
    }

    public boolean isCollected(String appId) {
        return isAppBlocked(appId);
    }

    /** An ad item (H5 ad type) the risk plan closes. */
    public boolean isItemBlocked(String item) {
        RiskItemBean risk = AdLimitHelper.getRiskItem();
        // Matches item against the ad-item list of the ad section; a null ad section gives false.
        return risk != null && risk.getAd() != null && listHas(risk.getAd().getAdItem(), item);
    }

    public boolean isItemDisabled(String item) {
        // Alias of isItemBlocked.
        return isItemBlocked(item);
    }

    /** Whether installed-app records put the device under the install rule (limited packages found). */
    public boolean getInstallRecords() {
        // Returns whether the limited-tag list has any entries, not the install records
        // themselves; a null or empty list gives false.
        List<String> limited = AdLimitHelper.getLimitedPackages();
        return limited != null && !limited.isEmpty();
    }
}
