package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "兑换" floating entry.
 */
public class FloatExchangeWindowView extends FloatEntryWindow {

    public FloatExchangeWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "兑换";
    }
}
