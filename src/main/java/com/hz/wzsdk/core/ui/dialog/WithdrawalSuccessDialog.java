/*
 * Shows a non-cancellable, centred withdrawal-success dialog built from the amount, fee and reason
 * strings passed to the constructor. bindViews decides which amount and fee views appear and sets
 * the reason text. initData wires the continue view to close the dialog while ignoring rapid
 * repeat taps.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.R;

/**
 * 提现成功
 */
public class WithdrawalSuccessDialog extends AdDialog {

    /**
     * Raw display strings: a null amount hides the amount row, the fee must parse as a float when
     * non-empty, and the reason is shown as given.
     */
    private String amount;
    private String fee;
    private String reason;

    private MultipleTextView amountView;
    private TextView arriveBubbleView;
    private MultipleTextView feeView;
    private TextView continueView;

    public WithdrawalSuccessDialog(Activity context, String amount, String fee, String reason) {
        super(context);

        this.amount = amount;
        this.fee = fee;
        this.reason = reason;

        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0.85);
    }

    private void onCloseClick(View view) {
        // A tap that ClickUtils reports as a fast repeat is dropped, so a burst of taps triggers
        // only one dismissal.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }

        dismiss();
    }

    @Override
    protected void initData() {
        continueView.setOnClickListener(view -> onCloseClick(view));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_success;
    }

    @Override
    protected void bindViews() {
        amountView = findViewById(R.id.mtv_withdrawal_amount);
        // Only null hides the amount; an empty string still shows the row, with empty content.
        if (amount == null) {
            amountView.setVisibility(View.GONE);
        } else {
            amountView.setVisibility(View.VISIBLE);
            amountView.setContentText(amount);
        }

        arriveBubbleView = findViewById(R.id.tv_arrive_bubble);
        feeView = findViewById(R.id.mtv_withdrawal_fee);
        // The fee row and arrival bubble become visible only when fee is non-empty and parses
        // above zero. For example, "1.5" shows "￥1.5", while "0" or "" leaves both views as the
        // layout defines them. A non-numeric fee makes Float.parseFloat throw
        // NumberFormatException.
        if (!TextUtils.isEmpty(fee) && Float.parseFloat(fee) > 0) {
            arriveBubbleView.setVisibility(View.VISIBLE);
            feeView.setVisibility(View.VISIBLE);
            feeView.setContentText("￥" + fee);
        }

        continueView = findViewById(R.id.tv_continue);

        TextView reasonView = findViewById(R.id.tv_reason);
        reasonView.setText(reason);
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
