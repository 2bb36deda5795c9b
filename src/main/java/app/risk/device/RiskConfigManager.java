/*
 * Loads a list of risk plans from a cached server response or a bundled asset, and fetches fresh
 * plans from the server with up to three delayed retries. Each plan's conditions are evaluated on
 * background tasks: device flags, installed apps, sub-channel, city, device-ID cheat type, root,
 * behavior counters and installed-app categories. Each update method scans the plans in list
 * order, queues a report for each new matching key and records the matched plan's item, with the
 * lowest index found winning. A round starts in resetRiskState, which clears the result and
 * counter. Every update task calls onCheckFinished when it ends, and the sixth call uploads the
 * queued reports one at a time and hands the item to the callback. init must run first: it stores
 * the callback, restores persisted keys, triggers the first fetch and starts a timer that
 * refetches once the last successful fetch is over five minutes old.
 */
package app.risk.device;

import app.device.state.DeviceRiskDetector;
import app.risk.callback.AdLimitHelper;
import app.risk.callback.RiskCallback;
import app.riskcontrol.client.api.request.endpoint.RiskCfgRequest;
import app.risk.config.DeviceInfoHelper;
import app.risk.location.BackgroundColorUpdater;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.google.gson.reflect.TypeToken;
import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.lib.xutil.resources.ResourceUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.HzSdk;
import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.AppLauncher.InstallRecord;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.sdk.core.utils.SpUtils;
import com.hzapp.risk.sdk.entity.AppCategoryBean;
import com.hzapp.risk.sdk.entity.RiskBean;
import com.hzapp.risk.sdk.entity.RiskConditionBean;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.hzapp.risk.sdk.entity.RiskReportBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 风控配置管理类
 */
public class RiskConfigManager {

    private static final String TAG = "<" + RiskConfigManager.class.getSimpleName() + ">, ";
    /**
     * Created lazily by getInstance under the class lock; the constructor reads cached plans, so
     * the first call does storage and JSON work.
     */
    private static RiskConfigManager instance;

    /**
     * 已上报的风控 key
     */
    private List<String> reportedKeys = new ArrayList<>();

    /**
     * 风控条件上报列表，用于队列
     */
    private ConcurrentLinkedQueue<RiskReportBean> pendingReports = new ConcurrentLinkedQueue<>();

    /**
     * Returns the live field, not a copy. It is replaced on a successful fetch and set to null
     * after the last retry of an empty or unparseable response, so callers must allow null.
     */
    public List<RiskBean> getRiskBeans() {
        return riskBeans;
    }

    /**
     * Order matters: a plan's list position is the index compared against selectedIndex, so lower
     * positions win. Null when neither the stored response nor the asset parsed.
     */
    private List<RiskBean> riskBeans; //风控数据集合
    private static final String CONFIG_FILE = "risk_config.json";//风控 - 配置文件名
    /**
     * Item of the plan at selectedIndex, or null while no check in this round has matched; cleared
     * by resetRiskState and passed to the callback when the round completes.
     */
    private RiskItemBean riskItem;    //当前命中的风控方案
    /**
     * Set before the fetch task is queued and cleared on parse success, before each retry and
     * after the last failed retry; getRiskItem also reads it so it does not start a second fetch.
     */
    private boolean isRequesting;     //是否正在请求风控配置
    /**
     * Persisted as JSON under riskConditionKey by addRiskConditionKey and restored in init.
     */
    private HashSet<String> riskConditionKeys = new HashSet<>();//风控命中条件，第二天清空

    /**
     * Time the last root check was started by resetRiskState; it starts at 0, so the first reset
     * always starts one when the device is not already known to be rooted.
     */
    private long lastRiskCheckTime;
    /**
     * Computed by resetRiskState; commitRiskCondition saves it as riskDay after an upload, so the
     * next reset can tell whether the day changed.
     */
    private int dayOfYear;
    /**
     * Set by onCheckFinished on reaching the threshold; getRiskItem uses it to decide whether an
     * empty result should trigger a refetch.
     */
    private boolean riskFinished = false; // 是否完成风控检测
    /**
     * Index into riskBeans of the winning plan, -1 when none; written only through setHitPlanIndex
     * and reset by resetRiskState. The city, device-ID, root, behavior and machine scans replace
     * the result only with a lower index.
     */
    private volatile int selectedIndex = -1; // 当前命中的方案（按顺序最小）

    /**
     * Keys from the last upload in comma-terminated form such as "a,b,"; restored in init, saved
     * after each upload and emptied when resetRiskState sees a new day.
     */
    private String lastConditionKeys;

    /**
     * Six update methods (common, city, device-ID, root, behavior, machine) each call
     * onCheckFinished once from a finally block; the empty-ID branch in resetRiskState also calls
     * it directly.
     */
    private static final int CHECK_FINISH_THRESHOLD = 6; // 检测完成的次数阈值
    /**
     * Reset to 0 by resetRiskState and incremented only inside the synchronized onCheckFinished.
     */
    private volatile int checkFinishCount = 0; // 检测完成计数器

    /**
     * Prefers the response saved under risk_bean_sp by the last successful fetch and falls back to
     * the bundled asset when nothing is stored. A read or parse exception is only logged, leaving
     * riskBeans null, so every update scan skips its loop.
     */
    private RiskConfigManager() {
        try {
            String json = SpUtils.getInstance().getString("risk_bean_sp", "");
            String content = TextUtils.isEmpty(json) ? ResourceUtils.getFileFromAssets(CONFIG_FILE) : json;
            riskBeans = JsonUtil.fromJson(content, new TypeToken<ArrayList<RiskBean>>() {
            }.getType());
        } catch (Exception e) {
            SdkLogger.debug2("risk_init", e.toString());
        }
    }

