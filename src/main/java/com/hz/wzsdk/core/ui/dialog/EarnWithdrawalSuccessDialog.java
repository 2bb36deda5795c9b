/*
 * Shows a withdrawal success message with an optional amount and an optional fee-arrival row, plus
 * a continue button that dismisses. Each constructor sets up the same non-cancellable centered
 * dialog. They differ only in which of fee and type they fill. bindViews picks the description
 * text from type and shows the fee row only for a positive fee.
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

public class EarnWithdrawalSuccessDialog extends AdDialog {

    private TextView continueView;
    private TextView descView;
    private MultipleTextView amountView;
    private TextView bubbleView;
    private MultipleTextView feeView;
    private String amount;
    /**
     * Only the value 1 changes the description; the first two constructors always set 0.
     */
    private int type;
    private String fee;

    public EarnWithdrawalSuccessDialog(Activity context, String amount) {
        super(context);
        this.amount = amount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        this.type = 0;
    }

    /**
     * Only this constructor sets fee; the others leave it null, which keeps the fee row hidden.
     */
    public EarnWithdrawalSuccessDialog(Activity context, String amount, String fee) {
        super(context);
        this.amount = amount;
        this.fee = fee;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        this.type = 0;
    }

    public EarnWithdrawalSuccessDialog(Activity context, String amount, int type) {
        super(context);
        this.amount = amount;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        showWithGravity(Gravity.CENTER, 0.85f);
        this.type = type;
    }

    private void onContinueClick(View view) {
        // Fast repeat taps are ignored, so one tap dismisses once.
        if (ClickUtils.isFastDoubleClick(view)) {
            return;
        }
        dismiss();
    }

    @Override
    protected void initData() {
        // continueView is assigned in bindViews, so this relies on bindViews running before
        // initData.
        continueView.setOnClickListener(v -> onContinueClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_earn_withdrawal_success;
    }

    @Override
    protected void bindViews() {
        continueView = findViewById(R.id.tv_continue);
        descView = findViewById(R.id.tv_withdrawal_desc);
        amountView = findViewById(R.id.mtv_withdrawal_amount);
        // type 1 selects desc3; any other value, including 0, selects desc1.
        if (type == 1) {
            descView.setText(getContext().getResources().getString(R.string.hzwz_text_earn_withdrawal_success_desc3));
        } else {
            descView.setText(getContext().getResources().getString(R.string.hzwz_text_earn_withdrawal_success_desc1));
        }
        if (amount == null) {
            amountView.setVisibility(View.GONE);
        } else {
            amountView.setVisibility(View.VISIBLE);
            amountView.setContentText(amount);
        }

        // 到账：￥x.xx
        bubbleView = findViewById(R.id.tv_arrive_bubble);
        feeView = findViewById(R.id.mtv_withdrawal_fee);
        // A non-empty fee must be numeric, since Float.parseFloat throws on anything else. For
        // example, "0.00" keeps the row hidden, while "1.50" shows "￥1.50".
        if (!TextUtils.isEmpty(fee) && Float.parseFloat(fee) > 0) {
            bubbleView.setVisibility(View.VISIBLE);
            feeView.setVisibility(View.VISIBLE);
            feeView.setContentText("￥" + fee);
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
