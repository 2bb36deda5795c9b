package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "邀请" floating entry.
 */
public class FloatInviteWindowView extends FloatEntryWindow {

    public FloatInviteWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "邀请";
    }
}
