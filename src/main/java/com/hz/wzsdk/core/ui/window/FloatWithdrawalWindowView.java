package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "提现" floating entry.
 */
public class FloatWithdrawalWindowView extends FloatEntryWindow {

    public FloatWithdrawalWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "提现";
    }
}
