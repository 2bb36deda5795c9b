/*
 * Non-cancellable centred dialog shown after a successful exchange. bindViews puts the caller's
 * suffix text on the amount view. The withdrawal button dismisses the dialog and routes through
 * QuickManager to "WITHDRAWAL". All three AdDialog flags are turned on, as in
 * ExchangeFailedDialog.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class ExchangeSucceededDialog extends AdDialog {
    private String suffixText;
    private MultipleTextView amountView;

    public ExchangeSucceededDialog(Activity activity, String suffixText) {
        super(activity);
        this.suffixText = suffixText;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentView(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exchange_succ_layout;
    }

    @Override
    protected void bindViews() {
        amountView = findViewById(R.id.mtv_amount);
        // Only the suffix is set on the amount view; this class never sets the amount itself.
        amountView.setSuffixText(suffixText);
    }

    /**
     * Dismisses before navigating, using the activity held by activityRef.
     */
    private void goToWithdrawal(View v) {
        dismiss();
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "WITHDRAWAL");
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_withdrawal).setOnClickListener(this::goToWithdrawal);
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
}
