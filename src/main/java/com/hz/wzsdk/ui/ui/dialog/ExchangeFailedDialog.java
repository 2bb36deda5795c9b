/*
 * Non-cancellable centred dialog shown when an exchange fails. Its one wired button dismisses it
 * and routes through QuickManager to "TO_EARN". It turns on the countdown, close and interval
 * flags of AdDialog.
 */
package com.hz.wzsdk.ui.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.dialog.AdDialog;
import com.hz.wzsdk.ui.R;

public class ExchangeFailedDialog extends AdDialog {
    public ExchangeFailedDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        contentView(Gravity.CENTER, 0.85f);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_exchange_failed_layout;
    }

    @Override
    protected void bindViews() {
    }

    /**
     * Dismisses first, then starts the route with the activity held by activityRef.
     */
    private void goToEarn(View v) {
        dismiss();
        QuickManager.INSTANCE.startWithAndroid(activityRef.get(), "TO_EARN");
    }

    @Override
    protected void initData() {
        findViewById(R.id.btn_eran_more).setOnClickListener(this::goToEarn);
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
