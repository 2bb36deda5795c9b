/*
 * Static facade for the login flows. Each entry point forwards to the ReaderTtsHolder singleton or
 * to AliPayLogin or WechatBindHelper, and wraps the caller's listener in an adapter that
 * null-checks it and relays or remaps each event. State lives in the holder as two flags:
 * mobile-bound, read as "logged in", and wx-bound, read as "authorised". The static lastLoginTime
 * is also state: login stamps it, and loginWithAuth uses it to drop repeat calls that come within
 * two seconds. loginWithAuth chains a login with a WeChat binding step that runs only when the wx
 * flag is not already set, so the caller hears onLoginSuccess before onAuthSuccess.
 */
package com.hz.wzsdk.core.bll.login.api;

import android.app.Activity;

import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.AliPayLogin;
import com.hz.wzsdk.core.bll.login.LoginBaseManager;
import com.hz.wzsdk.core.bll.login.ReaderTtsHolder;
import com.hz.wzsdk.core.bll.login.WechatBindHelper;

/**
 * 类别备注:登录相关接口；
 */
public class HZWzLogin {

    /**
     * Stamped by both login and loginWithAuth before they start, but only loginWithAuth reads it
     * as the throttle base. It is static, so one value is shared by every caller in the process.
     */
    private static long lastLoginTime = 0; // 上次登录的时间
    /**
     * A 2000 ms window. The check in loginWithAuth uses <=, so a retry exactly 2000 ms later is
     * still dropped.
     */
    private static final long LOGIN_INTERVAL_MS = 2 * 1000; // 登录间隔时间，以毫秒为单位

    /**
     * 登陆接口回调
     */
    public interface OnUserLoginSilenceListener {


        /**
         * @description: 登录成功
         */
        void onSuccess();


        /**
         * @description: 游客身份或者未登录
         */
        void onVisitor();
    }

    /**
     * Full login callback. login and loginWithAuth each hand an instance of it to the holder,
     * which reports success, visitor, cancel or fail.
     */
    public interface OnUserLoginListener extends OnUserLoginSilenceListener {
        /**
         * @description: 用户取消登录
         */
        void onCancel();

        /**
         * @param str 用户登录失败
         * @description:
         */
        void onFail(String str);

    }



    /**
     * Two-stage callback for loginWithAuth. onLoginSuccess comes after the login step and
     * onAuthSuccess once the wx flag is set; onCancel or onFail can come from either step.
     */
    public interface OnLoginAuthListener{
        /**
         * 登录成功
         */
        void onLoginSuccess();


        /**
         * 获取授权成功
         */
        void onAuthSuccess();

        /**
         * 取消登录
         */
        void onCancel();

        /**
         * @description: 用户登录失败
         */
        void onFail(String str);
    }


    /**
     * Callback for the WeChat binding step, used by bindWechat and inside loginWithAuth. Binding
     * failure and authorisation failure arrive through separate methods.
     */
    public interface OnBindWechatListener{


        /**
         * 微信绑定成功
         */
        void onBindWechatSuccess();

        /**
         * 微信绑定失败
         */
        void onBindWechatFail(String str);


        /**
         * 微信授权取消
         */
        void onWeChatAuthCancel();


        /**
         * 微信授权失败
         */
        void onWeChatAuthFail(String str);

    }

    /**
     * 手机号核验回调
     */
    public interface OnVerifyListener {

        /**
         * 核验成功
         */
        void onSuccess();

        /**
         * 核验失败
         */
        void onFail(String str);

        /**
         * 核验错误
         */
        void onError(String str);

        /**
         * 核验取消
         */
        void onCancel2();
    }

