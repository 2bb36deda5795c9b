/*
 * Shows a non-cancellable, centred failed-withdrawal dialog whose bind button closes it and starts
 * the OPERATE_BIND_WECHAT operation through QuickManager. The operation reports back through an
 * OperateListener. A failure toasts the returned message, and a success toasts a fixed
 * bind-success text and then calls the WithdrawalFailedListener, if one is set. The hideActions
 * flag passed to the constructor lets bindViews hide the action buttons.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 提现失败
 */
public class WithdrawalFailedDialog extends AdDialog {

    public interface WithdrawalFailedListener {
        void onBindSuccess();
    }

    private Button recordButton;
    private Button bindButton;

    private WithdrawalFailedListener listener;

    /**
     * When true, bindViews hides the bind button, so the dialog only informs and offers no bind
     * action.
     */
    private boolean hideActions;

    public WithdrawalFailedDialog(Activity context, boolean hideActions) {
        super(context);

        this.hideActions = hideActions;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0.85);
    }

    @Override
    protected void initData() {
        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The dialog is dismissed before the operation starts, so the outcome callbacks
                // below run with it already closed. activityRef.get() supplies the host activity
                // at click time.
                dismiss();
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(),
                        "OPERATE_BIND_WECHAT", "",
                        new QuickManager.OperateListener() {
                            // A failure only shows the message from the operation and does not
                            // call the dialog listener.
                            @Override
                            public void onFail(String errorCode, String msg) {
                                ToastUtils.toast(msg);
                            }

                            @Override
                            public void onSuccess(String msg) {
                                // Success shows the toast first and then notifies; with no
                                // listener set, only the toast appears.
                                ToastUtils.toast(R.string.hzwz_text_bind_success);
                                if (listener != null) {
                                    listener.onBindSuccess();
                                }
                            }

                            // The ad, reward and video callbacks do nothing for this operation.
                            @Override
                            public void onAdInfo(WzAdInfo info) {
                            }

                            @Override
                            public void onRewardResult(boolean success) {
                            }

                            @Override
                            public void onVideoPlayComplete() {
                            }
                        });
            }
        });
    }

    /**
     * Read when the bind operation succeeds, so it can be set at any point before that callback.
     */
    public void setListener(WithdrawalFailedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_failed;
    }

    @Override
    protected void bindViews() {
        bindButton = findViewById(R.id.btn_withdrawal_failed_bind);

        // Checked after the bind button is looked up, because hiding it needs the bound view.
        if (hideActions) {
            // recordButton is never bound from the layout
            if (recordButton != null) {
                recordButton.setVisibility(View.GONE);
            }
            bindButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isCountdownEnabled() {
        return true;
    }

    @Override
    protected boolean shouldShowIntervals() {
        return true;
    }

    @Override
    protected boolean isCloseVisible() {
        return true;
    }
}
