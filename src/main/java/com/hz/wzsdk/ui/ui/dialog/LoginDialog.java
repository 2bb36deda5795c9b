/*
 * Prompts the user to bind a WeChat account. Tapping the login button starts a bind operation
 * through QuickManager and dismisses the dialog at once, without waiting for the result. On
 * failure the operation's listener toasts the returned message. On success it toasts a
 * bind-success string and calls LoginCallback.onLoginSuccess if a callback was given. The Activity
 * is kept in its own field because QuickManager.startWithAndroid takes it as its first argument.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class LoginDialog extends AdDialog {
    private LoginCallback callback;
    private Activity activity;
    private TextView loginButton;

    public LoginDialog(Activity activity, LoginCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected void initData() {
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bind is started before dismiss(). Its listener may fire after the dialog has
                // closed, so the listener code must not touch this dialog's views.
                startWechatBind();
                dismiss();
            }
        });
    }

    private void startWechatBind() {
        // Sends the OPERATE_BIND_WECHAT operation with an empty third argument. Only onFail and
        // onSuccess react; the reward, ad-info and video callbacks are left empty.
        QuickManager.INSTANCE.startWithAndroid(activity, "OPERATE_BIND_WECHAT", "", new QuickManager.OperateListener() {
            @Override
            public void onFail(String code, String msg) {
                ToastUtils.toast(msg);
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.toast(R.string.hzwz_text_bind_success);
                // The success toast is shown whether or not a callback was supplied.
                if (callback != null) {
                    callback.onLoginSuccess();
                }
            }

            @Override
            public void onRewardResult(boolean isVideoEnd) {

            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_login;
    }

    @Override
    protected void bindViews() {
        loginButton = findViewById(R.id.tv_login);
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    public interface LoginCallback {
        void onLoginSuccess();
    }
}
