/*
 * Decides when to show a recommended-app list dialog and keeps the data that decision needs in one
 * shared instance. fetchRecommendNodes and fetchRecommendCfg load the node list and its config in
 * the background, and each retries after 10 seconds if it fails. startPeriodicPopup calls
 * tryShowRecommd1 on a timer. That method checks a daily flag, a cooldown, the node list and a
 * daily limit. showRecommendDialog then applies the click cap and the ecpm checks before it queues
 * the dialog. The ecpm checks average the values stored under the rewardEcpm and fullEcpm keys.
 */
package com.hz.wzsdk.core.bll;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.RecommendNodesBean;
import com.hz.wzsdk.core.entity.RecommendNodesCfgBean;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.ui.dialog.RecommendedNodesDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * 高价值推广
 */
public class RecommendManager {

    /**
     * Stays null until a fetch succeeds, so tryShowRecommd1 shows nothing until then.
     */
    public RecommendNodesBean recommendNodes;
    /**
     * Read by both ecpm checks and the click cap; while it is null, neither ecpm check reports
     * low.
     */
    public RecommendNodesCfgBean recommendNodesCfg;
    private RecommendedNodesDialog dialog;
    /**
     * Set as soon as the dialog is queued, before it appears, so a second trigger cannot queue a
     * duplicate while the first waits in DialogQueueManager.
     */
    private boolean dialogShowing = false; // 对话框是否正在显示
    /**
     * Stays 0 until the first dismiss, so the 10-second cooldown in tryShowRecommd1 does not block
     * the first show.
     */
    public long lastDismissTime;

    private RecommendManager() {
    }

