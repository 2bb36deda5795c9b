package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The common pull-to-refresh header: the standard header (arrow, hint, progress) whose loading view
 * the header animations move and show.
 */
public class CommonHeaderLoadingLayout extends HeaderLoadingLayout {

    public CommonHeaderLoadingLayout(Context context) {
        super(context);
    }

    public CommonHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The header's loading view (the one the header animations translate). */
    public static View getLoadingView(CommonHeaderLoadingLayout layout) {
        return layout.loadingView != null ? layout.loadingView : layout;
    }
}
