/*
 * Acts as a static front door for the risk module, where most methods forward straight to device
 * detectors, the risk configuration manager or the shared key-value store. Its own state is a
 * one-time native init flag, a list of limited entries and an ad-limit record that is loaded from
 * stored JSON when the class loads. refreshLimitedPackages rebuilds both the list and the record
 * from the current risk item and writes the record back, so the next class load restores it.
 * initSdk and isSdkReady throw unless the core context has already been set.
 */
package app.risk.callback;

import app.risk.device.DeviceInfo2;
import app.risk.device.BehaviorRiskTracker;
import app.risk.device.RiskConfigManager;
import app.risk.location.BackgroundColorUpdater;
import app.device.state.DeviceRiskDetector;
import app.device.state.DeviceStateChecker;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.shuzilm.core.Main;

import com.hz.lib.xutil.XUtil;
import com.hz.lib.xutil.net.JsonUtil;
import com.hz.sdk.core.SdkCore;
import com.hz.sdk.core.utils.KeyValueStore;
import com.hz.sdk.core.utils.SdkLogger;
import com.hzapp.risk.sdk.entity.LimitAdFirmBean;
import com.hzapp.risk.sdk.entity.RiskItemBean;
import com.xx.rt_nativelib.RTNativeLib;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 广告ecpm限制 封装
 */
public class AdLimitHelper {
    /**
     * Set before RTNativeLib.init runs, so every later call to initNativeLib returns early.
     */
    private static boolean sdkInitialized = false;
    /**
     * getLimitedPackages hands out this same list object, so holders see later clears and refills
     * made by refreshLimitedPackages.
     */
    private static ArrayList<String> limitedPackages = new ArrayList<>();
    /**
     * Null until stored JSON is found or refreshLimitedPackages sees an ad section, and set back
     * to null when there is no risk item.
     */
    private static LimitAdFirmBean limitAdInfo;
    public static final String RISK_LIMIT_AD_INFO_KEY = "risk_limit_ad_info";

    static {
        // 加载本地持久化的广告限制信息
        String adFirmStr = KeyValueStore.getInstance().getString(RISK_LIMIT_AD_INFO_KEY, "");
        // An empty string means nothing was saved, or that the last refresh found no risk item,
        // because refresh stores "" in that case.
        if (!TextUtils.isEmpty(adFirmStr)) {
            limitAdInfo = JsonUtil.fromJson(adFirmStr, LimitAdFirmBean.class);
        }
    }

    /**
     * 获取limitAdInfo
     */
    public static LimitAdFirmBean getLimitAdInfo() {
        return limitAdInfo;
    }

    /**
     * 保存广告限制开关
     */
    public static void setRiskAdLimit(boolean isLimitAd) {
        // Written under its own key, and nothing in this class reads it back.
        KeyValueStore.getInstance().putBoolean("riskAdLimit", isLimitAd);
    }

    /**
     * 重试请求
     */
    public static void refreshLimitAdInfo() {
        BehaviorRiskTracker.getInstance().request();
    }

    /**
     * 重新加载limitAdInfo
     *
     * @deprecated {@link AdLimitHelper#refreshLimitAdInfo()}
     */
    @Deprecated
    public static void reloadLimitAdInfo(String errorMsg) {
        // 参数未使用，建议使用refreshLimitAdInfo()
        refreshLimitAdInfo();
    }

    /**
     * 是否初始化
     */
    public static boolean isSdkInitialized() {
        return sdkInitialized;
    }

    public static void initNativeLib() {
        if (sdkInitialized) {
            return;
        }
        sdkInitialized = true;
        RTNativeLib.init(SdkCore.getContext().getApplicationContext());
        SdkLogger.info("risk_sdk", "rt lib init");
    }

    public static void init(Application application, String channel) {
        initSdk(application, channel, null);
    }

    public static void recordAdEcpm(double ecpm) {
        DeviceRiskDetector.recordAdEcpm(ecpm);
    }
    public static void clearLimitedPackages() {
        if (limitedPackages != null) {
            limitedPackages.clear();
        }
    }

    public static ArrayList<String> getLimitedPackages() {
        return limitedPackages;
    }

    /**
     * Returns -1 when there is no risk item or it has no change-icon value, so callers must treat
     * -1 as no icon.
     */
    public static int getChangeIconRes() {
        if (getRiskItem() != null && getRiskItem().getChangeIcon() != null) {
            return getRiskItem().getChangeIcon();
        }
        return -1;
    }

    public static RiskItemBean getRiskItem() {
        return RiskConfigManager.getInstance().getRiskItem();
    }

    public static String getRiskText() {
        return RiskConfigManager.getInstance().getReportedKeysString();
    }

    public static void incrementDayShowNum() {
        // Read then write with a default of 0, so the first call stores 1 and a stored 4 becomes
        // 5. Nothing here resets the count.
        int count = KeyValueStore.getInstance().getInt("riskAdDayShowNum", 0);
        KeyValueStore.getInstance().putInt("riskAdDayShowNum", ++count);
    }

