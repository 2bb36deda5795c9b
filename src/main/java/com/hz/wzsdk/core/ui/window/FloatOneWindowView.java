package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "1元提现" floating entry.
 */
public class FloatOneWindowView extends FloatEntryWindow {

    public FloatOneWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "1元提现";
    }
}
