/*
 * Shows a non-cancellable, centred dialog for a withdrawal moved to balance, with record and bind
 * buttons that each close it before acting. The record button only notifies the listener. The bind
 * button starts the WITHDRAWAL operation through QuickManager and then notifies. Both buttons are
 * looked up in bindViews and wired in initData, so that order is required.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 提现到余额
 */
public class WithdrawalToBalanceDialog extends AdDialog {

    public interface WithdrawalToBalanceListener {
        void onRecordClick();

        void onBindClick();
    }

    private Button recordButton;
    private Button bindButton;

    /**
     * Optional; both button handlers check it for null, so a dialog without one still closes on
     * either press.
     */
    private WithdrawalToBalanceListener listener;

    public WithdrawalToBalanceDialog(Activity context) {
        super(context);

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0.85);
    }

    @Override
    protected void initData() {
        // The record button closes the dialog and notifies the listener.
        recordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onRecordClick();
                }
            }
        });

        bindButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The operation is launched before onBindClick is called, so the listener runs
                // after the WITHDRAWAL screen has been requested.
                QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "WITHDRAWAL");
                if (listener != null) {
                    listener.onBindClick();
                }
            }
        });
    }

    public void setListener(WithdrawalToBalanceListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_to_balance;
    }

    @Override
    protected void bindViews() {
        // These ids must exist in dialog_withdrawal_to_balance; otherwise findViewById returns
        // null and initData cannot attach the handlers.
        recordButton = findViewById(R.id.btn_withdrawal_failed_record);
        bindButton = findViewById(R.id.btn_withdrawal_failed_bind);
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
