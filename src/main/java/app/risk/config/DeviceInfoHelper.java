/*
 * Collects device-environment risk signals and turns them into a list of short reason tags.
 * buildRiskList is the main entry: it runs each check in a fixed order, adds a tag for each one
 * that fires, and merges in reasons queued earlier through addExtraRisk and the natural-user flag.
 * The singleton keeps state between calls: the last matched accessibility service, the matched
 * certificate substring, the cached native root result and the skip-ADB flag. Setters, the
 * accessibility listener and checkRootAsync must therefore run before buildRiskList for their
 * effect to show. Root detection runs separately on a background executor and reports to
 * RiskConfigManager instead of adding to the returned list.
 */
package app.risk.config;

import app.risk.callback.AdLimitHelper;
import app.risk.core.emulator.EnvChecker;
import app.risk.device.AdDataModel;
import app.risk.device.RiskConfigManager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityManager;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.system.DeviceUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.NativeUtil;
import com.hz.sdk.core.utils.SdkLogger;
import com.hzapp.risk.sdk.entity.RiskConditionBean;
import com.xx.rt_nativelib.RTNativeLib;

import java.net.NetworkInterface;
import java.security.KeyStore;
import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 手机硬件信息工具类
 */
public class DeviceInfoHelper {

    private static final String LOG_TAG = "DeviceRisk";
    public static final String USB_STATE_ACTION = "android.hardware.usb.action.USB_STATE";
    public static final String CONNECTED_KEY = "connected";
    public static final String MTP_KEY = "mtp";
    public static final String PTP_KEY = "ptp";
    public static final String ADB_KEY = "adb";
    /**
     * Set by checkAccessibility to the full "package/class" entry of the first enabled service
     * that is neither whitelisted nor a system app; a later run that finds nothing leaves the old
     * value in place.
     */
    private String lastAccessibilityService;

    /**
     * Holds the configured substring that matched a CA issuer name during buildRiskList; it is not
     * cleared when a later run finds no match.
     */
    private String sslCertAlias;

    /**
     * Cached result of the native root check. Once true, checkRootAsync skips the native call, and
     * isRooted ORs it with the DeviceUtils check.
     */
    private boolean rooted;

    private static final String XPOSED_HELPERS_CLASS = "de.robv.android.xposed.XposedHelpers";
    private static final String XPOSED_BRIDGE_CLASS = "de.robv.android.xposed.XposedBridge";
    /**
     * When true, buildRiskList leaves out the "adb" tag.
     */
    private boolean adbCheckSkipped = false;
    private boolean naturalUser = false;

    /**
     * Written both by checkAccessibility and by the listener from registerAccessibilityListener.
     * buildRiskList ORs it with a fresh check, so a detection made by the listener still counts.
     */
    private boolean accessibilityDetected = false;
    /**
     * Filled by addExtraRisk and copied into every buildRiskList result. It is never cleared here,
     * so a reason added once appears in each later list, duplicates included.
     */
    private List<String> extraRisks = new ArrayList<>();
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final DeviceInfoHelper INSTANCE = new DeviceInfoHelper();

    public boolean isNaturalUser() {
        return naturalUser;
    }