    /**
     * @param mActivity      上下文
     * @param handleLoginSDKCallback 登录回调
     * @Description 具体登录逻辑
     */
    public static void login(Activity mActivity, final String loginType, final OnUserLoginListener handleLoginSDKCallback) {
        // A null Activity fails fast with IllegalArgumentException before lastLoginTime is
        // touched, so a rejected call does not open the throttle window.
        if (mActivity == null) {
            SdkLogger.debugMessage("login  Activity is null ");
            throw new IllegalArgumentException("Activity is null");
        }
        // login itself is not throttled, but stamping here makes a loginWithAuth call within the
        // next 2000 ms return silently.
        lastLoginTime = System.currentTimeMillis();
        // Each callback forwards the same event to the caller's listener when it is non-null. A
        // null listener is allowed and the login still runs.
        ReaderTtsHolder.getInstance().login(mActivity, loginType, new OnUserLoginListener() {
            @Override
            public void onCancel() {
                if (handleLoginSDKCallback != null) {
                    handleLoginSDKCallback.onCancel();
                }
            }


            @Override
            public void onFail(String str) {
                if (handleLoginSDKCallback != null) {
                    handleLoginSDKCallback.onFail(str);
                }
            }

            @Override
            public void onSuccess() {
                SdkLogger.debug("LOGIN", "login onSuccess ===>");
                if (handleLoginSDKCallback != null) {
                    handleLoginSDKCallback.onSuccess();
                }
            }

            @Override
            public void onVisitor() {
                SdkLogger.debug("LOGIN", "login onVisitor ===>");
                if (handleLoginSDKCallback != null) {
                    handleLoginSDKCallback.onVisitor();
                }

            }
        });

    }


    /**
     * @Description 退出登录接口
     */
    public static void logout(final LoginBaseManager.OnLogoutListener logoutListener) {
        //退出登录
        ReaderTtsHolder.getInstance().setLogoutListener(new LoginBaseManager.OnLogoutListener() {
            // On success a user-info refresh is requested before the caller is notified. On
            // failure only the caller is notified.
            @Override
            public void onSuccess() {
                UserInfoManager.getInstance().refreshUserInfo();
                if (logoutListener != null)
                    logoutListener.onSuccess();
            }

            @Override
            public void onFail() {
                if (logoutListener != null)
                    logoutListener.onFail();
            }
        });
    }

    /**
     * @Description 静默退出登录
     */
    public static void logoutSilently() {
        //退出登录
       logout(null);
    }

    /**
     * @Description 判断用户是否已认证登录
     * @return 用户是否已登录
     */
    public static boolean isAuthLoggedIn() {
        // Reads the wx-bound flag, not the mobile flag. A user logged in by phone but without
        // WeChat gets false here and true from isLoggedIn.
        return ReaderTtsHolder.getInstance().isWxBound();
    }

    /** Logged in = a phone login exists. */
    public static boolean isLoggedIn() {
        return ReaderTtsHolder.getInstance().isMobileBound();
    }

    /**
     * Writes the same holder flag as setMobileBound, so the two setters are interchangeable;
     * setAuthState and setWxBound likewise share the wx flag.
     */
    public static void setLoggedIn(boolean isLogin) {
        ReaderTtsHolder.getInstance().setMobileBound(isLogin);
    }

    /** Authorised = WeChat bound (see isAuthLoggedIn). */
    public static void setAuthState(boolean isAuth) {
        ReaderTtsHolder.getInstance().setWxBound(isAuth);
    }

    /** Log in if needed, then bind WeChat (the same flow as loginWithAuth). */
    public static void authWechat(Activity activity, OnLoginAuthListener authListener) {
        // Pure delegation, so it shares loginWithAuth's null check and its 2000 ms throttle.
        loginWithAuth(activity, authListener);
    }

    /**
     * @return 手机号是否已绑定
     * @Description 判断手机号是否已绑定
     */
    public static boolean isMobileBound() {
        return ReaderTtsHolder.getInstance().isMobileBound();
    }

    /**
     * @Description 设置是否手机号是否已绑定
     */
    public static void setMobileBound(boolean isBound){
        ReaderTtsHolder.getInstance().setMobileBound(isBound);
    }


    /**
     * 设置微信已经绑定
     * @param isBound
     */
    public static void setWxBound(boolean isBound){
        ReaderTtsHolder.getInstance().setWxBound(isBound);
    }

    /**
     * 核验手机号
     * @param activity
     * @param verifyListener
     */
    public static void verifyPhone(Activity activity,OnVerifyListener verifyListener) {
        // A fresh AliPayLogin is made on each call. onError is folded into the caller's onFail, so
        // callers never receive onError from this path.
        new AliPayLogin().loginWithAliPay(activity, new OnVerifyListener() {
            @Override
            public void onSuccess() {
                // Success calls the holder's onWechatBound before notifying the caller, the same
                // step bindWechat takes after a successful binding.
                ReaderTtsHolder.getInstance().onWechatBound();
                if (verifyListener != null){
                    verifyListener.onSuccess();
                }
            }

            @Override
            public void onFail(String str) {
                if (verifyListener != null){
                    verifyListener.onFail(str);
                }
            }

            @Override
            public void onError(String str) {
                if (verifyListener != null){
                    verifyListener.onFail(str);
                }
            }

            @Override
            public void onCancel2() {
                if (verifyListener != null){
                    verifyListener.onCancel2();
                }
            }
        });
    }


