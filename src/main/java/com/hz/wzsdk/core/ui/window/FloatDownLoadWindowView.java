package com.hz.wzsdk.core.ui.window;

import android.app.Activity;

/**
 * The "下载中" floating entry.
 */
public class FloatDownLoadWindowView extends FloatEntryWindow {

    public FloatDownLoadWindowView(Activity activity) {
        super(activity);
    }

    @Override
    protected String title() {
        return "下载中";
    }
}