    /**
     * 提交风控条件
     */
    private void commitRiskCondition() {
        // Sorting both sides makes the comparison order-independent: stored "b,a," and reported
        // [b, a] both become "a,b,", and the upload is skipped.
        Collections.sort(reportedKeys);
        List<String> lastkeys = new ArrayList<>();
        // Stored key strings end with a comma, so any non-empty one passes this test; a string
        // with no comma leaves lastkeys empty and compares as "".
        if (!TextUtils.isEmpty(lastConditionKeys) && lastConditionKeys.contains(",")) {
            for (String string : lastConditionKeys.split(",")) {
                if (!TextUtils.isEmpty(string)) {
                    lastkeys.add(string);
                }
            }
            Collections.sort(lastkeys);
        }

        String newConditionKeys = getReportedKeysString();
        SdkLogger.debug2("risk_sdk", "本次命中风控条件：" + newConditionKeys);

        // Rewrites the previous keys in sorted, comma-terminated form so the equality test below
        // matches the format of getReportedKeysString.
        lastConditionKeys = joinWithComma(lastkeys);

        SdkLogger.debug2("risk_sdk", "上次命中风控条件：" + lastConditionKeys);
        // An empty result is never treated as unchanged: it falls through to the upload and then
        // saves "" as the last keys.
        if (!TextUtils.isEmpty(newConditionKeys) && newConditionKeys.equals(lastConditionKeys)) {
            SdkLogger.debug2("risk_sdk", "本次命中风控条件和上次一致，不上报");
            return;
        }
        // Returns after handing the first queued report to the reporter; the remaining reports are
        // sent from its result callbacks.
        uploadPendingReports();
        //记录上报的日期
        SpUtils.getInstance().putInt("riskDay", dayOfYear);
        // riskDay, saved just above, is the value resetRiskState compares with the current day of
        // year.
        lastConditionKeys = newConditionKeys;
        //保存最后一次上报的命中风控
        SpUtils.getInstance().putString("lastRiskConditionKeys", lastConditionKeys);
    }

    /**
     * 检查城市风控
     */
    private boolean checkCityRisk(RiskBean riskBean) {
        // A plan with no city list never matches. The report key is the city info string, so
        // several plans matching the same city share one report.
        List<String> cityCode = riskBean.getRiskCondition().getCity();
        if (cityCode != null && BackgroundColorUpdater.getInstance().matchesCityCode(cityCode)) {
            SdkLogger.debug2("risk_sdk", "checkCityCode   true");
            addReport("城市风控", BackgroundColorUpdater.getInstance().getCityInfo(), riskBean.getRiskSubId());
            return true;
        }
        SdkLogger.debug2("risk_sdk", "checkCityCode   false");
        return false;
    }