    /**
     * @Description 登录并获取授权
     */
    public static void loginWithAuth(Activity activity,OnLoginAuthListener authListener){
        // The null Activity is rejected before the throttle check, so this throws even inside the
        // 2000 ms window.
        if (activity == null) {
            throw new IllegalArgumentException("Activity is null");
        }
        // Example: with lastLoginTime 10,000 and now 11,500 the gap is 1,500, which is <= 2,000,
        // so the call returns and no listener is invoked at all. At 12,001 the gap is 2,001 and
        // the flow proceeds.
        if ((System.currentTimeMillis() - lastLoginTime) <= LOGIN_INTERVAL_MS) {
            return;
        }
        lastLoginTime = System.currentTimeMillis();
        // Uses the fixed login type "auth"; callers of this path cannot choose the type.
        ReaderTtsHolder.getInstance().login(activity, "auth", new OnUserLoginListener() {
            @Override
            public void onCancel() {
                if (authListener != null){
                    authListener.onCancel();
                }
            }

            @Override
            public void onFail(String str) {
                if (authListener != null){
                    authListener.onFail(str);
                }
            }

            @Override
            public void onSuccess() {
                // onLoginSuccess always fires first once login succeeds, even if binding later
                // fails. A caller can therefore get onLoginSuccess followed by onFail or onCancel.
                if (authListener != null){
                    authListener.onLoginSuccess();
                }

                // Already bound: authorisation is reported at once and the binding step is
                // skipped.
                if (ReaderTtsHolder.getInstance().isWxBound()){
                    if (authListener != null){
                        authListener.onAuthSuccess();
                    }
                }else {
                    // Binding failure and authorisation failure both map to onFail with their
                    // message, and authorisation cancel maps to onCancel.
                    new WechatBindHelper().bindWechat(activity, new OnBindWechatListener() {
                        @Override
                        public void onBindWechatSuccess() {
                            // onWechatBound runs before onAuthSuccess, in the same order as in
                            // bindWechat and verifyPhone.
                            ReaderTtsHolder.getInstance().onWechatBound();
                            if (authListener != null){
                                authListener.onAuthSuccess();
                            }
                        }

                        @Override
                        public void onBindWechatFail(String str) {
                            if (authListener != null){
                                authListener.onFail(str);
                            }
                        }


                        @Override
                        public void onWeChatAuthCancel() {
                            if (authListener != null){
                                authListener.onCancel();
                            }
                        }

                        @Override
                        public void onWeChatAuthFail(String str) {
                            if (authListener != null){
                                authListener.onFail(str);
                            }
                        }
                    });
                }
            }

            // A visitor result counts as failure in this flow. The caller gets onFail with a fixed
            // message and never gets onLoginSuccess.
            @Override
            public void onVisitor() {
                if (authListener != null){
                    authListener.onFail("登录失败");
                }
            }
        });

    }


    /**
     * @Description 绑定微信
     */
    public static void bindWechat(Activity activity, OnBindWechatListener bindListener) {
        // A new helper is made on each call. The only shared effect is the holder's onWechatBound
        // call on success.
        WechatBindHelper phoneLoginHelper = new WechatBindHelper();
        phoneLoginHelper.bindWechat(activity, new OnBindWechatListener() {
            @Override
            public void onBindWechatSuccess() {
                ReaderTtsHolder.getInstance().onWechatBound();
                if (bindListener != null){
                    bindListener.onBindWechatSuccess();
                }
            }

            @Override
            public void onBindWechatFail(String str) {
                if (bindListener != null){
                    bindListener.onBindWechatFail(str);
                }
            }



            @Override
            public void onWeChatAuthCancel() {
                if (bindListener != null){
                    bindListener.onWeChatAuthCancel();
                }
            }

            @Override
            public void onWeChatAuthFail(String str) {
                if (bindListener != null){
                    bindListener.onWeChatAuthFail(str);
                }
            }
        });
    }

}
