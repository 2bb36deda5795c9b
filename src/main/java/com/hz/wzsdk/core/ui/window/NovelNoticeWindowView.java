package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "看小说赚钱" floating entry.
 */
public class NovelNoticeWindowView extends FloatEntryWindow {

    public NovelNoticeWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "看小说赚钱";
    }
}
