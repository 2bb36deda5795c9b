/*
 * Runs a phone-number login and reports the outcome to one caller-supplied listener held in a
 * field. login answers success at once when a mobile number is already bound. Otherwise it opens
 * the phone login flow, saves the returned token, sets the bound flags, then asks the login
 * controller to check the user and refreshes the black-list info. Cancel and user-check callbacks
 * from LoginBaseManager answer whatever listener is still held and then drop it.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;

import com.hz.sdk.core.SdkInfo;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.core.bll.BlackManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.entity.login.UserInfo;

import java.lang.ref.WeakReference;

/**
 * Phone-login entry that holds one pending login listener. Success, cancel and the user check
 * answer it and clear it; a failed attempt is passed on and keeps it, as the login dialog stays
 * open for another try.
 */
public class ReaderTtsHolder extends LoginBaseManager {
    private HZWzLogin.OnUserLoginListener loginListener;
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ReaderTtsHolder instance;

    private ReaderTtsHolder() {

    }

    public static ReaderTtsHolder getInstance() {
        if (instance == null) {
            instance = new ReaderTtsHolder();
        }
        return instance;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // The held login listener is also a silence listener, so a cancel reported by the base
        // manager reaches it as onVisitor rather than onCancel.
        HZWzLogin.OnUserLoginSilenceListener silenceListener = loginListener;
        if (silenceListener != null) {
            silenceListener.onVisitor();
        }
        loginListener = null;
    }

    @Override
    public void onError(String errMsg) {
    }

    @Override
    public void onRequestError(String errMsg) {
    }

    @Override
    public void onUserCheckResult(UserCheckBean userCheckBean) {
        super.onUserCheckResult(userCheckBean);
        // Any listener still held here, such as one kept by an "auth" phone login, gets success
        // when the user check result arrives; clearing it afterwards stops a second answer.
        HZWzLogin.OnUserLoginSilenceListener silenceListener = loginListener;
        if (silenceListener != null) {
            silenceListener.onSuccess();
        }
        loginListener = null;
    }

    public void login(final Activity activity, final String type, HZWzLogin.OnUserLoginListener listener) {
        // Held weakly so a pending login does not keep the Activity reachable.
        activityRef = new WeakReference<>(activity);
        loginListener = listener;
        // Already bound: no phone login UI is shown, and the listener is answered synchronously
        // before login returns.
        if (isMobileBound()) {
            listener.onSuccess();
            loginListener = null;
            return;
        }
        LoginPhoneHelper.launch(activity, type, new LoginPhoneHelper.LoginCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                SdkLogger.logDebug("LOGIN", "LoginPhoneHelper ===> userInfo : " + userInfo.toString());
                // The token is saved and the flags are set before the listener is told, so code
                // reacting to onSuccess already sees the new token; wxBound is reset until
                // onWechatBound sets it again.
                SdkInfo.HzParameter.saveToken(userInfo.getHzToken());
                mobileBound = true;
                wxBound = false;
                // For "auth" the listener is kept and answered later
                if (!"auth".equals(type)) {
                    if (loginListener != null) {
                        loginListener.onSuccess();
                    }
                    loginListener = null;
                }
                // Runs after every successful phone login, "auth" included.
                loginController.checkUser();

                BlackManager.getInstance().refreshBlackInfo();
            }

            @Override
            public void onCancel() {
                SdkLogger.logDebug("LOGIN", "LoginPhoneHelper ===> onCancel");
                if (loginListener != null) {
                    loginListener.onCancel();
                }
                loginListener = null;
            }

            @Override
            public void onFail(String error) {
                SdkLogger.logDebug("LOGIN", "LoginPhoneHelper ===> onFail");
                if (loginListener != null) {
                    loginListener.onFail(error);
                }
            }
        });
    }

    /** WeChat is bound to the logged-in account now (after a bind or a verification). */
    public void onWechatBound() {
        setWxBound(true);
    }
}
