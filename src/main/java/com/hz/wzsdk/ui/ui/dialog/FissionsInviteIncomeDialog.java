/*
 * Non-cancellable centred dialog about invite income with fixed content, no bound views and no
 * data of its own. Of the AdDialog flags only the close flag is on; countdown and intervals are
 * off.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;

import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class FissionsInviteIncomeDialog extends AdDialog {
    public FissionsInviteIncomeDialog(Activity activity) {
        super(activity, 0L);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentView(Gravity.CENTER, 0.85);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fissions_invite_income;
    }

    @Override
    protected void bindViews() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean isCountdownEnabled() {
        return false;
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
