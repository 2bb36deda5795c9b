package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "签到" floating entry.
 */
public class FloatSignWindowView extends FloatEntryWindow {

    public FloatSignWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "签到";
    }
}
