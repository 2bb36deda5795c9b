/*
 * Decides whether to show a reward dialog to users whose recent ad eCPM is low, with the server
 * having the final say on whether it shows. It has two triggers: a repeating inspection timer
 * started by startInspectionTimer (type 1), and refreshConfig when today's average reward or
 * full-screen eCPM is below the configured threshold (type 2). Both go through checkPopup, which
 * asks the server and applies a per-mode time gate before showRewardDialog. The static fields
 * lastDismissTime, lastInspectionTime and isDialogShowing are shared across calls. popupIntervalMs
 * and ecpmThreshold stay 0 until refreshConfig loads them, so call refreshConfig before relying on
 * either gate.
 */
package com.hz.wzsdk.core.bll;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.hz.lib.xutil.data.TodaySpUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.ActivityStack;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.RxTimerUtils;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.value.UserValueCheckBean;
import com.hz.wzsdk.core.ui.dialog.CustomerValueRewardDialog;

import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class CustomerValueManager {

    // 弹窗关闭后的间隔时长
    long popupIntervalMs = 0;

    /**
     * An average eCPM strictly below this value counts as low; at the initial 0.0 no non-negative
     * average qualifies.
     */
    double ecpmThreshold = 0.0d;

    // 记录弹窗上次关闭时间
    public static long lastDismissTime = 0;
    // 巡检上一次时间
    public static long lastInspectionTime = 0;

    /**
     * Set true as soon as a dialog is queued and reset only by that dialog's dismiss listener, so
     * at most one reward dialog is pending at a time.
     */
    public static boolean isDialogShowing = false;


    /**
     * Lazy holder idiom: the JVM creates the instance once, when the holder class is first
     * initialized on this call.
     */
    public static CustomerValueManager getInstance() {
        return CustomerValueManagerHolder.INSTANCE;
    }


    private static class CustomerValueManagerHolder {
        private static final CustomerValueManager INSTANCE = new CustomerValueManager();
    }
    
    private CustomerValueManager() {

    }

    /**
     * Strictly greater than 60000 ms, so exactly one minute since lastInspectionTime still returns
     * false.
     */
    final boolean isInspectionCooldownOver() {
        long timeSinceLast = System.currentTimeMillis() - lastInspectionTime;
        return timeSinceLast > 60 * 1000;
    }

    /**
     * 1、巡检模式
     * 2、赚模式
     * @param type 1：定时巡检；2：赚模式
     */
    private void checkPopup(final int type){
        // The request is posted to the task executor, and the server's answer decides the outcome:
        // type 1 is gated by the inspection cooldown, type 2 by the time since the last dismiss,
        // and any other type shows nothing.
        AppExecutor.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).checkAdUserValuePopup(HttpParams.buildEncryptedParams(null)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        // A result flagged as an error is dropped without a log or toast; only
                        // transport failures reach onFail.
                        if (!resultBean.getError()) {
                            UserValueCheckBean bean = resultBean.getJavaBean(UserValueCheckBean.class);
                            // The popup is shown only when the parsed bean exists and its enable
                            // flag equals exactly 1.
                            if (bean != null && bean.getEnable() == 1) {
                                if (type == 1){
                                    // 巡检模式
                                    //默认间隔1分钟
                                    if (isInspectionCooldownOver()) {
                                        SdkLogger.infoLog("CustomerValueManager", "巡检模式弹窗");
                                        showRewardDialog(type, bean.getGold(),bean.getRewardSign());
                                    } else {
                                        SdkLogger.infoLog("CustomerValueManager", "巡检时间不满足条件，禁止展示弹窗");
                                    }
                                }else if (type == 2){
                                    // 赚模式
                                    if ((System.currentTimeMillis() - lastDismissTime) >= popupIntervalMs) {
                                        // The gate uses >=, so with popupIntervalMs 300000 a
                                        // dialog dismissed exactly 300000 ms ago still allows a
                                        // new one.
                                        SdkLogger.infoLog("CustomerValueManager", "看看赚模式弹窗");
                                        showRewardDialog(type, bean.getGold(),bean.getRewardSign());
                                    } else {
                                        SdkLogger.infoLog("CustomerValueManager", "看看赚关闭弹窗时间不满足条件，禁止展示弹窗");
                                    }
                                }
                            } else {
                                SdkLogger.infoLog("CustomerValueManager", "不满足条件，禁止展示弹窗");
                            }

                        }
                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                        // The failure message is shown to the user as a toast.
                        ToastUtils.toast(s);
                    }

                });
            }
        });
    }

    /**
     * 计算激励视频平均ecpm
     */
    public boolean isRewardEcpmBelowThreshold() {
        // Reads today's stored string of ';'-terminated values and returns false unless it is
        // non-empty and ends with ';'. For example, "3.5;4.5;" becomes "3.5;4.5", which splits
        // into two values summing to 8.0; roundDivide(8.0, 2, 2) gives 4.0, which is below a
        // threshold of 5. A non-numeric entry makes Double.parseDouble throw
        // NumberFormatException.
        String rewardEcpm = TodaySpUtils.getString("rewardEcpm", "");
        if (!TextUtils.isEmpty(rewardEcpm) && rewardEcpm.endsWith(";")) {
            String newRewardEcpm = rewardEcpm.substring(0, rewardEcpm.length() - 1);
            String[] split = newRewardEcpm.split(";");
            // A single value is compared as is, without rounding.
            if (split.length == 1) {
                double avRewardEcpm1 = Double.parseDouble(split[0]);
                SdkLogger.debugMessage("激励ecpm avRewardEcpm1:" + avRewardEcpm1);
                if (avRewardEcpm1 < ecpmThreshold) {
                    return true;
                }
            } else if (split.length == 2) {
                double totalRewardEcpm2 = 0;
                for (int i = 0; i < 2; i++) {
                    totalRewardEcpm2 += Double.parseDouble(split[i]);
                }
                double avRewardEcpm2 = roundDivide(totalRewardEcpm2, 2, 2);//2数值 value1+value2 除以 valueNum=2 保留两位小数
                SdkLogger.debugMessage("激励ecpm avRewardEcpm2:" + avRewardEcpm2);
                if (avRewardEcpm2 < ecpmThreshold) {
                    return true;
                }
            } else if (split.length > 2) {
                double totalRewardEcpm3 = 0;
                // Only the first three entries are averaged, so "1;2;3;10;" gives 6/3 = 2.0 and
                // the 10 is ignored.
                for (int i = 0; i < 3; i++) {
                    totalRewardEcpm3 += Double.parseDouble(split[i]);
                }
                double avRewardEcpm3 = roundDivide(totalRewardEcpm3, 3, 2);
                SdkLogger.debugMessage("激励ecpm avRewardEcpm3:" + avRewardEcpm3);
                if (avRewardEcpm3 < ecpmThreshold) {
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * 计算全屏视频平均ecpm
     */
    public boolean isFullEcpmBelowThreshold() {
        // Same averaging rules as isRewardEcpmBelowThreshold, applied to the full-screen key.
        String fullEcpm = TodaySpUtils.getString("fullEcpm", "");
        if (!TextUtils.isEmpty(fullEcpm) && fullEcpm.endsWith(";")) {
            String newFullEcpm = fullEcpm.substring(0, fullEcpm.length() - 1);
            String[] split = newFullEcpm.split(";");
            if (split.length == 1) {
                double avRewardEcpm1 = Double.parseDouble(split[0]);
                SdkLogger.debugMessage("全屏ecpm avRewardEcpm1:" + avRewardEcpm1);
                if (avRewardEcpm1 < ecpmThreshold) {
                    return true;
                }
            } else if (split.length == 2) {
                double totalRewardEcpm2 = 0;
                for (int i = 0; i < 2; i++) {
                    totalRewardEcpm2 += Double.parseDouble(split[i]);
                }
                double avRewardEcpm2 = roundDivide(totalRewardEcpm2, 2, 2);//2数值 value1+value2 除以 valueNum=2 保留两位小数
                SdkLogger.debugMessage("全屏ecpm avRewardEcpm2:" + avRewardEcpm2);
                if (avRewardEcpm2 < ecpmThreshold) {
                    return true;
                }
            } else if (split.length > 2) {
                double totalRewardEcpm3 = 0;
                for (int i = 0; i < 3; i++) {
                    totalRewardEcpm3 += Double.parseDouble(split[i]);
                }
                double avRewardEcpm3 = roundDivide(totalRewardEcpm3, 3, 2);
                SdkLogger.debugMessage("全屏ecpm avRewardEcpm3:" + avRewardEcpm3);
                if (avRewardEcpm3 < ecpmThreshold) {
                    return true;
                }
            }
        }
        return false;
    }

    public void startInspectionTimer() {
        // The config value is in minutes and becomes milliseconds; if the config or its popup
        // section is missing it stays 0 and no timer starts.
        long inspectionTimeMs = 0;// 巡检时间
        NewDynamicConfig config = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();
        if (config != null  && config.getAppIn() != null && config.getAppIn().getUserValuePopup() != null) {
            inspectionTimeMs = config.getAppIn().getUserValuePopup().getInspectionTime() * 60 * 1000L;
        }
        if (inspectionTimeMs > 0) {
            // Each tick runs an inspection-mode check, which makes a fresh server request every
            // period.
            RxTimerUtils.get().interval(inspectionTimeMs, new RxTimerUtils.OnRxTimer() {
                @Override
                public void doNext(long number) {
                    // 1、巡检模式
                    SdkLogger.infoLog("CustomerValueManager", "巡检模式检查是否弹窗");
                    checkPopup(1);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * 上报弹窗事件
     * 触发类型：1=定时巡检；2=赚钱模式；
     * 上报类型：1=弹窗时上报；3=关闭上报
     */
    public void reportPopupEvent(final int triggerType, final int reportType) {
        // triggerType is 1 for inspection or 2 for earn mode; reportType 1 is sent when the dialog
        // is queued and 3 when it is dismissed. The server response is not used.
        final Map<String, Object> params = new HashMap<>();
        params.put("triggerType", triggerType);
        params.put("reportType", reportType);
        AppExecutor.TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).reportAdUserValuePopup(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);

                    }

                    @Override
                    public void onFail(String s) {
                        super.onFail(s);
                    }

                });
            }
        });
    }

    /**
     * Loads the interval and threshold, then runs the earn-mode check. If the config section is
     * missing, the previous values, or the initial zeros, are used for the eCPM checks.
     */
    public void refreshConfig(){
        NewDynamicConfig config = DeviceConfigManager.DynamicConfigManager.getInstance().getConfig();
        if (config != null && config.getAppIn() != null && config.getAppIn().getUserValuePopup() != null) {
            popupIntervalMs = config.getAppIn().getUserValuePopup().getIntervalTime() * 60 * 1000L;
            ecpmThreshold = config.getAppIn().getUserValuePopup().getUsersECPMAverageValue();
        }

        // Because || short-circuits, the full-screen string is not parsed when the reward average
        // is already low.
        if (isRewardEcpmBelowThreshold() || isFullEcpmBelowThreshold()){
            // 2、赚模式
            checkPopup(2);
        }

    }

    public void showRewardDialog(final int triggerType, int gold,String rewardSign) {
        // Only shows while the app status is IDLE; any other status skips the dialog.
        if (!AppEventManager.AppStatus.IDLE.equals(AppEventManager.INSTANCE.getAppStatus())) {
            SdkLogger.infoLog("CustomerValueManager", "当前正在播放广告，禁止展示弹窗");
            return;
        }
        if (isDialogShowing){
            SdkLogger.infoLog("CustomerValueManager", "弹窗显示中，禁止重复显示");
            return;
        }
        // The dialog is handed to DialogQueueManager rather than shown directly. The flag and the
        // type-1 report are set at queue time, so they do not wait for the dialog to actually
        // appear.
        final CustomerValueRewardDialog rewardDialog = new CustomerValueRewardDialog(ActivityStack.getInstance().getTopActivity(), triggerType, gold,rewardSign);
        DialogQueueManager.INSTANCE.addTask(ActivityStack.getInstance().getTopActivity(), rewardDialog);
        isDialogShowing = true;
        CustomerValueManager.getInstance().reportPopupEvent(triggerType, 1);
        // On dismiss the flag is cleared and lastDismissTime is stamped for the earn-mode gate,
        // then a type-3 report is sent.
        rewardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialogShowing = false;
                lastDismissTime = System.currentTimeMillis();
                CustomerValueManager.getInstance().reportPopupEvent(triggerType, 3);
            }
        });
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指定精度，以后的数字按 ROUND_HALF_DOWN 舍入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public double roundDivide(double v1, double v2, int scale) {
        // A scale of zero is allowed; only a negative scale throws.
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // ROUND_HALF_DOWN rounds an exact half toward zero: 8.25 / 2 = 4.125 becomes 4.12, while
        // 4.126 becomes 4.13. A divisor of 0 makes divide throw ArithmeticException; the callers
        // here pass 2 or 3.
        java.math.BigDecimal b1 = java.math.BigDecimal.valueOf(v1);
        java.math.BigDecimal b2 = java.math.BigDecimal.valueOf(v2);

        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_DOWN).doubleValue();
    }

}
