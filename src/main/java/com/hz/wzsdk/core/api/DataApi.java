package com.hz.wzsdk.core.api;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.provider.Settings;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.ad.SegmentBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.bouns.BonusInfoBean;
import com.hz.wzsdk.core.entity.reawrd.BonusResultBean;

import app.data.stat.constant.StatCallback;
import app.event.track.EventStats;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Data of the sdk as the pages read and report it: the user, the dynamic config, bonus rewards,
 * withdrawals, play/bind/install reports and the event statistics. Requests run off the calling
 * thread; callbacks come on the main thread.
 */
public class DataApi {

    private static final DataApi INSTANCE = new DataApi();

    public static DataApi getInstance() {
        return INSTANCE;
    }

    private DataApi() {
    }

    public interface OnUserInfoCallback {
        void onUserInfo(MineInfo mineInfo);

        void onFail(String msg);
    }

    public interface BonusInfoCallback {
        void onSuccess(BonusInfoBean bean);

        /** code = the answer's errCode ("" for a network failure). */
        default void onFail(String code, String msg) {
        }
    }

    public interface BonusReceiveCallback {
        void onSuccess(BonusResultBean bean);

        void onFail(String msg);
    }

    public interface WithdrawalCallback {
        void onWithdrawalResult(boolean isResult, boolean isNewUser, String successMsg, String failCode);

        void onFail(String errorMsg);
    }

    public interface SegmentCallback {
        void onSegmentSuccess(SegmentBean segmentInfo);

        void onSegmentFail(String error);
    }

    public interface SplashNoticeStatCallback {
        void onSuccess();

        void onFail(String msg);
    }

    private static ApiServices api() {
        return HttpClient.INSTANCE.getService(ApiServices.class);
    }

    private static void send(Observable<ResultBean> request, CommonObserver<ResultBean> observer) {
        AppExecutor.TaskExecutor.getInstance().execute(() -> HttpClient.INSTANCE.execute(request, observer));
    }

    /**
     * A request whose answer is not read.
     */
    private static void report(Observable<ResultBean> request) {
        send(request, new CommonObserver<ResultBean>() {
        });
    }

    public NewDynamicConfig getDynamicConfig() {
        return DynamicConfigManager.getInstance().getConfig();
    }

    public NewDynamicConfig.MistakeTouchConf getMistakeTouchConf() {
        return DynamicConfigManager.getInstance().getMistakeTouchConf2();
    }

