package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "阅读奖励" floating entry.
 */
public class BdNewNoticeWindowView extends FloatEntryWindow {

    public BdNewNoticeWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "阅读奖励";
    }
}
