package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "赚钱" floating entry.
 */
public class FloatEarnWindowView extends FloatEntryWindow {

    public FloatEarnWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "赚钱";
    }
}