    /**
     * Fetches the user (and keeps it in UserInfoManager).
     */
    public void getUserInfo(OnUserInfoCallback callback) {
        UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess(MineInfo info) {
                callback.onUserInfo(info);
            }

            @Override
            public void onFail(String msg) {
                callback.onFail(msg);
            }
        });
    }

    /**
     * The reward offered for a reward sign ("point#count"); the callback runs only when there is
     * one.
     */
    public void getBonusInfo(String rewardSign, BonusInfoCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("rewardSign", rewardSign);
        send(api().fetchValueRewardInfo(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                BonusInfoBean bean = result.getError() ? null : result.getJavaBean(BonusInfoBean.class);
                if (bean != null) {
                    callback.onSuccess(bean);
                } else {
                    callback.onFail(result.getErrCode(), result.getMsg());
                }
            }

            @Override
            public void onFail(String message) {
                callback.onFail("", message);
            }
        });
    }

    /**
     * Claims the reward of a reward sign; watched tells the backend whether the video was watched.
     */
    public void bonusReceive(String rewardSign, boolean watched, BonusReceiveCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("rewardSign", rewardSign);
        map.put("isWatch", watched ? 1 : 0);
        send(api().claimValueReward(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                BonusResultBean bean = result.getError() ? null : result.getJavaBean(BonusResultBean.class);
                if (bean == null) {
                    callback.onFail(result.getMsg());
                } else {
                    UserInfoManager.getInstance().refreshUserInfo();
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * Applies for the withdrawal of a mode of a scheme.
     */
    public void withdraw(int withdrawId, int schemeId, WithdrawalCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("withdrawId", withdrawId);
        map.put("schemeId", schemeId);
        send(api().applyWithdraw(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                if (result.getError()) {
                    callback.onWithdrawalResult(false, false, result.getMsg(), result.getErrCode());
                    return;
                }
                boolean newUser = false;
                try {
                    newUser = new JSONObject(result.getDecryptData()).optInt("isNewUser") == 1;
                } catch (Exception ignored) {
                }
                UserInfoManager.getInstance().refreshUserInfo();
                WithdrawalResultBean bean = result.getJavaBean(WithdrawalResultBean.class);
                if (bean == null) {
                    callback.onFail(result.getMsg());
                    return;
                }
                callback.onWithdrawalResult(true, newUser, bean.getShowAmount(), bean.getFee());
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    /**
     * The traffic segment of an ad policy.
     */
    public void flowPolicySegment(int policyConfigId, String param, int adType, SegmentCallback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("policyConfigId", policyConfigId);
        map.put("param", param);
        map.put("adType", adType);
        send(api().fetchAdFlowPolicySegment(HttpParams.buildEncryptedParams(map)), new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                if (result.getError()) {
                    callback.onSegmentFail(result.getMsg());
                } else {
                    callback.onSegmentSuccess(result.getJavaBean(SegmentBean.class));
                }
            }

            @Override
            public void onFail(String message) {
                callback.onSegmentFail(message);
            }
        });
    }

    /**
     * Reports an app (type 0) or a function entry (type 1) the user opened.
     */
    public void reportPlayInfo(int type, String appId, int appVersionCode, String appVersionName,
                               String funcOpt, String icon, String name) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("appId", appId);
        map.put("appVersionCode", appVersionCode);
        map.put("appVersionName", appVersionName);
        map.put("funcOpt", funcOpt);
        map.put("icon", icon);
        map.put("name", name);
        report(api().reportPlay(HttpParams.buildEncryptedParams(map)));
    }

    /**
     * Reports a payment account binding (type 1: WeChat).
     */
    public void reportBind(int type, String unionId, boolean changed) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("unionId", unionId);
        map.put("changed", changed ? 1 : 0);
        report(api().reportPaymentBind(HttpParams.buildEncryptedParams(map)));
    }

    /**
     * Reports the device's extra facts (screen, locale) from the activity the user is on.
     */
    public void reportDeviceInfo(Activity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("screenWidth", activity.getResources().getDisplayMetrics().widthPixels);
        map.put("screenHeight", activity.getResources().getDisplayMetrics().heightPixels);
        map.put("locale", activity.getResources().getConfiguration().getLocales().get(0).toString());
        report(api().fetchDeviceExtra(HttpParams.buildEncryptedParams(map)));
    }

    /**
     * Reports whether accessibility services are switched on, for the given time window.
     */
    public void openBarrierFree(Activity activity, long windowMillis) {
        Map<String, Object> map = new HashMap<>();
        map.put("enabled", Settings.Secure.getInt(activity.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0));
        map.put("window", windowMillis);
        report(api().openBarrierFree(HttpParams.buildEncryptedParams(map)));
    }

    /**
     * Reports the apps installed on the device.
     */
    public void reportInstallApp(Application application) {
        AppExecutor.TaskExecutor.getInstance().execute(() -> {
            List<String> packages = new ArrayList<>();
            for (PackageInfo info : application.getPackageManager().getInstalledPackages(0)) {
                packages.add(info.packageName);
            }
            Map<String, Object> map = new HashMap<>();
            map.put("packages", packages);
            report(api().reportPackageInstall(HttpParams.buildEncryptedParams(map)));
        });
    }

    public void addEventAction(int type, String value) {
        EventStats.logAction(type, value);
    }

    public void addEventAction(int type, String value, StatCallback callback) {
        EventStats.logAction(type, value, callback);
    }

    public void addEventStartAction(int type) {
        EventStats.recordStart(type);
    }

    public void addEventEndAction(int type) {
        EventStats.endAction(type);
    }
}
