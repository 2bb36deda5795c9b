/*
 * Shows a non-cancellable, centred dialog with a single fill-info button. Pressing the button
 * closes the dialog and then calls the WithdrawalAccountErrorListener, if one is set. bindViews
 * looks up the button and initData attaches its click handler, so bindViews must have run before
 * initData.
 */
package com.hz.wzsdk.core.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.R;

/**
 * 提现账号信息有误
 */
public class WithdrawalAccountErrorDialog extends AdDialog {

    public interface WithdrawalAccountErrorListener {
        void onFillInfo();
    }

    private ShapeTextView fillInfoButton;

    private WithdrawalAccountErrorListener listener;

    public WithdrawalAccountErrorDialog(Activity context) {
        super(context);

        // Outside touches and cancel are both turned off, so the dialog closes only through its
        // own controls.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        showWithGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0.85);
    }

    @Override
    protected void initData() {
        fillInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener is notified, so the listener runs
                // with the dialog already closed. With no listener, a press only closes the
                // dialog.
                dismiss();
                if (listener != null) {
                    listener.onFillInfo();
                }
            }
        });
    }

    /**
     * Set this before the user can press the button; the handler reads the field at click time.
     */
    public void setListener(WithdrawalAccountErrorListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_withdrawal_account_error;
    }

    @Override
    protected void bindViews() {
        fillInfoButton = findViewById(R.id.btn_fill_info);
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
