/*
 * Drives a phone-number login: it first asks the UMVerify one-click service for a login token, and
 * falls back to an SMS code dialog when that fails, when the user switches away, or when
 * verifyHelper could not be set up. launch builds the helper, whose constructor prepares the SMS
 * dialog chosen by ContentConfig.getWz_sdk_type() and the UMVerify auth page, then starts step 3.
 * tokenListener and the SmsLoginPresenter callbacks feed results back through handleLoginStep,
 * dismissDialogs and the caller's LoginCallback. The SMS dialogs, the auth page and the progress
 * dialog are shared state, so most paths close them all before showing the next screen or
 * reporting a result.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.UmengInit;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.entity.login.UserInfo;
import com.hz.wzsdk.core.login.SmsLoginPresenter;
import com.hz.wzsdk.core.bll.login.authpage.BaseAuthPage;
import com.hz.wzsdk.core.ui.dialog.login.FullLoginDialog;
import com.hz.wzsdk.core.ui.dialog.login.LoginPhoneFloatDialog;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;

/**
 * Acts as the view callback of its own SmsLoginPresenter; instances are made only through launch,
 * because the constructor is private.
 */
public class LoginPhoneHelper implements LoginContract.LoginViewContracts.LoginViewCallback{

    private static final String logTag="LoginPhoneHelper";
    private Activity activity;
    private String from;
    /**
     * Auth page built over verifyHelper; both token callbacks release it once a result arrives.
     */
    private BaseAuthPage verifyManager;
    private UMVerifyHelper verifyHelper;
    private LoginCallback loginCallback;
    public SmsLoginPresenter smsPresenter;

    protected FullLoginDialog fullLoginDialog;
    protected LoginPhoneFloatDialog floatDialog;
    /**
     * Send-code button of whichever SMS dialog was built; getSmsCodeSuccess looks it up again
     * through findSmsButton if it is still null.
     */
    TextView smsButton = null;

    /**
     * Registered with UMVerifyHelper as both the token listener and the auth listener, so every
     * one-click result arrives here.
     */
    private final UMTokenResultListener tokenListener = new UMTokenResultListener() {
        @Override
        public void onTokenSuccess(String result) {
            try {
                UMTokenRet tokenRet = UMTokenRet.fromJson(result);
                // A result that cannot be parsed is treated like a failure and falls back to the
                // SMS dialog (step 2).
                if (tokenRet == null) {
                    SdkLogger.error2(logTag, "UMVerify, onTokenSuccess, tokenRet is null");
                    LoginPhoneHelper.this.handleLoginStep(2);
                    return;
                } else {
                    SdkLogger.error2(logTag, "UMVerify, onTokenSuccess, tokenRet: " + tokenRet.getCode());
                }

                // Only this code, which the log marks as a successful token fetch, continues; any
                // other code is logged and otherwise ignored.
                if ("600000".equals(tokenRet.getCode())) {
                    SdkLogger.error2(logTag, "UMVerify, onTokenSuccess, 获取token成功: " + result);
                    if (verifyManager != null) {
                        verifyManager.release();
                    }
                    // The one-click page is closed before the token and the Umeng app id are
                    // handed to smsPresenter.loginByToken.
                    verifyHelper.quitLoginPage();
                    smsPresenter.loginByToken(UmengInit.getUmengConfig().appId, tokenRet.getToken());
                }
            } catch (Throwable e) {
                SdkLogger.warnTrace(logTag, "get token success, handle fail", e);
            }
        }

        @Override
        public void onTokenFailed(String result) {
            try {
                UMTokenRet tokenRet = UMTokenRet.fromJson(result);
                SdkLogger.info(logTag, "UMVerify, onTokenFailed, reason: " + result);

                // Per the inline note, 700000 means the user cancelled the popup; that case is
                // reported to the caller as a failure, while every other failure opens the SMS
                // fallback instead.
                if(tokenRet != null && TextUtils.equals(tokenRet.getCode(), "700000")){ //弹窗的时候被用户取消
                    if(loginCallback != null){
                        loginCallback.onFail("用户取消一键登录");
                    }
                }else {
                    handleLoginStep(2);
                }
                if (verifyManager != null) {
                    verifyManager.release();
                }

            } catch (Throwable e) {
                SdkLogger.warnTrace(logTag, "get token fail, handle fail", e);
            }
        }
    };

