/*
 * Each method forwards straight to one static method of HZWzLogin, so the login and authorization
 * state is held there, not in this class. getInstance lazily creates one object with no fields.
 */
package com.hz.wzsdk.core.api;

import android.app.Activity;

import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;

/**
 * 登录接口类
 */
public class LoginApi {


    /**
     * Holds a single isVisitor flag. The constructor sets it, but it stays public and can be
     * written afterwards.
     */
    public static class LoginSilenceResult {
        public LoginSilenceResult(boolean isVisitor) {
            this.isVisitor = isVisitor;
        }

        public boolean isVisitor;
    }


    private static LoginApi instance;

    private LoginApi() {
    }

    public static LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    public void login(Activity activity, HZWzLogin.OnUserLoginListener listener) {
        // Always passes the empty string as HZWzLogin.login's second argument.
        HZWzLogin.login(activity, "", listener);
    }

    /**
     * 授权
     */
    public void auth(Activity activity, HZWzLogin.OnBindWechatListener listener) {
        HZWzLogin.bindWechat(activity, listener);
    }

    /**
     * 设置授权状态
     * 参考接口 isAuth()
     *
     * @param isAuth true授权过 false 没授权
     */
    public void setAuth(boolean isAuth) {
        HZWzLogin.setAuthState(isAuth);
    }

    /**
     * 1、登录赢钻
     * 2、弹出获取微信授权页面
     *
     * @param activity 传递Activity
     * @param listener 授权成功回调接口
     */
    public void loginAndWxAuth(Activity activity, HZWzLogin.OnLoginAuthListener listener) {
        HZWzLogin.loginWithAuth(activity, listener);
    }

    /**
     * 获取登录状态
     */
    public boolean isLogin() {
        return HZWzLogin.isLoggedIn();
    }

    /**
     * 设置登录状态
     */
    public void setLogin(boolean isLogin) {
        HZWzLogin.setLoggedIn(isLogin);
    }

    /**
     * 获取授权状态
     */
    public boolean isAuth() {
        return HZWzLogin.isAuthLoggedIn();
    }

    /**
     * 退出登录
     */
    public void logout() {
        // This overload takes no callback, so the caller gets no notice when logout finishes.
        HZWzLogin.logoutSilently();
    }

    /**
     * 退出登录
     *
     * @param onLogoutListener 退出回调，不能为null
     */
    public void logout(LoginBaseManager.OnLogoutListener onLogoutListener) {
        // Only this logout overload checks its argument. A null listener throws
        // IllegalArgumentException before HZWzLogin is called.
        if (onLogoutListener == null) {
            throw new IllegalArgumentException("OnLoginAuthListener is null");
        }

        HZWzLogin.logout(onLogoutListener);
    }

    /**
     * 支付宝授权
     *
     * @param activity 当前activity
     * @param listener 回调
     */
    public void authAliPay(Activity activity, HZWzLogin.OnVerifyListener listener) {
        // Despite the method name, this forwards to HZWzLogin.verifyPhone.
        HZWzLogin.verifyPhone(activity, listener);
    }

}
