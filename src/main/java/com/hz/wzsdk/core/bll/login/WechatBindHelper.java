/*
 * Binds a WeChat account to the current user through the Umeng social SDK and the SDK's server.
 * bindWechat checks that WeChat is installed, then starts a share call on the WeChat platform.
 * When that call ends in a result, an error or a cancel, authWechat turns on auth-on-user-info and
 * registers a callback. On its result, that callback stores the WeChat profile in shared
 * preferences and builds the bind payload. sendBindRequest posts the payload from a background
 * task and reports bind success or failure to the listener first passed to bindWechat.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.share.ShareFacade;
import com.hz.wzsdk.core.share.ShareResultCallback;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;

import java.util.HashMap;
import java.util.Map;

public class WechatBindHelper {
    private void authWechat(Activity activity, HZWzLogin.OnBindWechatListener listener) {
        UMShareConfig config = new UMShareConfig();
        // Makes the user-info request require an authorization step; it is set on this activity's
        // UMShareAPI before the callback is registered.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(activity).setShareConfig(config);
        ShareFacade.setListener(activity, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat(), new ShareResultCallback() {
            @Override
            public void onError(int platformType, int action, Throwable t) {
                SdkLogger.errorThrowable("HZUMAuthListener,  onError(), platformType: " + platformType + ", action: " + action, t);
                // Auth problems go to the WeChat auth callbacks, not onBindWechatFail, so the
                // caller can tell an aborted auth from a rejected bind.
                listener.onWeChatAuthFail(ResUtils.getString(R.string.hzwz_tips_auth_failed));
            }

            @Override
            public void onCancel(int platformType, int action) {
                SdkLogger.errorMessage("HZUMAuthListener,  onCancel(), platformType: " + platformType + ", action: " + action);
                listener.onWeChatAuthCancel();
            }

            @Override
            public void onSuccess(int platformType, int action) {
                // Only logs; the bind goes on solely from onResult with the returned data map.
                SdkLogger.errorMessage("HZUMAuthListener,  onStart(), platformType: " + platformType + ", action: " + action);
            }

            @Override
            public void onResult(int platformType, int action, Map<String, String> data) {
                SdkLogger.errorMessage("HZUMAuthListener,  onComplete(), platformType: " + platformType + ", action: " + action);
                for (Map.Entry<String, String> entry : data.entrySet()) {
                    // Only the keys are logged; the values hold auth tokens and user ids
                    SdkLogger.error2("wechat", " key " + entry.getKey());
                }
                // data.get gives null for any key the platform did not return, and that null is
                // what gets passed on here and in the payload.
                SPUtils.put("wxNickname", data.get("name"));
                SPUtils.put("wxOpenid", data.get("openid"));
                SPUtils.put("wxCity", data.get("city"));
                SPUtils.put("wxGender", data.get("gender"));
                SPUtils.put("wxCountry", data.get("country"));
                SPUtils.put("wxUnionid", data.get("unionid"));
                SPUtils.put("wxProvince", data.get("province"));
                SPUtils.put("wxIconurl", data.get("iconurl"));

                // The payload renames "name" to "nickname" and "iconurl" to "avatar"; openid and
                // unionid are sent unchanged.
                Map<String, Object> map = new HashMap<>();
                map.put("nickname", data.get("name"));

                // 0 = unknown, 1 = male, 2 = female
                int genderInt = 0;
                String gender = data.get("gender");
                // Example: "男" gives 1, "女" gives 2, and null or empty gives 0; a string holding
                // both characters ends as 2 because the female check runs second.
                if (!TextUtils.isEmpty(gender)) {
                    if (gender.contains("男")) {
                        genderInt = 1;
                    }
                    if (gender.contains("女")) {
                        genderInt = 2;
                    }
                }
                map.put("gender", genderInt);
                map.put("avatar", data.get("iconurl"));
                map.put("openid", data.get("openid"));
                map.put("unionid", data.get("unionid"));
                sendBindRequest(map, listener);
            }
        });
    }

    private void sendBindRequest(Map<String, Object> data, HZWzLogin.OnBindWechatListener listener) {
        // The network call runs on the AppExecutor task executor, not on the thread that delivered
        // the Umeng result.
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                // The profile map is encrypted by HttpParams.buildEncryptedParams before being
                // sent to bindWxAccount.
                HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(ApiServices.WzApi.class).bindWxAccount(HttpParams.buildEncryptedParams(data)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean result) {
                        super.onSuccess(result);
                        // A response can arrive normally yet carry error=true, in which case the
                        // server message goes to onBindWechatFail; on success the user info
                        // refresh is started before the listener is told.
                        if (!result.getError()) {
                            UserInfoManager.getInstance().refreshUserInfo();
                            listener.onBindWechatSuccess();
                        } else {
                            String msg = result.getMsg();
                            listener.onBindWechatFail(msg);
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        // Transport failures reach the same fail callback as server-side
                        // rejections, with the error message passed through.
                        listener.onBindWechatFail(errMsg);
                    }
                });
            }
        });
    }

    private void startWechatAuth(Activity activity, ShareResultCallback callback) {
        // The share call on the WeChat platform is only the first step; its outcome decides when
        // authWechat runs.
        ShareFacade.share(activity, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat(), callback);
    }

    public void bindWechat(Activity activity, HZWzLogin.OnBindWechatListener listener) {
        // Not installed: the call fails at once with a localized tip, and no Umeng calls are made.
        if (!ShareFacade.isInstalled(activity, ContentConfig.mBaseFinalBean.getShareMediaType().getShare_media_type_wechat())) {
            listener.onBindWechatFail(ResUtils.getString(R.string.hzwz_tips_not_wechat));
            return;
        }
        // Whatever the first call ends with, the auth flow follows
        startWechatAuth(activity, new ShareResultCallback() {
            @Override
            public void onError(int platformType, int action, Throwable t) {
                authWechat(activity, listener);
            }

            @Override
            public void onCancel(int platformType, int action) {
                authWechat(activity, listener);
            }

            @Override
            public void onSuccess(int platformType, int action) {
            }

            @Override
            public void onResult(int platformType, int action, Map<String, String> data) {
                authWechat(activity, listener);
            }
        });
    }
}
