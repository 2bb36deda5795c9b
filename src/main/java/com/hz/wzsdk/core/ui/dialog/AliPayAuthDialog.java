/*
 * Shows a non-cancellable, centred dialog that runs the Alipay authorization flow when OK is
 * tapped and reports the outcome through AuthCallback. A user who is not logged in first logs in,
 * then fetches user info. If that info shows Alipay is already bound, success is reported
 * immediately; otherwise phone verification runs first. A user who is already logged in goes
 * straight to phone verification. Success calls callback.onSuccess and dismisses the dialog.
 * Failures and cancellations along the way only show a toast, which leaves the dialog open for
 * another try. The cancel button calls callback.cancel and then dismisses.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.MineInfo;

/**
 * 支付宝授权弹窗
 */
public class AliPayAuthDialog extends AdDialog {

    private String message;

    /**
     * May be null; every call site checks it before use.
     */
    private AuthCallback callback;

    private TextView cancelView, okView;

    public AliPayAuthDialog(Activity activity, String message,
                            AuthCallback callback) {
        super(activity);
        this.message = message;
        this.callback = callback;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_alipay_auth_tips;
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

    @Override
    protected void bindViews() {
        cancelView = findViewById(R.id.tv_cancel);
        okView = findViewById(R.id.tv_ok);
    }

    /**
     * The callback is notified before the dialog is dismissed.
     */
    private void onCancelClick(View view) {
        if (callback != null) callback.cancel();
        dismiss();
    }

    @Override
    protected void initData() {
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blocks rapid repeat taps, which could otherwise start several overlapping login
                // or verification flows.
                if (ClickUtils.isFastDoubleClick(view)) return;

                if (!HZWzLogin.isLoggedIn()) {
                    HZWzLogin.login(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {
                        @Override
                        public void onSuccess() {
                            UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoCallback() {
                                @Override
                                public void onSuccess(MineInfo info) {
                                    // An alipayBind value of 1 is treated as already bound, so
                                    // phone verification is skipped and success is reported
                                    // directly.
                                    if (info.getAlipayBind() == 1) {
                                        if (callback != null) {
                                            callback.onSuccess();
                                            dismiss();
                                        }
                                    } else {
                                        HZWzLogin.verifyPhone(activityRef.get(), new HZWzLogin.OnVerifyListener() {
                                            @Override
                                            public void onSuccess() {
                                                // No callback is passed to refreshUserInfo, so
                                                // success is reported without waiting for or using
                                                // the refreshed info.
                                                UserInfoManager.getInstance().refreshUserInfo();

                                                if (callback != null) {
                                                    callback.onSuccess();
                                                    dismiss();
                                                }
                                            }

                                            @Override
                                            public void onFail(String msg) {
                                                ToastUtils.toast(msg);
                                            }

                                            @Override
                                            public void onError(String msg) {
                                                ToastUtils.toast(msg);
                                            }

                                            @Override
                                            public void onCancel2() {
                                                ToastUtils.toast("授权取消");
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void onFail(String msg) {
                                    ToastUtils.toast(msg);
                                }
                            });
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.toast(msg);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.toast("登录取消");
                        }

                        // A visitor login triggers nothing: no toast, no callback, and the dialog
                        // stays open.
                        @Override
                        public void onVisitor() {

                        }
                    });
                } else {
                    // An already-logged-in user skips the alipayBind check and always goes through
                    // phone verification.
                    HZWzLogin.verifyPhone(activityRef.get(), new HZWzLogin.OnVerifyListener() {
                        @Override
                        public void onSuccess() {
                            UserInfoManager.getInstance().refreshUserInfo();

                            if (callback != null) {
                                callback.onSuccess();
                                dismiss();
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.toast(msg);
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.toast(msg);
                        }

                        @Override
                        public void onCancel2() {
                            ToastUtils.toast("授权取消");
                        }
                    });
                }
            }
        });

        cancelView.setOnClickListener(view -> onCancelClick(view));
    }

    /**
     * onSuccess is called once authorization completes, just before the dialog is dismissed.
     * cancel is called only from the cancel button, not from login or verification failures.
     */
    public interface AuthCallback {
        void onSuccess();

        void cancel();
    }
}