    public static DeviceInfoHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 安卓版本与实际 os.version 不匹配
     */
    private boolean checkVersionMismatch() {
        //实际的 安卓版本
        int sdkInt = Build.VERSION.SDK_INT;
        //实际的os.version，由构建时传入，一般都不会是异常的情况
        String osVersion = Build.VERSION.RELEASE;

        // Server-provided map keyed by the SDK level as a string. A value may be a comma-separated
        // list of accepted release names, and a name ending in "*" matches any release starting
        // with the text before the star. Example: "11,11.0*" with release "11.0.1" fails on "11"
        // but matches the prefix "11.0", so the result is false.
        HashMap<String, String> map = AdDataModel.getInstance().getVersionNames();
        if (map != null && map.containsKey(String.valueOf(sdkInt))) {
            String realName = map.get(String.valueOf(sdkInt));
            if (!TextUtils.isEmpty(realName) && realName.contains(",")) {
                String[] names = realName.split(",");
                for (String name : names) {
                    if (name.contains("*")) {
                        if (osVersion.startsWith(name.substring(0, name.indexOf("*")))) {
                            return false;
                        }
                    } else {
                        if (osVersion.equals(name)) { //相等，没有异常，直接false
                            return false;
                        }
                    }
                }
            } else {
                // An empty configured name means there is nothing to compare, so it is not a
                // mismatch. A single value without a comma is compared exactly, even if it
                // contains "*".
                if (TextUtils.isEmpty(realName)) {
                    return false;
                } else {
                    if (osVersion.equals(realName)) { //相等，没有异常，直接false
                        return false;
                    }
                }
            }
            //走到这里，都是不相等的情况，属于异常的情况
            return true;
        } else {
            // Reached when the map is missing or has no entry for this SDK level. Both paths
            // return false, so an unknown level never counts as a mismatch.
            if (map != null && map.containsKey(String.valueOf(sdkInt))) { //安卓版本号对应不到名称，开发预览版？
                return false;
            }
            return false;
        }
    }

