package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "新人红包" floating entry.
 */
public class FloatNewRedWindowView extends FloatEntryWindow {

    public FloatNewRedWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "新人红包";
    }
}