    /**
     * Each element is followed by a comma, so [a, b] gives "a,b,", while null or empty gives "".
     * This is the same format as getReportedKeysString, which the comparison in
     * commitRiskCondition relies on.
     */
    private String joinWithComma(List<String> list) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String s : list) {
            sb.append(s).append(",");
        }
        return sb.toString();
    }

    /**
     * 检查数字联盟风控
     */
    private boolean checkSmRisk(RiskBean riskBean) {
        // Matches when the cheat type stored under device_cheat_type is one of the plan's listed
        // types; while nothing is stored, no plan matches.
        List<String> smRisk = riskBean.getRiskCondition().getDdiRisk();
        if (smRisk != null && !smRisk.isEmpty()) {
            String deviceCheatType = SpUtils.getInstance().getString("device_cheat_type", "");
            if (!TextUtils.isEmpty(deviceCheatType) && smRisk.contains(deviceCheatType)) {
                SdkLogger.debug2("risk_sdk", "checkSmRisk   " + deviceCheatType);
                addReport("数字联盟风控", deviceCheatType, riskBean.getRiskSubId());
                return true;
            }
        }
        SdkLogger.debug2("risk_sdk", "checkSmRisk   false");
        return false;
    }

    /**
     * 在已安装列表中查找指定包名
     */
    private InstallRecord findInstalled(List<InstallRecord> installed, String pkgName) {
        // Linear scan by exact package name that returns the first record or null. The machine
        // check calls it once per listed package, so the cost grows with list size times installed
        // count.
        for (InstallRecord r : installed) {
            if (r.getPackageName().equals(pkgName)) {
                return r;
            }
        }
        return null;
    }

    /**
     * Evaluates three independent rules on the plan's behavior block and returns true if any hits.
     * All three run even after one hits, so each hit adds its own report; a plan without a
     * behavior block returns false.
     */
    private boolean checkBehaviorRisk(RiskBean riskBean) {
        boolean result = false;
        //广告展示次数风控
        boolean adShowRisk = false;
        //登录风控
        boolean loginRisk = false;

        boolean isECPMRisk = false;

        RiskConditionBean.BehaviorDTO behavior = riskBean.getRiskCondition().getBehavior();

        if (behavior == null) {
            SdkLogger.debug2("risk_sdk", "checkBehaviorRisk   " + false);
            return false;
        }
        // Ad-show rule: skipped when no callback is set or the configured count is null or 0. It
        // hits when the configured count is below callback.getCode(): configured 10 with code 12
        // hits, with code 10 it does not.
        if (callback != null && behavior.getAdShowNum() != null && behavior.getAdShowNum() != 0) {//广告观看次数判断
            if (behavior.getAdShowNum() < callback.getCode()) {
                adShowRisk = true;
                SdkLogger.debug2("risk_sdk", "checkBehaviorRisk checkAdShowCount   " + callback.getCode() + "  true");
                addReport("行为风控", "adShowNum " + behavior.getAdShowNum(), riskBean.getRiskSubId());
            }
        }
        //登录风控
        int deviceLoginAccount = SpUtils.getInstance().getInt("deviceLoginAccount", 0);
        int accountLoginDevice = SpUtils.getInstance().getInt("accountLoginDevice", 0);

        // Login counters come from storage and default to 0, and with both at 0 the rule is
        // skipped. A threshold of 0 disables its side; otherwise reaching it hits, so threshold 3
        // hits at a count of 3.
        if (deviceLoginAccount != 0 || accountLoginDevice != 0) {
            int deviceLoginMultipleAccounts = behavior.getDeviceLoginMultipleAccounts();
            int accountLoginMultipleDevices = behavior.getAccountLoginMultipleDevices();
            if (deviceLoginMultipleAccounts != 0 && deviceLoginAccount >= deviceLoginMultipleAccounts) {
                //一个设备登录多个账号
                SdkLogger.debug2("risk_sdk", "checkBehaviorRisk 一个设备登录多个账号行为风控 " + true);
                loginRisk = true;
                addReport("行为风控", "deviceLoginMultipleAccounts", riskBean.getRiskSubId());
            }
            if (accountLoginMultipleDevices != 0 && accountLoginDevice >= accountLoginMultipleDevices) {
                //一个账号登录多个设备
                SdkLogger.debug2("risk_sdk", "checkBehaviorRisk 一个账号登录多个设备行为风控 " + true);
                addReport("行为风控", "accountLoginMultipleDevices", riskBean.getRiskSubId());
                loginRisk = true;
            }
        }

        // The ECPM rule applies only to natural users, taken from a stored tracking_natural of 1
        // or from DeviceInfoHelper, and only when the plan configures it.
        int trackingNatural = SpUtils.getInstance().getInt("tracking_natural", 0);
        if ((trackingNatural == 1 || DeviceInfoHelper.getInstance().isNaturalUser()) && behavior.getIsNatureWatchAd() != null) {
            //ECpm触发风控
            int adReachNum = behavior.getIsNatureWatchAd().getIsNatureWatchAdReachNum();
            double adReachValue = behavior.getIsNatureWatchAd().getIsNatureWatchAdReachValue();
            SdkLogger.debug2("risk_sdk", "adReachNum：" + adReachNum + "  adReachValue：" + adReachValue);
            SdkLogger.debug2("risk_sdk local", "ECPMCount：" + DeviceRiskDetector.getAdEcpmCount() + "  ECPMTotal：" + DeviceRiskDetector.isEcpmWindowReached(adReachNum, adReachValue));
            // Both configured values must be non-zero; the window test itself is done by
            // DeviceRiskDetector.isEcpmWindowReached.
            if (adReachNum != 0 && adReachValue != 0 && DeviceRiskDetector.isEcpmWindowReached(adReachNum, adReachValue)) {
                SdkLogger.debug2("risk_sdk", "checkBehaviorRisk ECpm行为风控 " + true);
                addReport("行为风控", "isNatureWatchAd", riskBean.getRiskSubId());
                isECPMRisk = true;
            }
        }
        if (adShowRisk || loginRisk || isECPMRisk) {
            result = true;
        }
        SdkLogger.debug2("risk_sdk", "checkBehaviorRisk   " + result);
        return result;
    }

    /**
     * 检测存储根目录下是否有MT2目录（MT管理器）
     */
    public boolean hasMtManager() {
        // Lists the storage root and returns true when any direct child is named MT2. An empty or
        // unlistable root gives false, and any exception, including a failed null check inside
        // getStorageRoot, is printed and gives false.
        try {
            File file = getStorageRoot();
            if (file == null || file.listFiles() == null || file.listFiles().length <= 0) {
                return false;
            }
            File[] fileArray = file.listFiles();
            for (File itemFile : fileArray) {
                if ("MT2".equals(itemFile.getName())) {
                    SdkLogger.info2("已安装 MT管理器", file.getAbsolutePath() + " 已安装 MT管理器");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public File getStorageRoot() {
        // On API 29 and above, the app's own external files directory is walked upward until the
        // path no longer contains "/Android": /storage/emulated/0/Android/data/pkg/files stops at
        // /storage/emulated/0. Older versions use the public external storage directory directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File path = HzSdk.appContext.getExternalFilesDir(null);
            // 往上回溯到/Android的父目录
            do {
                // requireNonNull throws if the directory is unavailable or the walk passes the
                // filesystem root; hasMtManager catches this.
                path = Objects.requireNonNull(path).getParentFile();
            } while (Objects.requireNonNull(path).getAbsolutePath().contains("/Android"));
            return path;
        } else {
            return new File(Environment.getExternalStorageDirectory().getAbsoluteFile().toURI());
        }
    }

    /**
     * Joins the keys in their current order, each followed by a comma; commitRiskCondition sorts
     * the list first so the string does not depend on hit order.
     */
    public String getReportedKeysString() {
        if (reportedKeys == null || reportedKeys.isEmpty()) {
            return "";
        }
        StringBuilder str = new StringBuilder();
        for (String item : reportedKeys) {
            str.append(item).append(",");
        }
        return str.toString();
    }

    /**
     * Returns null until a plan matches and after each reset. When a completed round found nothing
     * and no fetch is running, it starts a fetch before returning.
     */
    public RiskItemBean getRiskItem() {
        if (riskItem == null && riskFinished && !isRequesting) {
            //风控检测完毕但未命中方案，重新请求一次风控配置
            SdkLogger.debug2("risk_sdk", "风控结果为null，重新请求配置");
            fetchRiskConfig();
        }
        return riskItem;
    }

    /**
     * Takes the class lock on every call, so only one instance is created even when the first
     * calls come from several threads.
     */
    public static RiskConfigManager getInstance() {
        synchronized (RiskConfigManager.class) {
            if (instance == null) {
                instance = new RiskConfigManager();
            }
            return instance;
        }
    }

    /**
     * Deduplicates by riskKey alone across all plans and check types: a key first seen for one
     * plan is not queued again for another plan with a different sub-id. Both collections are
     * cleared together at the start of updateCommonRiskConfig.
     */
    private void addReport(String riskType, String riskKey, int riskSubId) {
        if (reportedKeys.contains(riskKey)) {
            return; // 已上报，不重复添加
        }
        reportedKeys.add(riskKey);
        //先存起来，风控检测完成后上报
        pendingReports.add(new RiskReportBean(riskType, riskKey, riskSubId));
    }

    /**
     * Shares the instance lock with onCheckFinished; riskItem itself is assigned by the callers
     * outside this lock.
     */
    private synchronized void setHitPlanIndex(int index) {
        selectedIndex = index;
        SdkLogger.debug2("risk_sdk", "当前命中的方案：" + selectedIndex);
    }

    /**
     * Counts finished checks for the current round. Calls 1 to 5 only log; the sixth marks the
     * round finished, commits the condition keys and passes riskItem, possibly null, to the
     * callback. Because the test is >=, any further call before the next reset commits and calls
     * back again.
     */
    public synchronized void onCheckFinished() {
        // 每次一个检测方法完成时调用，并累加计数
        checkFinishCount++;
        SdkLogger.debug2("risk_sdk", "checkRiskFinish：" + checkFinishCount);

        if (checkFinishCount >= CHECK_FINISH_THRESHOLD) {
            // 达到阈值，确认所有检测都已完成
            riskFinished = true;

            //风控检测完成，上报命中的风控条件
            commitRiskCondition();

            if (callback != null) {
                //风控完成回调
                callback.onRiskItem(riskItem);
            }
        }
    }


    /**
     * 检查子渠道风控
     */
    private boolean checkChannelRisk(RiskBean riskBean) {
        // A plan without a sub-channel list never matches. Otherwise the app's channel id must
        // appear in it exactly, and that id becomes the report key.
        List<String> cIdRisk = riskBean.getRiskCondition().getCidRisk();
        if (cIdRisk == null || cIdRisk.isEmpty()) {
            SdkLogger.debug2("risk_sdk", "checkChannelRisk   false");
            return false;
        }
        if (cIdRisk.contains(SdkInfo.HzParameter.getChannelId())) {
            SdkLogger.debug2("risk_sdk", "checkChannelRisk   true");
            addReport("子渠道风控", SdkInfo.HzParameter.getChannelId(), riskBean.getRiskSubId());
            return true;
        } else {
            SdkLogger.debug2("risk_sdk", "checkChannelRisk   false");
            return false;
        }
    }


    /**
     * 拉取风控配置
     */
    private void fetchRiskConfig() {
        // The flag blocks parallel fetches and stays set until a success, a retry or the final
        // failure in handleFetchFailure. Fetching is skipped while AppLauncher.canLaunch is false.
        if (isRequesting || !AppLauncher.canLaunch(XUtil.getContext())) return;
        // Set before queuing, so a second call made while the task waits is turned away by the
        // check above.
        isRequesting = true;
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty body or a null parse counts as a data failure, which retries and
                    // finally clears the cached plans. An exception from the request reaches the
                    // catch below as a request failure, which keeps them.
                    new RiskCfgRequest().postWithSkType("YOUR_RISK_APP_KEY", response -> {
                        SdkLogger.debug2("risk_sdk", "response：" + response);
                        // 数据为空，重试，达到次数阈值后重置
                        if (TextUtils.isEmpty(response)) {
                            handleFetchFailure(false);
                            return;
                        }
                        // Uses the same list type as the constructor, so the response saved below
                        // can be read back at the next start.
                        List<RiskBean> list = JsonUtil.fromJson(response, new TypeToken<ArrayList<RiskBean>>() {
                        }.getType());
                        if (list == null) {
                            handleFetchFailure(false);
                            return;
                        }
                        //解析完成，保存到内存
                        riskBeans = list;
                        //运行公共逻辑
                        resetRiskState();
                        //本地也保存一份
                        SpUtils.getInstance().putString("risk_bean_sp", response);
                        //请求时间
                        SpUtils.getInstance().putLong(FLAG_RISK_TIMER_TIME, System.currentTimeMillis());
                        // Cleared only after resetRiskState has queued the new round, so a timer
                        // tick in between cannot start another fetch.
                        isRequesting = false;
                    });

                } catch (Throwable e) {
                    SdkLogger.errorThrowable(TAG + "<AdPlace> request fail", e);
                    // 请求失败，重试
                    handleFetchFailure(true);
                }
            }
        });
    }


    /**
     * 机器风控
     */
    private boolean checkMachineRisk(RiskBean riskBean, AppCategoryBean appCategoryBean) {
        // Evaluates three installed-app categories against the package lists in appCategoryBean. A
        // category is checked when the plan configures it, and the plan hits only when every
        // configured category hits; a plan without a machine block never hits.
        RiskConditionBean.MachineRiskDTO machineRiskControl = riskBean.getRiskCondition().getMachineRiskControl();
        if (machineRiskControl != null) {
            long now = System.currentTimeMillis();
            //获取已安装应用列表
            List<InstallRecord> installRecords = AppLauncher.getInstalledApps(XUtil.getContext());
            boolean needCheckNormalApp = false;//是否需要检测正常app
            boolean normalAppRisk = false;
            boolean needCheckPgApp = false;//是否需要检测pg类app
            boolean pgAppRisk = false;
            boolean needCheckXsApp = false;//是否需要检测xs类app
            boolean xsAppRisk = false;

            //正常app风控检测
            if (machineRiskControl.getNormalApp() != null) {
                needCheckNormalApp = true;
            }

            // Normal apps hit when few are installed: with normalAppNum 2, finding 0, 1 or 2 of
            // the listed packages hits and 3 does not. A configured category whose package list is
            // null or empty leaves its flag false, so any combination that needs it fails.
            if (needCheckNormalApp && appCategoryBean.getNormalPackageList() != null && !appCategoryBean.getNormalPackageList().isEmpty()) {
                int installCount = 0;
                for (String packageName : appCategoryBean.getNormalPackageList()) {
                    InstallRecord installRecord = findInstalled(installRecords, packageName);
                    if (installRecord != null) {
                        installCount++;
                    }
                }
                //正常app安装个数不超过阈值，命中风控
                if (installCount <= machineRiskControl.getNormalApp().getNormalAppNum()) {
                    normalAppRisk = true;
                }
            }

            //pg类app风控检测
            if (machineRiskControl.getPgApp() != null) {
                needCheckPgApp = true;
            }

            // PG apps hit when many are installed. The installed count must reach pgAppNum, and
            // when an install check is configured, at least installPgAppNum of them must also be
            // older than pgAppInstallDay days.
            if (needCheckPgApp && appCategoryBean.getPgPackageList() != null && !appCategoryBean.getPgPackageList().isEmpty()) {
                boolean needCheckPgInstallCheck = false;
                if (machineRiskControl.getPgApp().getPgInstallcheck() != null) {
                    needCheckPgInstallCheck = true;
                }

                int installCount = 0;
                int pgInstallDayCheckCount = 0;
                for (String packageName : appCategoryBean.getPgPackageList()) {
                    InstallRecord installRecord = findInstalled(installRecords, packageName);
                    if (installRecord != null) {
                        installCount++;
                        if (needCheckPgInstallCheck) {
                            // Days are converted to milliseconds: 7 days gives 7 × 86,400,000 =
                            // 604,800,000 ms, compared with the time elapsed since the recorded
                            // install.
                            if ((now - installRecord.getInstallTime()) >= (machineRiskControl.getPgApp().getPgInstallcheck().getPgAppInstallDay() * 24 * 60 * 60 * 1000L)) {
                                pgInstallDayCheckCount++;
                            }
                        }
                    }
                }

                // Example: with pgAppNum 3 and installPgAppNum 2, four listed apps installed of
                // which two are past the age limit gives a hit; with only one past the limit it
                // does not.
                if (installCount >= machineRiskControl.getPgApp().getPgAppNum()) {
                    if (needCheckPgInstallCheck) {
                        if (pgInstallDayCheckCount >= machineRiskControl.getPgApp().getPgInstallcheck().getInstallPgAppNum()) {
                            pgAppRisk = true;
                        }
                    } else {
                        pgAppRisk = true;
                    }
                }
            }

            //xs类app风控检测
            if (machineRiskControl.getXsApp() != null) {
                needCheckXsApp = true;
            }

            // Same rules as the PG block, using the XS thresholds and package list.
            if (needCheckXsApp && appCategoryBean.getXsPackageList() != null && !appCategoryBean.getXsPackageList().isEmpty()) {
                boolean needCheckXsInstallCheck = false;
                if (machineRiskControl.getXsApp().getXsInstallcheck() != null) {
                    needCheckXsInstallCheck = true;
                }

                int installCount = 0;
                int xsInstallDayCheckCount = 0;
                for (String packageName : appCategoryBean.getXsPackageList()) {
                    InstallRecord installRecord = findInstalled(installRecords, packageName);
                    if (installRecord != null) {
                        installCount++;
                        if (needCheckXsInstallCheck) {
                            if ((now - installRecord.getInstallTime()) >= (machineRiskControl.getXsApp().getXsInstallcheck().getXsAppInstallDay() * 24 * 60 * 60 * 1000L)) {
                                xsInstallDayCheckCount++;
                            }
                        }
                    }
                }

                if (installCount >= machineRiskControl.getXsApp().getXsAppNum()) {
                    if (needCheckXsInstallCheck) {
                        if (xsInstallDayCheckCount >= machineRiskControl.getXsApp().getXsInstallcheck().getInstallXsAppNum()) {
                            xsAppRisk = true;
                        }
                    } else {
                        xsAppRisk = true;
                    }
                }
            }
            SdkLogger.debug2("risk_sdk", "needCheckNormalApp: " + needCheckNormalApp + ", needCheckPgApp: " + needCheckPgApp + ", needCheckXsApp: " + needCheckXsApp);

            // The seven branches cover every non-empty set of configured categories, each requires
            // all of its categories to hit, and each set has its own report key. With no category
            // configured, nothing matches and the method returns false.
            if (needCheckNormalApp && needCheckPgApp && !needCheckXsApp) {
                if (normalAppRisk && pgAppRisk) {
                    SdkLogger.debug2("risk_sdk", "checkTaskDeviceRisk normalAppRisk&pgAppRisk true");
                    addReport("任务机风控", "machineRiskControl normalApp pgApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (needCheckNormalApp && !needCheckPgApp && needCheckXsApp) {
                if (normalAppRisk && xsAppRisk) {
                    SdkLogger.debug2("risk_sdk", "checkTaskDeviceRisk normalAppRisk&xsAppRisk true");
                    addReport("任务机风控", "machineRiskControl normalApp xsApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (!needCheckNormalApp && needCheckPgApp && needCheckXsApp) {
                if (pgAppRisk && xsAppRisk) {
                    SdkLogger.debug2("risk_sdk", "checkTaskDeviceRisk pgAppRisk&xsAppRisk true");
                    addReport("任务机风控", "machineRiskControl pgApp xsApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (needCheckNormalApp && needCheckPgApp && needCheckXsApp) {
                if (normalAppRisk && pgAppRisk && xsAppRisk) {
                    SdkLogger.debug2("risk_sdk", "checkTaskDeviceRisk normalAppRisk&pgAppRisk&xsAppRisk true");
                    addReport("任务机风控", "machineRiskControl normalApp pgApp xsApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (needCheckNormalApp && !needCheckPgApp && !needCheckXsApp) {
                if (normalAppRisk) {
                    SdkLogger.debug2("risk_sdk", "checkTaskDeviceRisk normalAppRisk true");
                    addReport("任务机风控", "machineRiskControl normalApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (!needCheckNormalApp && needCheckPgApp && !needCheckXsApp) {
                if (pgAppRisk) {
                    SdkLogger.debug2("risk_sdk", "checkTaskDeviceRisk pgAppRisk true");
                    addReport("任务机风控", "machineRiskControl pgApp", riskBean.getRiskSubId());
                    return true;
                }
            } else if (!needCheckNormalApp && !needCheckPgApp && needCheckXsApp) {
                if (xsAppRisk) {
                    SdkLogger.debug2("risk_sdk", "checkTaskDeviceRisk xsAppRisk true");
                    addReport("任务机风控", "machineRiskControl xsApp", riskBean.getRiskSubId());
                    return true;
                }
            }
        }
        SdkLogger.debug2("risk_sdk", "checkMachineRiskRisk   " + false);
        return false;
    }

    /**
     * 异步 设备、应用、子渠道风控处理
     */
    public synchronized void updateCommonRiskConfig() {
        // The synchronized modifier covers only queuing the task; the scan runs later on the
        // executor thread without the lock.
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            try {
                SdkLogger.error2("risk_sdk", " updateCommonRiskConfig");
                if (riskBeans != null && riskBeans.size() > 0) {
                    // Clears the report list and queue, so deduplication and upload start fresh
                    // with this scan.
                    reportedKeys.clear();
                    pendingReports.clear();
                    int i = 0;
                    // Unlike the other scans, this loop does not stop at the first hit: every plan
                    // runs all three sub-checks, so all matching keys are queued.
                    for (RiskBean riskBean : riskBeans) {
                        if (riskBean.getRiskCondition() != null) {
                            //设备风控
                            boolean deviceHit = checkDeviceRisk(riskBean);

                            //应用风控
                            boolean applicationHit = checkAppRisk(riskBean);

                            //子渠道风控
                            boolean childChannelHit = checkChannelRisk(riskBean);

                            if (deviceHit || applicationHit || childChannelHit) {
                                // Only fills an empty result, so the first matching plan in list
                                // order wins here; a result already set by another check is kept
                                // whatever its index.
                                if (riskItem == null) {
                                    riskItem = riskBean.getRiskItem();
                                    //刷新风控广告位限制
                                    AdLimitHelper.refreshLimitedPackages();
                                    //设置当前命中方案
                                    setHitPlanIndex(i);
                                }

                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SdkLogger.debug2("risk_sdk", "updateCommonRiskConfig checkRiskFinish");
                // Runs even after an exception, so the round counter still advances.
                onCheckFinished();
            }
        });
    }

    /**
     * 异步 城市风控处理
     */
    public synchronized void updateCityRiskConfig() {
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            try {
                SdkLogger.error2("risk_sdk", " updateCityRiskConfig");
                if (riskBeans != null && riskBeans.size() > 0) {

                    // Reports are not cleared here, so city keys are added to those already
                    // collected this round.
                    int i = 0;
                    for (RiskBean riskBean : riskBeans) {
                        if (riskBean.getRiskCondition() != null) {

                            //城市风控异步处理
                            boolean cityHit = checkCityRisk(riskBean);
                            if (cityHit) {
                                // Replaces the result only when this plan's index is lower than
                                // the current one or none is set: a city hit at 1 replaces a hit
                                // at 3 but not one at 0. The loop stops at the first city hit
                                // either way.
                                if (i < selectedIndex || selectedIndex == -1) {
                                    riskItem = riskBean.getRiskItem();
                                    //刷新风控广告位限制
                                    AdLimitHelper.refreshLimitedPackages();
                                    //设置当前命中方案
                                    setHitPlanIndex(i);
                                }
                                break;
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SdkLogger.debug2("risk_sdk", "updateCityRiskConfig checkRiskFinish");
                onCheckFinished();
            }
        });
    }

    /**
     * 异步 数字联盟风控处理
     */
    public synchronized void updateSmRiskConfig() {
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            try {
                SdkLogger.error2("risk_sdk", " updateSmRiskConfig");
                if (riskBeans != null && riskBeans.size() > 0) {
                    int i = 0;
                    for (RiskBean riskBean : riskBeans) {
                        if (riskBean.getRiskCondition() != null) {

                            //数字联盟风控异步处理
                            boolean smHit = checkSmRisk(riskBean);

                            // The first plan listing the stored cheat type ends the loop, with the
                            // same lowest-index rule for replacing the result.
                            if (smHit) {
                                if (i < selectedIndex || selectedIndex == -1) {
                                    riskItem = riskBean.getRiskItem();
                                    //刷新风控广告位限制
                                    AdLimitHelper.refreshLimitedPackages();
                                    //设置当前命中方案
                                    setHitPlanIndex(i);
                                }
                                break;
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SdkLogger.debug2("risk_sdk", "updateSmRiskConfig checkRiskFinish");
                onCheckFinished();
            }
        });
    }

    /**
     * 是否设备Root
     */
    public synchronized void updateRootRiskConfig() {
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            try {
                SdkLogger.error2("risk_sdk", " updateRootRiskConfig");
                if (riskBeans != null && riskBeans.size() > 0) {
                    int i = 0;
                    for (RiskBean riskBean : riskBeans) {
                        if (riskBean.getRiskCondition() != null) {
                            // Only plans whose device list contains "root" are considered. The
                            // report is added before the index test, so a root hit is reported
                            // even when it does not win.
                            if (riskBean.getRiskCondition().getDevice() != null && riskBean.getRiskCondition().getDevice().contains("root")) {
                                if (DeviceInfoHelper.getInstance().isRooted()) {
                                    addReport("设备风控", "device root", riskBean.getRiskSubId());
                                    if (i < selectedIndex || selectedIndex == -1) {
                                        riskItem = riskBean.getRiskItem();
                                        //刷新风控广告位限制
                                        AdLimitHelper.refreshLimitedPackages();
                                        //设置当前命中方案
                                        setHitPlanIndex(i);
                                    }
                                    SdkLogger.debug2("risk_sdk", "命中Root");
                                    break;
                                }
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SdkLogger.debug2("risk_sdk", "updateRootRiskConfig checkRiskFinish");
                onCheckFinished();
            }
        });
    }

    /**
     * 异步 行为风控处理
     */
    public synchronized void updateBehaviorRiskConfig() {
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            try {
                SdkLogger.error2("risk_sdk", " updateBehaviorRiskConfig");
                if (riskBeans != null && riskBeans.size() > 0) {
                    int i = 0;
                    for (RiskBean riskBean : riskBeans) {
                        if (riskBean.getRiskCondition() != null) {

                            //行为风控异步处理
                            boolean behaviorHit = checkBehaviorRisk(riskBean);
                            // Stops at the first plan whose behavior rule hits; any keys it added
                            // are reported even if its index loses.
                            if (behaviorHit) {
                                if (i < selectedIndex || selectedIndex == -1) {
                                    riskItem = riskBean.getRiskItem();
                                    //刷新风控广告位限制
                                    AdLimitHelper.refreshLimitedPackages();
                                    //设置当前命中方案
                                    setHitPlanIndex(i);
                                }
                                break;
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //检测方法完成通知
                onCheckFinished();
            }
        });
    }

    /**
     * 异步 任务机风控处理
     * @param appCategoryBean 任务机风控app分类包名集合
     */
    public synchronized void updateTaskDeviceRisk(AppCategoryBean appCategoryBean) {
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            try {
                SdkLogger.error2("risk_sdk", " updateTaskDeviceRisk");
                if (riskBeans != null && riskBeans.size() > 0) {
                    int i = 0;
                    for (RiskBean riskBean : riskBeans) {
                        if (riskBean.getRiskCondition() != null) {

                            //机器风控异步处理
                            boolean machineRiskControlHit = checkMachineRisk(riskBean, appCategoryBean);
                            // Every plan is checked against the same category lists, and the loop
                            // stops at the first plan whose machine rule hits.
                            if (machineRiskControlHit) {
                                if (i < selectedIndex || selectedIndex == -1) {
                                    riskItem = riskBean.getRiskItem();
                                    //刷新风控广告位限制
                                    AdLimitHelper.refreshLimitedPackages();
                                    //设置当前命中方案
                                    setHitPlanIndex(i);
                                }
                                break;
                            }
                        }
                        i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SdkLogger.debug2("risk_sdk", "updateTaskDeviceRisk checkRiskFinish");
                onCheckFinished();
            }
        });
    }

    /**
     * 风控配置请求失败后做的处理
     */
    private void handleFetchFailure(boolean isFailure) {
        // Calls 1 to 3 schedule a retry after 5,000 ms; the fourth resets the counter and gives
        // up, so a counter cycle allows at most four attempts.
        retryCount++;
        if (retryCount > 3) {
            // Clearing the flag here lets the timer or getRiskItem start a fresh fetch later.
            isRequesting = false;
            retryCount = 0;
            // Only a data failure (empty or unparseable response) discards the plans in memory and
            // in storage; a request failure keeps the previous ones. Either way a new round then
            // runs with whatever plans remain.
            if (!isFailure) {
                //返回数据为空或解析失败，清空内存和本地保存的配置
                riskBeans = null;
                SdkLogger.debug2("risk_sdk", "RiskConfigManager fail updateRiskConfig");
                SpUtils.getInstance().putString("risk_bean_sp", "");
            }
            //重置风控状态
            resetRiskState();
        } else {
            // 5秒后重试
            AppExecutor.TaskExecutor.getInstance().executeDelayed(new Runnable() {
                @Override
                public void run() {
                    // Must be cleared before calling fetchRiskConfig, which returns at once while
                    // the flag is set.
                    isRequesting = false;
                    fetchRiskConfig();
                }
            }, 1000 * 5);
        }
    }

    /**
     * Reset to 0 only when retries run out in handleFetchFailure.
     */
    private int retryCount = 0;  //风控方案失败重试次数

    /**
     * 新增风控命中条件并保存
     */
    public void addRiskConditionKey(String key) {
        // Rewrites the whole set as JSON on every call; a duplicate key leaves the set unchanged
        // but still saves it.
        riskConditionKeys.add(key);
        SpUtils.getInstance().putString("riskConditionKey", JsonUtil.toJson(riskConditionKeys));
    }

    /**
     * 检测设备风控
     */
    private boolean checkDeviceRisk(RiskBean riskBean) {
        // Each device flag that DeviceInfoHelper builds for this condition and that the plan lists
        // adds one report, and any such match makes the plan hit.
        RiskConditionBean riskCondition = riskBean.getRiskCondition();
        List<String> deviceRisk = riskCondition.getDevice();
        boolean result = false;
        if (deviceRisk != null && deviceRisk.size() > 0) { // 安全校验，防止空指针
            List<String> deviceFlags = DeviceInfoHelper.getInstance().buildRiskList(riskCondition);

            for (String rookvalue : deviceFlags) {
                if (deviceRisk.contains(rookvalue)) {
                    // sslCert and accessiblity keys get the detected name appended after #, such
                    // as "device sslCert#name", so different certificates or services give
                    // different keys; with no name the plain key is used.
                    if ("sslCert".equals(rookvalue) && !TextUtils.isEmpty(DeviceInfoHelper.getInstance().getSslCertAlias())) {
                        addReport("设备风控", "device " + rookvalue + "#" + DeviceInfoHelper.getInstance().getSslCertAlias(), riskBean.getRiskSubId());
                    } else if ("accessiblity".equals(rookvalue) && !TextUtils.isEmpty(DeviceInfoHelper.getInstance().getAccessibilityService())) {
                        addReport("设备风控", "device " + rookvalue + "#" + DeviceInfoHelper.getInstance().getAccessibilityService(), riskBean.getRiskSubId());
                    } else {
                        addReport("设备风控", "device " + rookvalue, riskBean.getRiskSubId());
                    }
                    result = true;
                }
            }
        }
        SdkLogger.debug2("risk_sdk", "checkDevice   " + result);
        return result;
    }

    /**
     * 检查应用风控
     */
    private boolean checkAppRisk(RiskBean riskBean) {
        RiskConditionBean.AppDTO app = riskBean.getRiskCondition().getApp();
        boolean result = false;
        // The install rule hits on any listed package that is installed, and the not-install rule
        // hits on each listed package that is missing. Both rules are evaluated, so one plan can
        // report under both.
        if (app != null) {
            if (app.getInstall() != null && app.getInstall().size() > 0) {
                //任意一个满足要求，就命中这条风控配置
                for (String installApp : app.getInstall()) {
                    if (AppUtils.isInstallApp(installApp)) {
                        result = true;
                        SdkLogger.debug2("risk_sdk", installApp + " install  checkAppStatus   " + true);
                        addReport("应用风控", "install " + installApp, riskBean.getRiskSubId());
                    }

                    //MT2
                    if (installApp.contains("bin.mt.plus")) {
                        boolean hasMt = hasMtManager();
                        if (hasMt) {
                            result = true;
                            SdkLogger.debug2("risk_sdk", installApp + " install  checkAppStatus   " + true);
                            addReport("应用风控", "install " + installApp, riskBean.getRiskSubId());
                        }
                    }
                }
            }
            if (app.getNotInstall() != null && app.getNotInstall().size() > 0) {
                for (String notInstallApp : app.getNotInstall()) {
                    if (AppUtils.isInstallApp(notInstallApp)) {
                        continue;
                    }
                    result = true;
                    SdkLogger.debug2("risk_sdk", notInstallApp + "  uninstall  checkAppStatus   " + true);
                    addReport("应用风控", "uninstall " + notInstallApp, riskBean.getRiskSubId());
                }
            }
        }
        SdkLogger.debug2("risk_sdk", "checkAppStatus   " + result);
        return result;
    }

    /**
     * 上报风控条件，一条一条的上报
     */
    private void uploadPendingReports() {
        // Sends one queued report and chains the next from its result callback, so reports go out
        // one at a time, oldest first, whatever the outcome of each. The chain ends when the queue
        // is empty.
        if (pendingReports.isEmpty()) return;

        //从队头取，最旧的第一个
        RiskReportBean report = pendingReports.poll();
        // poll can still return null if another thread emptied the queue after the isEmpty check.
        if (report == null) return;

        SdkLogger.debug2("risk_sdk", "上传风控条件：" + report.getRiskKey());
        // 执行上报操作（异步）
        RiskConditionReporter.getInstance().report(report.getRiskType(), report.getRiskKey(), report.getRiskSubId(), new RiskConditionReporter.ResultCallback() {
            @Override
            public void onResult(boolean success) {
                SdkLogger.debug2("risk_sdk", "上传风控条件完成：" + report.getRiskKey() + ", 是否成功：" + success);
                // 继续处理下一个
                uploadPendingReports();
            }
        });
    }

    /**
     * 初始化处理
     */
    public void init(RiskCallback callback) {
        // 初始化 helper
        DeviceInfoHelper.getInstance().registerAccessibilityListener(XUtil.getContext());

        //重置上次拉取配置的时间
        SpUtils.getInstance().putLong(FLAG_RISK_TIMER_TIME, 0);
        // onCheckFinished reads the callback when a round completes. The first round starts only
        // from resetRiskState, after the fetch below succeeds or runs out of retries.
        this.callback = callback;

        //读取本地命中风控条件
        String riskConditionJson = SpUtils.getInstance().getString("riskConditionKey", "");
        // A stored JSON set replaces the initial empty set; with nothing stored the empty set is
        // kept.
        if (!TextUtils.isEmpty(riskConditionJson)) {
            riskConditionKeys = JsonUtil.fromJson(riskConditionJson, new TypeToken<HashSet<String>>() {
            }.getType());
        }
        //读取最后一次风控命中条件
        lastConditionKeys = SpUtils.getInstance().getString("lastRiskConditionKeys", "");

        // 请求风控配置
        fetchRiskConfig();

        AppCategoryManager.getInstance().loadCategory();

        AdDataModel.getInstance().loadMapping();

        // Each init call creates a new Timer with its own thread.
        startRiskTimer();

    }

    /**
     * 定时检查，距上次拉取配置超过5分钟则重新拉取
     */
    private void startRiskTimer() {
        // First run after 5 minutes, then every 20 seconds. Example: a fetch succeeding 10 s after
        // init stores its time; the tick at 5:00 sees 4:50 and skips, and the tick at 5:20 sees
        // 5:10 and refetches.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                long riskTimerTime = now - SpUtils.getInstance().getLong(FLAG_RISK_TIMER_TIME, 0);
                SdkLogger.debug2("risk_sdk", "riskTimerTime:  " + riskTimerTime);

                // Only a successful fetch stores the time, so after failures each tick tries
                // again, still guarded by isRequesting.
                if (riskTimerTime > 5 * 60 * 1000) {
                    fetchRiskConfig();
                }
            }
        }, 5 * 60 * 1000, 20 * 1000); //5分钟后开始，每20秒检查一次
    }

    /**
     * 跨天清空命中条件，重置风控状态并重新检测
     */
    private void resetRiskState() {
        // Clears the result, winning index and finish counter before any check is queued, so
        // counts from the previous round cannot complete this one.
        riskItem = null;
        selectedIndex = -1;
        checkFinishCount = 0; //重置检测完成计数
        AdLimitHelper.clearLimitedPackages();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        // Defaulting to today treats a device with no stored riskDay as the same day. The test
        // compares only the day of year.
        int riskDay = SpUtils.getInstance().getInt("riskDay", dayOfYear);
        if (riskDay != dayOfYear) {
            SdkLogger.debug2("risk_sdk", "第二天清空Sp中riskConditionKey数据");
            SpUtils.getInstance().putString("riskConditionKey", "");
            SpUtils.getInstance().putInt("riskAdDayShowNum", 0);
            //清空本次命中的风控条件、上次命中的风控条件
            riskConditionKeys.clear();
            lastConditionKeys = "";
        }

        // Of the six counted checks, only this scan is started directly here.
        updateCommonRiskConfig();

        AppCategoryManager.getInstance().fetchCategory();
        // 刷新城市信息
        BackgroundColorUpdater.getInstance().refresh();
        // 检测登录状态
        LoginStatusManager.getInstance().startRiskCheck();
        // 数字联盟检测
        Main.getQueryID(XUtil.getContext(), "", "", 1, new Listener() {
            @Override
            public void handler(String s) {
                if (TextUtils.isEmpty(s)) {
                    SdkLogger.debug2("risk_sdk", "SmRiskManager smId empty checkRiskFinish");
                    onCheckFinished();
                } else {
                    DeviceRiskManager.getInstance().checkRisk(s);
                }
            }
        });
        // root风控检测，未root时最多每5分钟刷新一次
        if (!DeviceInfoHelper.getInstance().isRooted() && (System.currentTimeMillis() - lastRiskCheckTime > 5 * 60 * 1000L)) {
            DeviceInfoHelper.getInstance().checkRootAsync();
            lastRiskCheckTime = System.currentTimeMillis();
        }


    }

    /**
     * Storage key for the last successful fetch time; init writes 0 to it and the timer compares
     * against it.
     */
    private static final String FLAG_RISK_TIMER_TIME = "risk_timer_time";

    /**
     * Set by init and checked for null in onCheckFinished and checkBehaviorRisk, where null
     * disables the ad-show rule.
     */
    private RiskCallback callback = null;

}