    /**
     * @param monthsAgo   N 月之内装了多个应用，判定多个应用双清
     * @param monthTimes  N 月之内装了多个应用，此次装机之间间隔均不超过 M 天
     * @param monthsAgo2  N2 月之内更新了多个应用
     * @param monthTimes2 N2 月之内更新了多个应用，此次更新之间间隔均不超过 M2 天
     */
    private boolean isDoubleClean(Context context, int monthsAgo, int monthTimes, int monthsAgo2, int monthTimes2) {
        // The records are copied before filtering, so the second pass on update time can start
        // again from the unfiltered list.
        List<AppLauncher.InstallRecord> installRecords = AppLauncher.getInstallRecords(context);

        // A zero install window or day count turns the whole check off.
        if (installRecords == null || installRecords.isEmpty() || monthsAgo == 0 || monthTimes == 0) {
            return false;
        }

        List<AppLauncher.InstallRecord> installRecordArrayList = new ArrayList<>(installRecords);
        Iterator<AppLauncher.InstallRecord> iterator = installRecordArrayList.iterator();
        long now = System.currentTimeMillis();
        // A month is fixed at 30 days in milliseconds. The long literal keeps monthsAgo * aMonth
        // in long arithmetic; with buildRiskList's 24 that is 720 days.
        long aMonth = 30 * 24 * 60 * 60 * 1000L;
        while (iterator.hasNext()) {
            AppLauncher.InstallRecord installRecord = iterator.next();
            if (installRecord == null) {
                iterator.remove();
            } else {
                // Drops records installed at or before the window start, keeping only recent
                // installs.
                if ((now - installRecord.getInstallTime()) >= (monthsAgo * aMonth)) {
                    iterator.remove();
                }
            }
        }

        //计算最小安装时间
        if (!installRecordArrayList.isEmpty()) {
            // Sorts ascending by install time, so index 0 holds the earliest kept install.
            // Comparing the sign of the difference avoids narrowing a long difference to an int.
            Collections.sort(installRecordArrayList, new Comparator<AppLauncher.InstallRecord>() {
                @Override
                public int compare(AppLauncher.InstallRecord installRecord, AppLauncher.InstallRecord t1) {
                    if (installRecord.getInstallTime() - t1.getInstallTime() > 0) {
                        return 1;
                    } else if (installRecord.getInstallTime() - t1.getInstallTime() < 0) {
                        return -1;
                    }
                    return 0;
                }
            });
            long nearest = installRecordArrayList.get(0).getInstallTime();
            SdkLogger.debug2("RiskManager", "最小安装时间：" + nearest + ", time: " + monthTimes);
            // monthTimes is used as a number of days here. Example: 7 gives 604,800,000 ms.
            long betweenTime = monthTimes * 24 * 60 * 60 * 1000L;

            long disTime = now - nearest;
            SdkLogger.debug2("RiskManager", "disTime：" + disTime + ", betweenTime: " + betweenTime);

            // True only when even the earliest kept install is younger than monthTimes days.
            // Example: earliest install 3 days ago with 7 passes, while 10 days ago ends with
            // false.
            if (disTime < betweenTime) {
                // With no update window configured, the install result alone decides.
                if (monthsAgo2 == 0 || monthTimes2 == 0) {
                    return true;
                }

                List<AppLauncher.InstallRecord> updateInstallRecordArrayList = new ArrayList<>(installRecords);

                Iterator<AppLauncher.InstallRecord> iterator2 = updateInstallRecordArrayList.iterator();
                long aMonth2 = 30 * 24 * 60 * 60 * 1000L;


                while (iterator2.hasNext()) {
                    AppLauncher.InstallRecord installRecord = iterator2.next();
                    if (installRecord == null) {
                        iterator2.remove();
                    } else {
                        if ((now - installRecord.getUpdateTime()) >= (monthsAgo2 * aMonth2)) {
                            iterator2.remove();
                        }
                    }
                }

                //计算最小更新时间
                if (!updateInstallRecordArrayList.isEmpty()) {
                    Collections.sort(updateInstallRecordArrayList, new Comparator<AppLauncher.InstallRecord>() {
                        @Override
                        public int compare(AppLauncher.InstallRecord installRecord, AppLauncher.InstallRecord t1) {
                            if (installRecord.getUpdateTime() - t1.getUpdateTime() > 0) {
                                return 1;
                            } else if (installRecord.getUpdateTime() - t1.getUpdateTime() < 0) {
                                return -1;
                            }
                            return 0;
                        }
                    });
                    // The earliest kept update time must also fall within monthTimes2 days for the
                    // result to be true. Example: earliest update 5 days ago with 7 gives true.
                    long minUpdateTime = updateInstallRecordArrayList.get(0).getUpdateTime();
                    SdkLogger.debug2("RiskManager", "最小更新时间：" + minUpdateTime + ", 检查时间: " + monthTimes2);
                    long betweenUpdateTime = monthTimes2 * 24 * 60 * 60 * 1000L;

                    long disTimeUpdate = now - minUpdateTime;
                    SdkLogger.debug2("RiskManager", "更新时间disTime：" + disTimeUpdate + ", betweenUpdateTime: " + betweenUpdateTime);

                    return disTimeUpdate < betweenUpdateTime;
                }

            }

        }
        // Reached when no install falls in the window, when the earliest install is older than
        // monthTimes days, or when no update time falls in the second window.
        return false;
    }

