/*
 * Drives phone login for a view callback: sending an SMS code, logging in with that code, logging
 * in with an app key and token, and running a resend countdown. Each network method moves to a
 * fetch thread through AppExecutor, encrypts a small parameter map with HttpParams, and subscribes
 * through the inherited subscribe helper. The result goes to the view, with toasts for messages.
 * Every subscription is added to the inherited compositeDisposable. The countdown methods share
 * one timer field, and starting a new countdown always cancels the running one first.
 */
package com.hz.wzsdk.core.login;

import android.os.CountDownTimer;
import android.text.TextUtils;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.login.UserInfo;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class SmsLoginPresenter extends BasePresenter<LoginContract.LoginViewContracts.LoginViewCallback> {

    /**
     * The one active timer, or null when none is running; startCountdown replaces it and
     * cancelCountdown clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stores the callback in the inherited view field, which all result handlers below report to.
     */
    public SmsLoginPresenter(LoginContract.LoginViewContracts.LoginViewCallback view) {
        super();
        this.view = view;
    }


    /**
     * Counts as a success only when the response error flag is false and the decoded UserInfo has
     * a non-empty hz token. The result goes to onSmsLoginSuccess, and every other outcome goes to
     * onLoginFailed.
     */
    public void loginBySms(String mobile, String smsCode){
        AppExecutor.getInstance().runOnFetchThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", smsCode);
                subscribe(createApi(ApiServices.class).smsLogin(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            UserInfo userInfo = resultBean.getJavaBean(UserInfo.class);
                            // A response with no error flag but with no user or an empty token is
                            // still treated as a failed login, using a fixed string resource.
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getHzToken())) {
                                view.onSmsLoginSuccess(userInfo);
                            } else {
                                view.onLoginFailed(ResUtils.getString(R.string.hzwz_tips_login_phone_fail));
                            }
                        } else {
                            view.onLoginFailed(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        // A transport failure is both shown as a toast and passed to the view,
                        // unlike a server-side error above, which only reaches the view.
                        showToast(errMsg);
                        view.onLoginFailed(errMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Collected with the presenter's other requests in the inherited
                        // compositeDisposable.
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * Same flow as loginBySms but calls oneKeyRegister with the app key and token. A valid user
     * goes to onLoginSuccess, and errors go to onLoginError after a toast.
     */
    public void loginByToken(String appKey, String token) {
        AppExecutor.getInstance().runOnFetchThread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> params = new HashMap<>();
                params.put("appKey", appKey);
                params.put("token", token);
                subscribe(createApi(ApiServices.class).oneKeyRegister(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            UserInfo userInfo = resultBean.getJavaBean(UserInfo.class);
                            if (userInfo != null && !TextUtils.isEmpty(userInfo.getHzToken())) {
                                if(view != null && view != null){
                                    view.onLoginSuccess(userInfo);
                                }
                            } else {
                                // Only a toast is shown here; the view receives no callback for a
                                // missing user or token.
                                showToast(ResUtils.getString(R.string.hzwz_tips_login_phone_fail));
                            }
                        } else {
                            showToast(resultBean.getMsg());
                            if(view != null && view != null){
                                view.onLoginError(resultBean.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        showToast(errMsg);
                        if(view != null && view != null){
                            view.onLoginError(errMsg);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });
            }
        });
    }

    /**
     * A negative duration is ignored, while zero is accepted. Ticks every 500 ms and reports whole
     * seconds by truncation: 1,499 ms left gives 1, and anything under 1,000 ms gives 0. Because
     * of the half-second interval, the same second value is often reported twice.
     */
    public void startCountdown(long countdown, CountdownListener listener) {
        if(countdown < 0){
            return;
        }
        // Stops any earlier timer first, so at most one countdown keeps calling a listener.
        cancelCountdown();
        countDownTimer = new CountDownTimer(countdown, 500) {
            @Override
            public void onTick(long l) {
                if(listener != null){
                    listener.onTick((int) (l / 1000));
                }
            }

            @Override
            public void onFinish() {
                if(listener != null){
                    listener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Does nothing when no timer exists. Nulling the field makes a repeated call a no-op.
     */
    public void cancelCountdown() {
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Requests a verification code with opt fixed at 1. On success, the server message is shown
     * and the view's getSmsCodeSuccess is called. On a server error or transport failure, only a
     * toast is shown.
     */
    public void sendSmsCode(String mobile) {
        AppExecutor.getInstance().runOnFetchThread(new Runnable() {
            @Override
            public void run() {

                Map<String, Object> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("opt", 1);
                subscribe(createApi(ApiServices.class).sendVerificationCode(HttpParams.buildEncryptedParams(params)), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean resultBean) {
                        super.onSuccess(resultBean);
                        if (!resultBean.getError()) {
                            showToast(resultBean.getMsg());
                            view.getSmsCodeSuccess();
                        } else {
                            showToast(resultBean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(String errMsg) {
                        super.onFail(errMsg);
                        showToast(errMsg);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        compositeDisposable.add(d);
                    }
                });

            }
        });
    }

    /**
     * Receives the truncated seconds left on each tick and one finish call from startCountdown.
     */
    public interface CountdownListener {
        void onTick(int timeLeft);
        void onFinish();
    }
}