    /**
     * Both setup calls run before launch asks for a token, so the fallback dialog already exists
     * when step 2 is reached.
     */
    private LoginPhoneHelper(Activity activity, String from, LoginCallback loginCallback) {
        this.activity = activity;
        this.from = from;
        this.loginCallback = loginCallback;
        smsPresenter = new SmsLoginPresenter(this);
        showLoginDialog();
        initUMVerify();
    }
    /**
     * Prefers the float dialog's button and returns null when neither dialog has been built.
     */
    private TextView findSmsButton() {
        if (floatDialog != null) {
            return floatDialog.getSendSmsButton();
        }
        if (fullLoginDialog != null) {
            return fullLoginDialog.getSendSmsButton();
        }
        return null;
    }
    /**
     * Type 2 selects the float dialog and every other value selects the full-screen dialog, so
     * only one of the two dialogs is created here.
     */
    private void showLoginDialog() {

        if (ContentConfig.getWz_sdk_type() == 2) {
            // 浮窗登录
            showFloatDialog();
        } else {
            // 全屏登录
            initFullLoginDialog();
        }
    }
    private void showFloatDialog() {
        if (floatDialog == null) {
            floatDialog = new LoginPhoneFloatDialog(activity,from);
        }

        // Send and login actions go to the shared presenter; closing the dialog reports onCancel
        // to the caller.
        floatDialog.setSendSmsListener(new LoginPhoneFloatDialog.SendSmsListener() {
            @Override
            public void onSendSms(View button, String number) {
                smsPresenter.sendSmsCode(number);
            }
        }).setLoginListener(new LoginPhoneFloatDialog.LoginListener() {
            @Override
            public void onLogin(View button, String number, String code) {
                showProgress();
                smsPresenter.loginBySms( number, code);
            }
        }).setDismissListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(loginCallback != null ){
                    loginCallback.onCancel();
                }
            }
        });
        smsButton = floatDialog.getSendSmsButton();
    }
    /**
     * Entry point: step 3 starts the one-click token request right after construction.
     */
    public static void launch(Activity activity,String from, LoginCallback loginCallback){

        SdkLogger.error2(logTag,"launchLogin");
        LoginPhoneHelper loginPhoneHelper = new LoginPhoneHelper(activity,from,loginCallback);
        loginPhoneHelper.handleLoginStep(3);
    }

    /**
     * Returns early when the dialog already exists, so its listeners are wired only once.
     */
    private void initFullLoginDialog() {
        if (fullLoginDialog != null) {
            return;
        }
        fullLoginDialog = new FullLoginDialog( activity ,from);
        fullLoginDialog.setFrom("1")//全屏登录框
                .setSmsListener(new FullLoginDialog.SmsSendListener() {
                    @Override
                    public void onSendSms(View button, String number) {
                        smsPresenter.sendSmsCode(number);
                    }
                }).setLoginListener(new FullLoginDialog.PhoneLoginListener() {
            @Override
            public void onLogin(View button, String number, String code) {
                showProgress();
                smsPresenter.loginBySms(number, code);
            }
        }).setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(loginCallback != null ){
                    loginCallback.onCancel();
                }
            }
        });

        smsButton = fullLoginDialog.getSendSmsButton();
    }
    /**
     * Reports success first, then closes every dialog and the progress spinner.
     */
    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        if (loginCallback != null) {
            loginCallback.onSuccess(userInfo);
        }
        dismissDialogs();
        hideProgress();
    }

    @Override
    public void onToast(String string) {

    }

    @Override
    public void onToast() {

    }

    /**
     * Any failure during setup is only logged and can leave verifyHelper or verifyManager null;
     * handleLoginStep(3) then falls back to step 2 when verifyHelper is null.
     */
    protected void initUMVerify() {
        try {
            verifyHelper = UMVerifyHelper.getInstance(activity, tokenListener);
            verifyHelper.setAuthListener(tokenListener);
            verifyHelper.setLoggerEnable(AppUtils.isAppDebug());
            verifyHelper.setAuthSDKInfo(UmengInit.getUmengConfig().appSecret);

            verifyManager = BaseAuthPage.create2(activity, verifyHelper);
            // When the auth page signals a switch, the SMS fallback (step 2) is shown.
            verifyManager.setSwitchListener(new BaseAuthPage.SwitchListener() {
                @Override
                public void onSwitch() {
                    LoginPhoneHelper.this.handleLoginStep(2);
                }
            });
            verifyManager.configure();
        } catch (Throwable e) {
            SdkLogger.warnThrowable("login dialog manager, initUMVerify fail", e);
        }
    }
    public void hideProgress() {
        CustomProgressDialog.disMissDialog();
    }

    /**
     * Shown when an SMS login is submitted; hidden again by the success, failure and error
     * callbacks.
     */
    public void showProgress() {
        CustomProgressDialog.show(activity);
    }

    /**
     * A rejected login is shown as a toast and passed to the caller, but no dialog is dismissed
     * here, so the SMS dialog stays open for another try.
     */
    @Override
    public void onLoginFailed(String error) {
        hideProgress();
        ToastUtils.toast(error);
        if(loginCallback != null){
            loginCallback.onFail(error);
        }

    }

    /**
     * Unlike onLoginFailed, an error never reaches the caller; it reopens the SMS fallback
     * instead.
     */
    @Override
    public void onLoginError(String error) {
        hideProgress();
        handleLoginStep(2);
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void onRequestError(String error) {

    }

    /**
     * Runs a 60000 ms countdown on the send button: each tick disables it with the alternate
     * background and shows the remaining seconds, and the finish restores the original background,
     * sets the re-acquire text and enables it again.
     */
    @Override
    public void getSmsCodeSuccess() {
        if (smsButton == null) {
            smsButton = findSmsButton();
        }
        if (smsButton != null) {
            smsPresenter.startCountdown(60000L, new SmsLoginPresenter.CountdownListener() {
                @Override
                public void onTick(int second) {
                    smsButton.setEnabled(false);
                    smsButton.setBackground(activity.getDrawable(R.drawable.shape_common_button_r12_bg2));
                    // Only the text update is skipped once the activity is finishing; the enabled
                    // state and background still change.
                    if (!activity.isFinishing()) {
                        smsButton.setText(String.format(activity.getResources().getString(R.string.wz_login_sms_sceond), second));
                    }
                }

                @Override
                public void onFinish() {
                    smsButton.setText(R.string.wz_login_sms_reacquire);
                    smsButton.setBackground(activity.getDrawable(R.drawable.shape_common_button_r12_bg));
                    smsButton.setEnabled(true);
                }
            });
        }
    }
    /**
     * Always closes every dialog and the one-click page first. Step 2 shows the SMS fallback: sdk
     * types 0 and 1 show the full-screen dialog, and any other type enqueues the float dialog with
     * DialogQueueManager. Step 3 requests a one-click token with 2000 as its timeout argument, or
     * falls back to step 2 if verifyHelper was never created. Any other step value only dismisses.
     */
    protected void handleLoginStep(int step) {
        dismissDialogs();
        if (step == 2) {
            if (ContentConfig.getWz_sdk_type() == 1 ||
                    ContentConfig.getWz_sdk_type() == 0) {
                //接入全屏登录，直接显示全屏登录窗口
                fullLoginDialog.show();
            } else {
                //接入悬浮窗登录，并且预登录失败，则显示悬浮窗登录
                DialogQueueManager.INSTANCE.addTask(this.activity, floatDialog, true);
            }
        }else if (step == 3){
            SdkLogger.error2(logTag,"getLoginToken");
            if (verifyHelper == null) {
                handleLoginStep(2);
                return;
            }
            verifyHelper.getLoginToken(activity,2000);
        }
    }
    //接入短信登录
    @Override
    public void onSmsLoginSuccess(UserInfo userInfo) {
        // The caller hears of success only when a user with a non-empty HzToken comes back;
        // otherwise the dialogs still close and no callback runs.
        hideProgress();
        if (loginCallback != null && userInfo != null && !TextUtils.isEmpty(userInfo.getHzToken())) {
            loginCallback.onSuccess(userInfo);
        }
        dismissDialogs();
    }
    /**
     * The null checks let this run before either dialog or verifyHelper exists, as in the first
     * handleLoginStep(3) call.
     */
    protected void dismissDialogs() {
        if (fullLoginDialog != null) {
            fullLoginDialog.dismiss();
        }
        if(floatDialog !=null){
            floatDialog.dismiss();
        }

        if (verifyHelper != null) {
            verifyHelper.quitLoginPage();
            verifyHelper.hideLoginLoading();
        }
    }
    /**
     * Outcome callbacks for the launcher: onCancel comes from closing a dialog, onFail from a
     * rejected login or a cancelled one-click popup, and onSuccess carries the logged-in user.
     */
    public interface LoginCallback{

        void onSuccess(UserInfo userInfo);
        void onCancel();
        void onFail(String errorMsg);
    }

}
