/*
 * Non-cancellable centred notice with fixed content that confirms a feedback submission. It binds
 * no views of its own and adds dialog_got_button_layout through getExtraLayoutId. The countdown
 * and close flags are on and the interval flag is off.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class FeedbackSucceededDialog extends AdDialog {
    public FeedbackSucceededDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentView(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_feedback_commit;
    }

    @Override
    protected void bindViews() {
    }

    /**
     * The same extra layout that IncomeExplainDialog returns.
     */
    @Override
    protected int getExtraLayoutId() {
        return R.layout.dialog_got_button_layout;
    }

    @Override
    protected void initData() {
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
        return false;
    }
}
