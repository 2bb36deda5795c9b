package com.baidu.searchbox.novel.common.ui.bdview.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The novel's indeterminate progress bar. */
public class SmoothProgressBar extends ProgressBar {

    public SmoothProgressBar(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public SmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
