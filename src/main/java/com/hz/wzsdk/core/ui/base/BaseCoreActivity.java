package com.hz.wzsdk.core.ui.base;

import com.hz.wzsdk.common.base.activity.BaseActivity;

/**
 * Base of the app's own activities.
 */
public abstract class BaseCoreActivity extends BaseActivity {

    /**
     * Retry of a page whose load failed.
     */
    protected void onBtnRefreshClick() {
    }
}