    /**
     * The holder class creates the instance on first use, and class loading makes that creation
     * happen once.
     */
    public static RecommendManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final RecommendManager instance = new RecommendManager();
    }

    /**
     * 每隔N秒执行一次
     */
    private RxTimerUtils popupTimer;

    /**
     * Starts the two fetches independently; neither waits for the other, so either field may be
     * filled first.
     */
    public void refreshAll() {
        fetchRecommendNodes();
        fetchRecommendCfg();
    }

    /**
     * 拉取推荐节点
     */
    public void fetchRecommendNodes() {
        CommonObserver<ResultBean> obs = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                // An error result is dropped without retrying; only onFail schedules another
                // attempt.
                if (!resultBean.getError()) {
                    recommendNodes = resultBean.getJavaBean(RecommendNodesBean.class);
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                // A network failure keeps retrying every 10 seconds until a fetch succeeds.
                scheduleNodesRetry();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);

            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = null;
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).fetchRecAppList(HttpParams.buildEncryptedParams(param)), obs);
            }
        });
    }

    /**
     * 拉取节点配置
     */
    public void fetchRecommendCfg() {
        CommonObserver<ResultBean> obs = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean resultBean) {
                super.onSuccess(resultBean);
                if (!resultBean.getError()) {
                    recommendNodesCfg = resultBean.getJavaBean(RecommendNodesCfgBean.class);
                    if (recommendNodesCfg != null) {
                        // Copies the server's click count into the same key that
                        // showRecommendDialog compares against the popup click cap.
                        TodaySpUtils.putInt("clickPopopDownload", recommendNodesCfg.getClickNum());
                    }
                }
            }

            @Override
            public void onFail(String message) {
                super.onFail(message);
                scheduleCfgRetry();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                super.onSubscribe(disposable);

            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> param = null;
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).fetchRecommendNodesCfg(HttpParams.buildEncryptedParams(param)), obs);
            }
        });
    }

    private void scheduleNodesRetry() {
        // Each failure starts a fresh one-shot 10-second timer through RxTimerUtils.get(),
        // separate from popupTimer.
        RxTimerUtils.get().timer(10000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                fetchRecommendNodes();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void scheduleCfgRetry() {
        RxTimerUtils.get().timer(10000L, new RxTimerUtils.OnRxTimer() {
            @Override
            public void doNext(long number) {
                fetchRecommendCfg();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 🚀 核心方法：显示推荐列表
     */
    private void showRecommendDialog(Activity activity) {
        // Two guards apply: the live dialog's own state, and dialogShowing, which also covers a
        // dialog still waiting in the queue.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        if (dialogShowing) {
            return;
        }

        // A cap of 0 or less turns off the click limit. Otherwise the server's count or the stored
        // count reaching the cap blocks the dialog, e.g. cap 3 with a stored 3.
        if (recommendNodesCfg != null && recommendNodesCfg.getPopupMaxClickNum() > 0) {
            if (recommendNodesCfg.getClickNum() >= recommendNodesCfg.getPopupMaxClickNum() || TodaySpUtils.getInt("clickPopopDownload", 0) >= recommendNodesCfg.getPopupMaxClickNum()) {
                SdkLogger.debugMessage("单日推荐点击数大于最大点击上限");
                return;
            }
        }
        // Shows only if at least one of the two ecpm averages is at or below its threshold, unless
        // forceShowFlag is 1, which bypasses both checks.
        if ((!isRewardEcpmLow() && !isFullVideoEcpmLow()) && PopupControlManager.getInstance().forceShowFlag != 1) {
            SdkLogger.debugMessage("ecpm平均值未到达条件");
            return;
        }

        dialog = new RecommendedNodesDialog(activity);
        // The queue decides when the dialog actually appears; this method only enqueues it.
        DialogQueueManager.INSTANCE.addTask(activity, dialog, false);
        dialogShowing = true;
        dialog.setDialogCallback(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
                // Clearing the flag and stamping the time here lets the next timer tick pass the
                // 10-second cooldown check.
                dialogShowing = false;
                lastDismissTime = System.currentTimeMillis();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResume() {

            }
        });
    }

    /**
     * 应用运行期间每隔N秒推一次（建议从动态配置读取间隔时间）
     */
    public void startPeriodicPopup(Activity activity) {
        // Reads the interval in seconds; if the config is missing or the interval is 0 or less, no
        // timer is started.
        NewDynamicConfig appConfig = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();

        // 2. =====安全地获取配置值，避免空指针=====
        if (appConfig != null && appConfig.getAppIn() != null && appConfig.getAppIn().getPopUpWindow() != null && appConfig.getAppIn().getPopUpWindow().getIntervaltime() > 0) {

            long intervalMs = appConfig.getAppIn().getPopUpWindow().getIntervaltime() * 1000L; // 转为毫秒
            SdkLogger.debugMessage("高价值产品列表间隔N秒推一次时间：" + appConfig.getAppIn().getPopUpWindow().getIntervaltime());
            // 创建定时器
            popupTimer = new RxTimerUtils();
            // Both delay and period are the interval, so the first attempt comes one full interval
            // after start. For example, 60 seconds gives ticks at 60000 ms, 120000 ms and so on.
            popupTimer.interval(intervalMs, intervalMs, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    tryShowRecommd1(activity);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 停止定时器
     */
    public void stopPeriodicPopup() {
        // Nulling the field after cancel makes a second stop call do nothing.
        if (popupTimer != null) {
            popupTimer.cancel();
            popupTimer = null;
        }
    }

    public void tryShowRecommd1(Activity activity) {

        // When the key is missing the default is true, so only an explicit false blocks popups.
        if (!TodaySpUtils.getBoolean("todayIsrecommended", true)) {
            return;
        }
        // Skips ticks within 10 seconds of the last dismiss, which prevents an immediate reshow.
        if (System.currentTimeMillis() - this.lastDismissTime < 10000L) {
            return;
        }
        // Needs a fetched, non-empty node list; a null bean, null list or empty list all stop
        // here.
        if (recommendNodes != null) {
            if (recommendNodes.getList() == null || recommendNodes.getList().size() <= 0) {
                return;
            }
        } else {
            return;
        }
        NewDynamicConfig appConfig = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();

        // 3. =====安全地获取配置值，避免空指针=====
        if (appConfig == null || appConfig.getAppIn() == null || appConfig.getAppIn().getPopUpWindow() == null || appConfig.getAppIn().getPopUpWindow().getLimitnum() <= 0) {
            // With no config or a limit of 0 or less, the daily count is not checked and the
            // dialog checks alone decide.
            showRecommendDialog(activity);
            return;
        }

        // 4. =====检查今日显示次数限制（使用SP存储）=====
        int todayCount = TodaySpUtils.getInt("limitnum", 0);
        SdkLogger.debugMessage("今日已显示次数:" + todayCount);
        // 只有未达到上限才触发弹窗
        if (todayCount < appConfig.getAppIn().getPopUpWindow().getLimitnum()) {
            showRecommendDialog(activity);
        } else {
            // 今天次数够了，不弹窗
            int currentCode = SdkInfo.HzParameter.getAppVersion();
            String versionName = SdkInfo.HzParameter.getAppVersionName();
            String pkgName = AppLauncher.getLaunchInfo(activity);
            // Reports action type 5 with id 0 and the host app's own version and launch info,
            // rather than a recommended app's.
            reportAction(0, currentCode, versionName, 5, pkgName);
            return;
        }

    }

    /**
     * 检查今日激励视频平均ecpm
     */
    public boolean isRewardEcpmLow() {
        // The stored string holds semicolon-terminated values, e.g. "12.5;8;30;".
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");
        RecommendNodesCfgBean configBean = RecommendManager.getInstance().recommendNodesCfg;
        if (configBean == null) {
            return false;
        }

        if (TextUtils.isEmpty(rewardEcpm)) {
            return false;
        }

        // A string without the trailing separator is treated as not low.
        if (!rewardEcpm.endsWith(";")) {
            return false;
        }

        // Dropping the final ';' before splitting avoids an empty last element: "12.5;8;30;"
        // becomes ["12.5","8","30"].
        String[] ecpmRewards = rewardEcpm.substring(0, rewardEcpm.length() - 1).split(";");

        // If fewer values are stored than checkVideoNum requires, the result is not low. This
        // check runs before the check for a zero count.
        if (ecpmRewards.length < configBean.getCheckVideoNum()) {
            return false;
        }

        if (configBean.getAvgVideoEcpm() <= 0 || configBean.getCheckVideoNum() <= 0) {
            return false;
        }

        double countRewardEcpm = 0d;
        // Only the first checkVideoNum values count. With count 2 and the example above, the sum
        // is 20.5.
        for (int i = 0; i < configBean.getCheckVideoNum(); i++) {
            countRewardEcpm += Double.parseDouble(ecpmRewards[i]);
        }
        SdkLogger.debugMessage("激励ecpm countRewardEcpm:" + countRewardEcpm);
        // 20.5 / 2 gives 10.25; with an avgVideoEcpm of 15 the result is low, because 10.25 <= 15
        // and equality also counts as low.
        double avRewardEcpm = divideScale(countRewardEcpm, configBean.getCheckVideoNum(), 2);
        SdkLogger.debugMessage("激励ecpm avRewardEcpm:" + avRewardEcpm);
        if (avRewardEcpm <= configBean.getAvgVideoEcpm()) {
            return true;
        }

        return false;
    }

    /**
     * 检查今日全屏视频平均ecpm
     */
    public boolean isFullVideoEcpmLow() {
        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");
        RecommendNodesCfgBean configBean = RecommendManager.getInstance().recommendNodesCfg;
        if (configBean == null) {
            return false;
        }

        if (TextUtils.isEmpty(fullEcpm)) {
            return false;
        }

        if (!fullEcpm.endsWith(";")) {
            return false;
        }

        // Same parsing as the reward check, applied to the full-screen key with its own count and
        // threshold.
        String[] ecpmFulls = fullEcpm.substring(0, fullEcpm.length() - 1).split(";");

        if (ecpmFulls.length < configBean.getCheckFullVideoNum()) {
            return false;
        }

        if (configBean.getAvgFullVideoEcpm() <= 0 || configBean.getCheckFullVideoNum() <= 0) {
            return false;
        }

        double countFullEcpm = 0d;
        for (int i = 0; i < configBean.getCheckFullVideoNum(); i++) {
            countFullEcpm += Double.parseDouble(ecpmFulls[i]);
        }
        SdkLogger.debugMessage("全屏ecpm countFullEcpm:" + countFullEcpm);
        double avFullEcpm = divideScale(countFullEcpm, configBean.getCheckFullVideoNum(), 2);
        SdkLogger.debugMessage("全屏ecpm avFullEcpm:" + avFullEcpm);
        if (avFullEcpm <= configBean.getAvgFullVideoEcpm()) {
            return true;
        }

        return false;
    }

    /**
     * Returns 0 when any level of the popup config is missing.
     */
    public int getActiveLimitNum() {
        int limitNum = 0;
        NewDynamicConfig appConfig = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();
        if (appConfig != null && appConfig.getAppIn() != null && appConfig.getAppIn().getPopUpWindow() != null) {
            limitNum = appConfig.getAppIn().getPopUpWindow().getActivelimitnum();
        }
        return limitNum;
    }

    /**
     * The callers pass a divisor already checked to be greater than 0, so BigDecimal's division
     * never sees zero from them.
     */
    public double divideScale(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        // Rounds to scale decimal places, with ties going down: 10/3 at scale 2 gives 3.33.
        BigDecimal b3 = b1.divide(b2, scale, BigDecimal.ROUND_HALF_DOWN);
        return b3.doubleValue();
    }

    /**
     * 上报行为
     */
    public void reportAction(int recId, int recAppVersionCode, String recAppVersionName, int actionType, String recAppPackageName) {
        // The result of the report is ignored; the callbacks only pass through to the base
        // observer, and a failure is not retried.
        CommonObserver<ResultBean> obs = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean response) {
                super.onSuccess(response);
            }

            @Override
            public void onFail(String msg) {
                super.onFail(msg);

            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);

            }
        };
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The keys sent to the report endpoint mirror the method's parameters one to one;
                // recId goes out as recAppId.
                Map<String, Object> param = new HashMap<>();
                param.put("recAppId", recId);
                param.put("recAppVersionCode", recAppVersionCode);
                param.put("recAppVersionName", recAppVersionName);
                param.put("actionType", actionType);
                param.put("recAppPackageName", recAppPackageName);
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).reportRecApp(HttpParams.buildEncryptedParams(param)), obs);
            }
        });
    }
}
