/*
 * Keeps the current user's MineInfo in memory and mirrors it as JSON in SP. The constructor
 * restores the cached copy. requestUserInfo fetches from the server, and on success routes through
 * saveUserInfo, which updates memory, storage, the login-bound flags, other managers, the
 * notification, one-time analytics sign-in and the WeChat bind report. getUserInfo returns null
 * until a cache exists or a fetch succeeds.
 */
package com.hz.wzsdk.core.bll;

import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.SdkInfo;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.utils.GsonUtils;
import com.hz.wzsdk.common.widget.LiveNotification;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.ResultBean;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户信息全局管理类
 * 职责：
 * 1. 提供内存缓存与 SP 持久化
 *
 * 注意
 * 用户信息更新统一通过 saveUserInfo
 */
public class UserInfoManager {

    /**
     * SP key under which saveUserInfo stores the JSON that the constructor reads back.
     */
    private static final String USER_INFO_KEY = "sp_user_info";
    /**
     * 单例持有
     */
    private static class UserInfoManagerHolder {
        private static final UserInfoManager INSTANCE = new UserInfoManager();
    }

    public static UserInfoManager getInstance() {
        return UserInfoManagerHolder.INSTANCE;
    }

    private MineInfo userInfo;
    /**
     * Per-instance flag, so the crash-report user id and analytics sign-in run only on the first
     * save in a process.
     */
    private boolean analyticsReported = false;

    private UserInfoManager() {
        // 启动时先同步读取缓存
        String json = SPUtils.getString(USER_INFO_KEY, "");
        // Unparseable cached JSON is caught and logged, leaving userInfo null.
        if (!TextUtils.isEmpty(json)) {
            try {
                userInfo = GsonUtils.fromJson(json, MineInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对外回调接口
     */
    public interface UserInfoCallback {
        void onSuccess(MineInfo info);
        /** @param msg 错误信息 */
        void onFail(String msg);
    }

    /**
     * 刷新用户信息
     */

    public void requestUserInfo(final UserInfoCallback callback) {
        // An error result passes the server message to onFail, a missing bean gives "数据异常", and
        // success sets the platform uid, saves, then calls back. A null callback is allowed in
        // every branch.
        CommonObserver observer = new CommonObserver<ResultBean>() {
            @Override
            public void onSuccess(ResultBean result) {
                super.onSuccess(result);
                if (result.getError()) {
                    if (callback != null) callback.onFail(result.getMsg());
                    return;
                }
                MineInfo info = result.getJavaBean(MineInfo.class);
                if (info == null) {
                    if (callback != null) callback.onFail("数据异常");
                    return;
                }

                SdkInfo.HzParameter.setPlatUid(info.getMemberId());
                saveUserInfo(info);
                if (callback != null) callback.onSuccess(info);
            }
            @Override
            public void onFail(String msg) {
                super.onFail(msg);
                if (callback != null) callback.onFail(msg);
            }
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }
        };

        // The request is started from the task executor; results come back through the observer
        // above.
        AppExecutor.TaskExecutor.getInstance().runTask(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... args) {
                HttpClient.INSTANCE
                        .execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class)
                                .fetchUserInfo(HttpParams.buildEncryptedParams(null)), observer);

            }
        });
    }

    /**
     * 同步登录状态（手机号绑定、微信绑定）
     */
    public void syncLoginState() {
        // Precondition: userInfo must already be set by the cache or a save; when it is null,
        // getMobile throws NullPointerException. Bound flags are true for any non-empty mobile and
        // for wxBind equal to 1.
        HZWzLogin.setMobileBound(!TextUtils.isEmpty(userInfo.getMobile()));
        HZWzLogin.setWxBound(userInfo.getWxBind() == 1);

        EventBus.getDefault().rQErlěrQErlઙě(userInfo);
    }

    /**
     * 获取用户信息
     * @return  可能为null，请做空判断
     */
    public MineInfo getUserInfo() {
            return userInfo;
    }

    /**
     * 保存用户信息到 SP
     */
    public void saveUserInfo(MineInfo info) {
        // A null argument is ignored and keeps the previous info.
        if (info == null) {
            return;
        }

        // Compared before the overwrite and false on the first save, since there is no previous
        // value; it is passed to reportBind.
        boolean wxBindChanged = userInfo != null && userInfo.getWxBind() != info.getWxBind();
        userInfo = info;
        // Persisting here is what lets the next process start with cached info.
        SPUtils.putString(USER_INFO_KEY, GsonUtils.toJson(info));
        //统一更新用户id
        QuickManager.setUserID(userInfo.getDevId());
        //更新用户信息
        QuickManager.setMineInfo(userInfo);

        HZWzLogin.setMobileBound(!TextUtils.isEmpty(info.getMobile()));
        HZWzLogin.setWxBound(info.getWxBind() == 1);

        SdkInfo.HzParameter.setPlatUid(info.getMemberId());

        EventBus.getDefault().rQErlěrQErlઙě(info);

        //更新微信默认头像url
        SPUtils.put("wxIconurl", info.getAvatar());
        // 更新通知栏显示的金额/金币
        LiveNotification.notifyText(info.getShowAmount(), info.getShowGold());

        // 第一次保存用户信息时，设置 bugly 用户 id 并登录友盟统计
        if (!analyticsReported) {
            // The crash-report id combines the dev id with the device id, separated by " - ".
            CrashReport.setUserId(userInfo.getDevId() + " - " + SdkInfo.HzParameter.getDeviceId());
            MobclickAgent.onProfileSignIn(userInfo.getDevId());
            analyticsReported = true;
        }

        // The WeChat bind dialog check runs on every save, not only when the bind state changes.
        DialogManager.getInstance().checkShowWxBindDialog();

        // 已绑定微信时上报绑定状态
        if (userInfo.getWxBind() == 1) {
            // The bind report is sent only while wxBind is 1, on every save.
            DataApi.getInstance().reportBind(1, info.getUnionId(), wxBindChanged);
        }
    }

    /**
     * 对外快速刷新入口，等价于 requestUserInfo(null)
     */
    public void refreshUserInfo() {
        // With a null callback, results only update state through saveUserInfo, and failures are
        // not reported anywhere.
        requestUserInfo(null);
    }


}