    /**
     * 所拿到的 iemi 可用或不可用
     * Android 10 以上 读取这些信息就会是出现这种问题
     */
    private boolean hasImeiAccess() {
        //Android 10 及以上才判断
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only runs on Android 10 and later. It returns true when any one of the three
            // identifiers is non-empty, and buildRiskList tags that as "getImei". Below Android
            // 10, or when a lookup throws, the result is false.
            try {
                String androidId = HzParameter.getAndroidId(XUtil.getContext());
                String carrierId = HzParameter.getCarrierId(XUtil.getContext());
                String permittedValue = HzParameter.getPermittedValue(XUtil.getContext());
                if (TextUtils.isEmpty(androidId) && TextUtils.isEmpty(carrierId) && TextUtils.isEmpty(permittedValue)) {
                    //拿不到正常的id
                    return false;
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public boolean checkAccessibility(Context context, RiskConditionBean riskConditionBean) {
        // Reset first, so a run that finds nothing clears a flag left over from an earlier
        // detection.
        accessibilityDetected = false;

        try {
            // getInt without a default throws when the setting is absent; the outer catch logs
            // this and the method returns false.
            int accessibilityEnabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(),
                    Settings.Secure.ACCESSIBILITY_ENABLED);

            Log.v(LOG_TAG, "accessibilityEnabled = " + accessibilityEnabled);
            final TextUtils.SimpleStringSplitter mStringColonSplitter = new TextUtils.SimpleStringSplitter(':');
            // Packages on this list from the condition bean are ignored. A null bean, as the
            // listener passes, means no whitelist.
            List<String> removeobstacles = null;
            if (riskConditionBean != null) {
                if (riskConditionBean.getApp() != null) {
                    removeobstacles = riskConditionBean.getApp().getRemoveobstacles();
                }
            }
            if (accessibilityEnabled == 1) {
                Log.v(LOG_TAG, "***ACCESSIBILITY IS ENABLED*** -----------------");
                String settingValue = Settings.Secure.getString(
                        context.getApplicationContext().getContentResolver(),
                        Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
                if (settingValue != null) {
                    // The setting is a colon-separated list of "package/class" entries; the
                    // package is the text before the first "/".
                    mStringColonSplitter.setString(settingValue);
                    while (mStringColonSplitter.hasNext()) {
                        try {
                            String accessibilityService = mStringColonSplitter.next();

                            Log.v(LOG_TAG, "-------------- > accessibilityService :: " + accessibilityService);
                            if (!TextUtils.isEmpty(accessibilityService) && accessibilityService.contains("/")) {
                                String pkg = accessibilityService.substring(0, accessibilityService.indexOf("/"));
                                if (removeobstacles != null && !removeobstacles.isEmpty() && removeobstacles.contains(pkg)) {
                                    continue;
                                }
                                // System apps are skipped. The first remaining entry ends the scan
                                // with true, so only one service is recorded.
                                if (AppLauncher.isSystemApp(context, pkg)) {
                                    continue;
                                }
                                Log.v(LOG_TAG, "-------------- > accessibilityService package :: " + pkg);
                                lastAccessibilityService = accessibilityService;
                                accessibilityDetected = true;
                                return true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                Log.v(LOG_TAG, "***ACCESSIBILITY IS DISABLED***");
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error finding setting, default accessibility to not found: " + e.getMessage());
        }

        return false;
    }


    public boolean hasCamera() {
        // Either feature flag counts, so a device with only a front camera still passes.
        PackageManager pm = XUtil.getContext().getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
                || pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    public String getAccessibilityService() {
        return lastAccessibilityService;
    }

    public boolean hasSslCertificate(String sslCertificate) {
        try {
            // "AndroidCAStore" lists the system and user-installed CA certificates, and load with
            // nulls is how it is opened. A match is a case-insensitive substring of the issuer DN.
            // Example: argument "proxy ca" matches "CN=My Proxy CA". Any exception, including one
            // from a null argument, ends in false.
            KeyStore keyStore = KeyStore.getInstance("AndroidCAStore");
            if (null != keyStore) {
                keyStore.load(null, null);
                Enumeration<String> aliases = keyStore.aliases();
                while (aliases.hasMoreElements()) {
                    String alias = aliases.nextElement();
                    X509Certificate cert = (X509Certificate) keyStore
                            .getCertificate(alias);
                    Principal issuerPrincipal = cert.getIssuerDN();
                    String name = issuerPrincipal.getName();
                    if (name.toLowerCase().contains(sslCertificate.toLowerCase())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    //注册辅助功能监听器
    public void registerAccessibilityListener(final Context context) {
        // getSystemService(Class) needs API 23, so older devices register nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final AccessibilityManager accessibilityManager = context.getSystemService(AccessibilityManager.class);
            //辅助功能开启/关闭监听器
            accessibilityManager.addAccessibilityStateChangeListener(new AccessibilityManager.AccessibilityStateChangeListener() {
                @Override
                public void onAccessibilityStateChanged(boolean b) {
                    // Re-runs the check with no whitelist on every state change. The result lands
                    // in the shared flag that buildRiskList reads.
                    accessibilityDetected = checkAccessibility(context, null);
                }
            });
            //辅助模式开启/关闭监听器
            accessibilityManager.addTouchExplorationStateChangeListener(new AccessibilityManager.TouchExplorationStateChangeListener() {
                @Override
                public void onTouchExplorationStateChanged(boolean b) {

                }
            });
        }
    }

    /**
     * 应用私有目录不在本应用的数据目录下时，判定为应用多开
     *
     * @return 目录是否异常
     */
    public boolean isFileDirAbnormal() {
        // Accepts the files directory under either path form for user 0. Example:
        // "/data/user/0/<pkg>/files" passes, while "/data/user/10/<pkg>/files" returns true. An
        // empty path also counts as abnormal.
        String filePath = XUtil.getContext().getFilesDir().getAbsolutePath();
        String userDataPath = "/data/user/0/" + XUtil.getContext().getPackageName();
        String dataPath = "/data/data/" + XUtil.getContext().getPackageName();
        Log.v(LOG_TAG, "checkFileDirAbnormal  filePath = " + filePath);
        if (TextUtils.isEmpty(filePath)) {
            return true;
        }
        return !filePath.startsWith(userDataPath) && !filePath.startsWith(dataPath);
    }

    /**
     * 手机已经安装了Xposed 框架
     *
     * @return 手机是否安装了Xposed 框架
     */
    public boolean isXposedInstalled() {
        // If the first class cannot be found, the method returns false without looking for the
        // second. If a class is found but cannot be instantiated, or is loaded and instantiated,
        // the method returns true.
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            classLoader.loadClass(XPOSED_HELPERS_CLASS).newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            SdkLogger.error2("risk_sdk", e.getMessage());
            return true;
        } catch (ClassNotFoundException e) {
            SdkLogger.error2("risk_sdk", e.getMessage());
            return false;
        }
        try {
            ClassLoader classLoader = ClassLoader.getSystemClassLoader();
            classLoader.loadClass(XPOSED_BRIDGE_CLASS).newInstance();
            return true;
        } catch (InstantiationException | IllegalAccessException e) {
            SdkLogger.error2("risk_sdk", e.getMessage());
            return true;
        } catch (ClassNotFoundException e) {
            SdkLogger.error2("risk_sdk", e.getMessage());
            return false;
        }
    }

    /**
     * 检查是否连接了USB线
     */
    public boolean isUsbConnected(Context context) {
        boolean isUsbConnected = false;
        try {
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(USB_STATE_ACTION);

            // 读取USB状态的粘性广播
            Intent intent = context.getApplicationContext().registerReceiver(null, ifilter);
            isUsbConnected = intent.getBooleanExtra(CONNECTED_KEY, false);
            intent.getBooleanExtra(MTP_KEY, false);
            intent.getBooleanExtra(PTP_KEY, false);
            intent.getBooleanExtra(ADB_KEY, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return isUsbConnected;
    }

    /**
     * 增加额外的风控原因
     */
    public void addExtraRisk(String riskReason) {
        // No deduplication; the reason stays for every later buildRiskList call.
        extraRisks.add(riskReason);
    }


    /**
     * 忽略adb risk
     */
    public void skipAdbCheck() {
        adbCheckSkipped = true;
    }

    public boolean isProxyEnabled(Context context) {
        String proxyAddress;
        // On ICS and later it reads JVM proxy properties, and a missing port becomes -1. A
        // non-numeric port string makes parseInt throw out of this method, since nothing here
        // catches it.
        final boolean IS_ICS_OR_LATER = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
        int proxyPort;

        if (IS_ICS_OR_LATER) {
            proxyAddress = System.getProperty("http.proxyHost");
            String portStr = System.getProperty("http.proxyPort");
            proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
        } else {
            proxyAddress = Proxy.getHost(context);
            proxyPort = Proxy.getPort(context);
        }
        return (!TextUtils.isEmpty(proxyAddress)) && (proxyPort != -1);
    }

    /**
     * 检查VPN 是否开启
     *
     * @return 手机VPN 是否开启
     */
    public boolean isVpnEnabled() {
        try {
            // Only interfaces named exactly "tun0" or "ppp0" count, and only when they are up and
            // have at least one address.
            Enumeration<NetworkInterface> niEnum = NetworkInterface.getNetworkInterfaces();
            if (niEnum != null) {
                for (NetworkInterface ni : Collections.list(niEnum)) {
                    if (ni.isUp() && ni.getInterfaceAddresses().size() != 0
                            && ("tun0".equals(ni.getName()) || "ppp0".equals(ni.getName()))) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            SdkLogger.error2("risk_sdk", e.getMessage());
        }
        return false;
    }

    public void checkRootAsync() {
        //异步判断是否Root
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean hasInit = AdLimitHelper.isSdkInitialized();
                SdkLogger.debug2("risk_sdk", "rt lib hasInit: " + hasInit);
                if (!hasInit) {
                    SdkLogger.debug2("risk_sdk", "root not init checkRiskFinish");
                    RiskConfigManager.getInstance().onCheckFinished();
                    return;
                }
                // A cached positive result skips the native call.
                if (rooted) {
                    SdkLogger.debug2("risk_sdk", "是否Root：true");
                    RiskConfigManager.getInstance().updateRootRiskConfig();
                    return;
                }
                int crt = 0;
                try {
                    // If the native call throws an Exception, crt stays 0 and the device is
                    // treated as not rooted. Only a positive return counts as rooted.
                    crt = RTNativeLib.crt();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SdkLogger.debug2("risk_sdk", "rt lib ret: " + crt);
                rooted = crt > 0;
                SdkLogger.debug2("risk_sdk", "是否Root：" + rooted);
                RiskConfigManager.getInstance().updateRootRiskConfig();
            }
        });
    }


    public List<String> buildRiskList(RiskConditionBean riskConditionBean) {
        // A new list is built on each call, and tags appear in the order the checks run.
        List<String> rickReasons = new ArrayList<>();

        //通过规则校验方式, 模拟器基础过滤
        boolean emulator = EnvChecker.getInstance().isEmulator(XUtil.getContext(), environmentSettingType -> {
            //do nothing
        });

        if (emulator) {
            SdkLogger.error2("risk_sdk", "是模拟器");
            rickReasons.add("simulator");

        }

        boolean vpnEnabled = isVpnEnabled();

        if (vpnEnabled) {
            SdkLogger.error2("risk_sdk", "手机使用了VPN");
            rickReasons.add("vpn");
        }

        if (!DeviceUtils.hasSimCard()) {
            SdkLogger.error2("risk_sdk", "没有sim卡");
            rickReasons.add("unsim");
        }

        if (isXposedInstalled()) {
            SdkLogger.error2("risk_sdk", "安装了xpose");
            rickReasons.add("xposed");
        }

        if (!hasCamera()) {
            SdkLogger.error2("risk_sdk", "没有相机");
            rickReasons.add("camera");
        }

        if (!adbCheckSkipped) {
            if (DeviceUtils.isOpenAdb()) {
                SdkLogger.error2("risk_sdk", "手机开启了adb");
                rickReasons.add("adb");
            }
        }

        // The natural-user tag fires from either the persisted value 1 in KeyValueStore or the
        // in-memory flag.
        int tracking_natural = KeyValueStore.getInstance().getInt("tracking_natural", 0);
        if (tracking_natural == 1 || naturalUser) {
            SdkLogger.error2("risk_sdk", "是自然用户");
            rickReasons.add("isNature");
        }
        if (!extraRisks.isEmpty()) {
            rickReasons.addAll(extraRisks);
        }
        if (isFileDirAbnormal()) {
            SdkLogger.error2("risk_sdk", "应用多开了");
            rickReasons.add("multiOpen");
        }
        if (isUsbConnected(XUtil.getContext())) {
            SdkLogger.error2("risk_sdk", "手机连接了USB");
            rickReasons.add("usb");
        }

        if (isProxyEnabled(XUtil.getContext())) {
            SdkLogger.error2("risk_sdk", "开启了网络代理");
            rickReasons.add("openProxy");
        }
        // The fresh check also updates lastAccessibilityService and the shared flag. ORing with
        // the flag keeps a detection the listener made earlier.
        if (checkAccessibility(XUtil.getContext(), riskConditionBean) || accessibilityDetected) {
            SdkLogger.error2("risk_sdk", "开启了无障碍服务");
            rickReasons.add("accessiblity");
        }
        if (isBootloaderUnlocked()) {
            SdkLogger.error2("risk_sdk", "已解锁bl");
            rickReasons.add("unlockBL");
        }
        // Stops at the first configured certificate substring that matches and records it for
        // getSslCertAlias, so at most one "sslCert" tag is added.
        if (riskConditionBean != null) {
            List<String> sslCerts = riskConditionBean.getSslCert();
            if (sslCerts != null && sslCerts.size() > 0) {
                for (String sslCert : sslCerts) {
                    if (hasSslCertificate(sslCert)) {
                        SdkLogger.error2("risk_sdk", "安装了SSL证书：" + sslCert);
                        sslCertAlias = sslCert;
                        rickReasons.add("sslCert");
                        break;
                    }
                }
            }

        }
        if (RiskConfigManager.getInstance().hasMtManager()) {
            SdkLogger.error2("risk_sdk", "检测到文件夹");
            rickReasons.add("mt");
        }
        //人机判定设备双清
        if (isDoubleClean(XUtil.getContext(), 24, 7, 24, 7)) {
            SdkLogger.error2("risk_sdk", "检测到双清");
            rickReasons.add("deviceClear");
        }
        //安卓版本不匹配
        if (checkVersionMismatch()) {
            SdkLogger.error2("risk_sdk", "检测到安卓版本不匹配");
            rickReasons.add("versionNotMatch");
        }

        //安卓高版本的错误，拿到IMEI
        if (hasImeiAccess()) {
            SdkLogger.error2("risk_sdk", "检测到高版本拿到IMEI");
            rickReasons.add("getImei");
        }


        return rickReasons;
    }

    public String getSslCertAlias() {
        return sslCertAlias;
    }

    public boolean isAdbEnabled(Context context) {
        try {
            IntentFilter ifilter = new IntentFilter();
            ifilter.addAction(USB_STATE_ACTION);
            // Reads the "adb" extra from the same sticky USB broadcast. buildRiskList does not
            // call this; it uses DeviceUtils.isOpenAdb. A missing broadcast ends in false.
            Intent intent = context.getApplicationContext().registerReceiver(null, ifilter);
            return intent.getBooleanExtra(ADB_KEY, false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setNaturalUser(boolean naturalUser) {
        this.naturalUser = naturalUser;
    }

    /**
     * 校验系统Bootloader 否解锁成功
     *
     * @return true 解锁  false 锁定
     */
    public boolean isBootloaderUnlocked() {
        // Any verified-boot state other than "green", ignoring case, counts as unlocked. That
        // includes null, because equalsIgnoreCase(null) is false.
        return !"green".equalsIgnoreCase(NativeUtil.getVerifiedBoot());
    }

    public boolean isRooted() {
        // Reads the cached native result as it stands, without waiting for a pending
        // checkRootAsync.
        return DeviceUtils.isDeviceRooted() || rooted;
    }


}
