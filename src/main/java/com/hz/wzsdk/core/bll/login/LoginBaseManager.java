/*
 * Base for login handling that owns a UserSessionPresenter and receives its callbacks.
 * setLogoutListener registers a listener and starts logout, and the presenter answers through
 * onLoginResult. On success, onLoginResult saves the new token, clears the mobile-bound flag,
 * closes the loading dialog and notifies the listener. onUserCheckResult refreshes the mobile and
 * WeChat binding flags, and the loading helpers wrap CustomProgressDialog.
 */
package com.hz.wzsdk.core.bll.login;

import android.app.Activity;

import com.hz.sdk.core.SdkInfo;
import com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog;
import com.hz.wzsdk.core.LoginContract;
import com.hz.wzsdk.core.entity.login.UserCheckBean;
import com.hz.wzsdk.core.login.UserSessionPresenter;

import java.lang.ref.WeakReference;

/**
 * 用户登录类
 */
public class LoginBaseManager implements LoginContract.LoginViewContracts.LoginCallback {
    protected WeakReference<Activity> activityRef;
    /**
     * 判断用户手机号是否绑定
     */
    protected boolean mobileBound;
    /**
     * 判断是否绑定微信
     */
    protected boolean wxBound;

    private OnLogoutListener logoutListener;
    public UserSessionPresenter loginController;

    protected LoginBaseManager() {
        // Passing this makes this object the presenter's callback, so presenter results land in
        // the overrides below.
        loginController = new UserSessionPresenter(this);
    }

    public interface OnLogoutListener {
        void onSuccess();
        void onFail();
    }

    public void setLogoutListener(OnLogoutListener listener) {
        // Register the listener before starting logout, because the logout result arrives through
        // onLoginResult, which reads this reference. It is held strongly: callers pass an
        // anonymous listener that nothing else keeps until the answer arrives.
        logoutListener = listener;
        loginController.logout();
    }

    public void setWxBound(boolean wxBound) {
        this.wxBound = wxBound;
    }

    public boolean isWxBound() {
        return wxBound;
    }

    public boolean isMobileBound() {
        return mobileBound;
    }

    public void setMobileBound(boolean mobileBound) {
        this.mobileBound = mobileBound;
    }
    public void dismissDialog() {
        CustomProgressDialog.disMissDialog();
    }

    public void showLoading()
    {
        // activityRef is never assigned in this class, so it must be set before showLoading is
        // called.
        CustomProgressDialog.show(activityRef.get());
    }

    public void hideLoading()
    {
        dismissLoadingDialog();
    }
    public void dismissLoadingDialog() {
        CustomProgressDialog.disMissDialog();
    }


    /**
     * 保存结果并通知退出登录监听
     *
     * @param isSuccess
     * @param token
     */

    @Override
    public void onLoginResult(boolean isSuccess, String token) {
        if (isSuccess) {
            SdkInfo.saveToken(token);
            // After a successful logout the session starts with no phone known to be bound, until
            // a later user check sets the flag again.
            setMobileBound(false);
            dismissLoadingDialog();
            if (logoutListener != null) {
                logoutListener.onSuccess();
            }
        } else {
            if (logoutListener != null) {
                logoutListener.onFail();
            }
        }
    }

    @Override
    public void onUserCheckResult(UserCheckBean entity) {
        // A null entity leaves both flags as they were; otherwise a value of 1 means bound and any
        // other value means unbound.
        if (entity != null) {
            setMobileBound(entity.getMobileBind() == 1);
            setWxBound(entity.getWxBind() == 1);
        }
    }

    /**
     * These handlers are empty, so presenter errors, cancels and toasts have no effect here unless
     * a subclass overrides them.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onRequestError(String msg) {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onToast() {

    }

    @Override
    public void onToast(String msg) {

    }

}
