/*
 * Sends two session requests to the WzApi service, a user check and a logout, and reports each
 * outcome to the LoginCallback view passed to the constructor. Both methods queue a runnable on
 * the shared TaskExecutor, and that runnable subscribes a request built from default parameters.
 * The request's observer then reads the ResultBean and calls the view. Each Disposable is added to
 * the inherited disposables collection when its subscription starts.
 */
package com.hz.wzsdk.core.login;

import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.entity.ResultBean;
import com.hz.wzsdk.core.entity.login.LogoutBean;
import com.hz.wzsdk.core.entity.login.UserCheckBean;

import io.reactivex.disposables.Disposable;

public class UserSessionPresenter extends BasePresenter<LoginContract.LoginViewContracts.LoginCallback> {
    /**
     * Stores the callback in the inherited view field, which both observers read when a reply
     * arrives.
     */
    public UserSessionPresenter(LoginContract.LoginViewContracts.LoginCallback view) {
        this.view = view;
    }

    /**
     * Reports through onUserCheckResult or onCancel. A reply that parses to a UserCheckBean sends
     * that bean. An error flag or an empty parse sends null. A failed request calls onCancel.
     */
    public void checkUser() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The request is built and subscribed inside the runnable, so it starts on the
                // executor's thread rather than the caller's.
                subscribe(getService(ApiServices.WzApi.class).checkUser(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean t) {
                        super.onSuccess(t);
                        // An error reply and a reply with no UserCheckBean both report null. Only
                        // a transport failure calls onCancel, so null means the check
                        // completed without a user.
                        if (t.getError()) {
                            view.onUserCheckResult(null);
                        } else {
                            UserCheckBean userCheckBean = t.getJavaBean(UserCheckBean.class);
                            if (userCheckBean == null) {
                                view.onUserCheckResult(null);
                            } else {
                                view.onUserCheckResult(userCheckBean);
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        view.onCancel();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Adding the Disposable to the shared collection keeps a handle on this
                        // request after checkUser has returned.
                        disposables.add(d);
                    }
                });
            }
        });
    }

    /**
     * Reports every outcome through onLoginResult. Success sends true with the token from the
     * parsed LogoutBean. An error flag, a reply that does not parse, or a failed request sends
     * false with an empty string.
     */
    public void logout() {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                subscribe(getService(ApiServices.WzApi.class).logout(HttpParams.buildDefaultParams()), new CommonObserver<ResultBean>() {
                    @Override
                    public void onSuccess(ResultBean t) {
                        super.onSuccess(t);
                        if (t.getError()) {
                            // Each view call in this observer is guarded, so with a null view the
                            // reply is consumed without any callback.
                            if (view != null) {
                                view.onLoginResult(false, "");
                            }
                        } else {
                            LogoutBean logoutBean = t.getJavaBean(LogoutBean.class);
                            if (logoutBean != null) {
                                if (view != null) {
                                    view.onLoginResult(true, logoutBean.getHzToken());
                                }
                            } else {
                                if (view != null) {
                                    view.onLoginResult(false, "");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        super.onFail(msg);
                        if (view != null) {
                            view.onLoginResult(false, "");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }
                });
            }
        });
    }
}
