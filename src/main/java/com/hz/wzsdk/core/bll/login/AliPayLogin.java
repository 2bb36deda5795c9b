/*
 * Runs an Alipay account authorization and hands the resulting auth code to the backend.
 * loginWithAliPay reads the Alipay app id and pid from the Umeng config, makes a fresh nonce,
 * builds and signs the auth request, and passes it to authWithAliPay. authWithAliPay runs the
 * Alipay SDK on a TaskExecutor thread. After a successful authorization, submitAuthCode posts the
 * code with the app id as encrypted params, and each outcome reaches the caller's
 * OnVerifyListener. The static fields are shared by all instances and hold the values from the
 * latest loginWithAliPay call.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.common.umeng.UmengInit;
import com.hz.wzsdk.core.api2.WzApi;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.login.entity.AuthResult;
import com.hz.wzsdk.core.bll.login.util.AuthParamsUtils;
import com.hz.wzsdk.core.entity.ResultBean;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AliPayLogin {
    /**
     * Read by submitAuthCode as the aliAppPlatId field, so loginWithAliPay must set it before a
     * code is submitted.
     */
    public static String aliAppId = "";
    public static String aliPid = "";
    public static String authNonce = "";

    /**
     * Sends the code in a background task and maps the server reply onto the listener. A
     * ResultBean without the error flag means success; otherwise its message goes to onError, as
     * do transport failures.
     */
    private void submitAuthCode(final String authCode, final HZWzLogin.OnVerifyListener listener) {
        TaskExecutor.getInstance().submit(new TaskCallback() {
            @Override
            public void work(Object... params) {
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("aliAppPlatId", aliAppId);
                paramsMap.put("authCode", authCode);

                HttpClient.INSTANCE.execute(
                        HttpClient.INSTANCE.getService(WzApi.class).receiveAliAuthCode
                                (HttpParams.buildEncryptedParams(paramsMap)), new CommonObserver<ResultBean>() {

                            @Override
                            public void onSuccess(ResultBean entity) {
                                super.onSuccess(entity);
                                if(!entity.getError()) listener.onSuccess();
                                else listener.onError(entity.getMsg());
                            }

                            @Override
                            public void onFail(String error) {
                                super.onFail(error);
                                listener.onError(error);
                            }
                        });
            }
        });

    }

    private void authWithAliPay(final Activity activity, final String authInfo, final HZWzLogin.OnVerifyListener listener) {
        // authV2 waits until the user finishes the Alipay flow, so the whole exchange runs on the
        // executor instead of the calling thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);
                AuthResult authResult = new AuthResult(result, true);
                // resultStatus 为9000且result_code 为200则代表授权成功
                boolean success = TextUtils.equals(authResult.getResultStatus(), "9000") && TextUtils.equals
                        (authResult.getResultCode(), "200");
                if (success) {
                    // 获取auth_code
                    String authCode = authResult.getAuthCode();
                    submitAuthCode(authCode, listener);
                } else {
                    // 其他状态值则为授权失败
                    if (TextUtils.isEmpty(authResult.getAuthCode())) {
                        if (listener != null) {
                            listener.onCancel2();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFail(String.format("授权失败_authCode:%s", authResult.getAuthCode()));
                        }
                    }
                }
            }
        });
    }

    public void loginWithAliPay(Activity activity, HZWzLogin.OnVerifyListener listener) {
        // Without a config, an alipay section or an appId no request can be built, so the listener
        // gets onFail and nothing else runs.
        if (UmengInit.getUmengConfig() == null || UmengInit.getUmengConfig().alipay == null || TextUtils.isEmpty
                (UmengInit.getUmengConfig().alipay.appId)) {
            listener.onFail("支付宝appId为空");
            return;
        }
        aliAppId = UmengInit.getUmengConfig().alipay.appId;
        aliPid = UmengInit.getUmengConfig().alipay.pid;

        // A new random nonce for each attempt, kept in authNonce and included in the signed auth
        // parameters.
        authNonce = UUID.randomUUID().toString();
        Map<String, String> authInfoMap = AuthParamsUtils.buildParams(aliPid, aliAppId, authNonce,
                true);

        String info = AuthParamsUtils.sign(authInfoMap);

        authWithAliPay(activity, info, listener);
    }
}
