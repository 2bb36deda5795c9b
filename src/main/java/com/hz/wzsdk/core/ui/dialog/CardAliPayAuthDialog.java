/*
 * Shows a dialog that can't be dismissed from outside. It displays a withdrawal amount, and its OK
 * button makes sure the user is logged in and verified before reporting success through
 * AuthCallback. A user who isn't logged in goes through login, and then the user info is fetched.
 * If Alipay is already bound, the dialog confirms at once; otherwise phone verification runs
 * first. A logged-in user goes straight to phone verification. Failures and cancels on these paths
 * only show a toast and leave the dialog open, so the user can tap OK again.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;

/**
 * 支付宝授权弹窗
 */

public class CardAliPayAuthDialog extends AdDialog {

    /**
     * Button that starts the login and verification flow. It is looked up in bindViews and given
     * its listener in initData, so bindViews must run before initData.
     */
    private TextView okButton;
    private MultipleTextView amountView;
    /**
     * Amount passed in by the caller. It is only used for display in amountView and plays no part
     * in the confirm flow.
     */
    private float amount;

    /**
     * May be null; every call on it in this class is guarded by a null check.
     */
    private AuthCallback callback;

    /**
     * Receives the outcome. onConfirm follows successful login and verification; cancel is called
     * only when the close button is tapped.
     */
    public interface AuthCallback {
        void onConfirm();

        void cancel();
    }

    public CardAliPayAuthDialog(Activity activity, float amount,AuthCallback callback) {
        super(activity);
        // The amount and callback are stored before showWithGravity is called, so both are already
        // set when showing begins.
        this.amount = amount;
        this.callback = callback;
        // With both touch-outside and back cancelling turned off, the callback hears about the
        // dialog only through the OK or close buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_card_alipay_auth;
    }

    @Override
    protected void bindViews() {
        okButton = findViewById(R.id.tv_ok);
        amountView = findViewById(R.id.tv_amount);
        // The amount goes through WithdrawalFormatter before display rather than being shown as
        // the raw float.
        amountView.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(amount));

    }

    /**
     * Notifies cancel before dismissing, so the callback runs while the dialog is still showing.
     */
    private void onCancelClick(View view){
        if (callback != null) {
            callback.cancel();
        }
        dismiss();
    }

    @Override
    protected void initData() {
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap that ClickUtils reports as a fast repeat is dropped, so one double tap
                // cannot start two login or verification requests.
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }
                // Two paths follow. Logged-out users log in and then have their Alipay binding
                // checked. Logged-in users go directly to phone verification without that check.
                if (!HZWzLogin.isLoggedIn()) {
                    // Not logged in: log in first, then authorize only if Alipay is not yet bound
                    HZWzLogin.login(activityRef.get(), "", new HZWzLogin.OnUserLoginListener() {
                        @Override
                        public void onSuccess() {
                            // User info is requested after login because the Alipay bind status is
                            // read from the returned MineInfo.
                            UserInfoManager.getInstance().requestUserInfo(new UserInfoManager.UserInfoCallback() {
                                                                                     @Override
                                                                                     public void onFail(String msg) {
                                                                                         ToastUtils.toast(msg);
                                                                                     }

                                                                                     @Override
                                                                                     public void onSuccess(MineInfo userInfo) {
                                                                                         // Only the value 1 counts as bound here; any other
                                                                                         // value, including 0, leads to the phone
                                                                                         // verification branch.
                                                                                         if (userInfo.getAlipayBind() == 1) {
                                                                                             dismiss();
                                                                                             if (callback != null) {
                                                                                                 callback.onConfirm();
                                                                                             }
                                                                                         } else {
                                                                                             HZWzLogin.verifyPhone(activityRef.get(), new HZWzLogin.OnVerifyListener() {
                                                                                                 @Override
                                                                                                 public void onSuccess() {
                                                                                                     // Asks UserInfoManager to refresh the user info
                                                                                                     // before confirming, so later readers can see the
                                                                                                     // state changed by verification.
                                                                                                     UserInfoManager.getInstance().refreshUserInfo();
                                                                                                     dismiss();
                                                                                                     if (callback != null) {
                                                                                                         callback.onConfirm();
                                                                                                     }
                                                                                                 }

                                                                                                 @Override
                                                                                                 public void onFail(String msg) {
                                                                                                     // Verification failure only shows the message; the
                                                                                                     // dialog stays open and the callback is not told.
                                                                                                     ToastUtils.toast(msg);
                                                                                                 }

                                                                                                 @Override
                                                                                                 public void onError(String msg) {
                                                                                                     ToastUtils.toast(msg);
                                                                                                 }

                                                                                                 @Override
                                                                                                 public void onCancel2() {
                                                                                                     // Cancelling verification also keeps the dialog open
                                                                                                     // for another try.
                                                                                                     ToastUtils.toast("授权取消");
                                                                                                 }
                                                                                             });
                                                                                         }
                                                                                     }
                                                                                 }

                            );
                        }

                        @Override
                        public void onCancel() {
                            // A cancelled or failed login leaves the dialog open and sends nothing
                            // to the callback.
                            ToastUtils.toast("登录取消");
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.toast(msg);
                        }

                        @Override
                        public void onVisitor() {

                        }
                    });
                } else {
                    // The user is already logged in, so verification starts immediately.
                    HZWzLogin.verifyPhone(activityRef.get(), new HZWzLogin.OnVerifyListener() {
                        @Override
                        public void onSuccess() {
                            // Same refresh as in the logged-out path, done before onConfirm so the
                            // callback runs after the refresh is requested.
                            UserInfoManager.getInstance().refreshUserInfo();
                            if (callback != null) {
                                callback.onConfirm();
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
        // closeButton comes from AdDialog. This is the only place in this class where cancel is
        // reported.
        closeButton.setOnClickListener(view -> {
            onCancelClick(view);
        });
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }
}