    /**
     * The result is whether the device is in a call, as reported by DeviceStateChecker, and the
     * method throws ExceptionInInitializerError when the core context is unset.
     */
    public static boolean isSdkReady() {
        Context context = SdkCore.context;
        if (context == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用核心库初始化！");
        }
        return DeviceStateChecker.isInCall(context);
    }

    public static void runRiskCheck() {
        DeviceRiskDetector.runAllChecks();
    }

    public static void reportEvent(String fileName) {
        DeviceInfo2.getInstance().startDeviceMonitor(fileName);
    }

    public static void refreshLimitedPackages() {
        // A set, so an entry named in several policy groups appears once in the list. The list
        // order follows the set's iteration, not the config's order.
        HashSet<String> polices = new HashSet<>();
        try {
            // Cleared first, so the list never mixes old and new entries.
            limitedPackages.clear();
            if (getRiskItem() != null) {
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAppIn() != null) {
                    polices.addAll(getRiskItem().getAd().getAppIn());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAppOut() != null) {
                    polices.addAll(getRiskItem().getAd().getAppOut());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getScreen() != null) {
                    polices.addAll(getRiskItem().getAd().getScreen());
                }
                if (getRiskItem().getAd() != null && getRiskItem().getAd().getAdItem() != null) {
                    polices.addAll(getRiskItem().getAd().getAdItem());
                }
                if (getRiskItem().getDialog() != null) {
                    polices.addAll(getRiskItem().getDialog());
                }
                if (getRiskItem().getLockScreen() != null) {
                    polices.addAll(getRiskItem().getLockScreen());
                }
                if (getRiskItem().getWithdraw() != null) {
                    polices.addAll(getRiskItem().getWithdraw());
                }

                if (getRiskItem().getFunction() != null) {
                    polices.addAll(getRiskItem().getFunction());
                }

                if (getRiskItem().getEnergize() != null && getRiskItem().getEnergize().getAppNode() != null) {
                    polices.addAll(getRiskItem().getEnergize().getAppNode());
                }
                if (getRiskItem().getEnergize() != null && getRiskItem().getEnergize().getEntrance() != null) {
                    polices.addAll(getRiskItem().getEnergize().getEntrance());
                }
                if (getRiskItem().getEnergize() != null && getRiskItem().getEnergize().getTaskCondition() != null) {
                    polices.addAll(getRiskItem().getEnergize().getTaskCondition());
                }

                // Only the ad section updates the limit record, and it reuses an existing
                // instance. With no ad section, the previous record, which may have been loaded
                // from storage, stays and is written again below.
                if (getRiskItem().getAd() != null) {
                    if (limitAdInfo == null) {
                        limitAdInfo = new LimitAdFirmBean();
                    }
                    limitAdInfo.setLimitAdFirms(getRiskItem().getAd().getLimitAdFirms());
                    limitAdInfo.setLimitPriority(getRiskItem().getAd().getLimitPriority());
                }
            } else {
                limitAdInfo = null;
            }
            // Stored as JSON so the static block can restore it on the next class load, with null
            // stored as "".
            KeyValueStore.getInstance().putString(RISK_LIMIT_AD_INFO_KEY, limitAdInfo != null ? JsonUtil.toJson(limitAdInfo) : "");
        } catch (Exception e) {
            SdkLogger.errorMessage(e.getMessage());
        }
        // Runs outside the try, so entries gathered before an exception are still added.
        limitedPackages.addAll(polices);
    }

    public static void clearLimitedEntry(String title) {
        DeviceRiskDetector.writeRiskFile(title);
    }

    public static void loadLocation() {
        BackgroundColorUpdater.getInstance().loadLocation(true);
    }

    public static void setRiskChannel(String channel) {
        BackgroundColorUpdater.getInstance().setIp(channel);
    }

    /**
     * 初始化SDK
     */
    public static void initSdk(Application context, String channel, RiskCallback callback) {
        // The core library must be initialised in the Application before this runs, otherwise
        // initialisation stops here with an error.
        if (SdkCore.context == null) {
            throw new ExceptionInInitializerError("请先在全局Application中调用核心库初始化！");
        }
        // Order is XUtil, then Main with the channel, then the config manager with the callback,
        // which may be null as init passes it.
        XUtil.init(context.getApplicationContext());
        Main.init(context.getApplicationContext(), channel);
        RiskConfigManager.getInstance().init(callback);
    }


    /** The device facts the ad tips check before asking the backend. */
    public static class RiskInfo {
        /** "unsim" when the device has no usable SIM card, "" otherwise. */
        public static String getSimState() {
            // Decided by DeviceUtils.hasSimCard each time it is called, with nothing cached.
            return com.hz.lib.xutil.system.DeviceUtils.hasSimCard() ? "" : "unsim";
        }
    }
}
