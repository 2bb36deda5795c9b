package com.hz.wzsdk.core.ui.base;

import android.text.TextUtils;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.activity.BaseActivity;

/**
 * Base of the app's own activities: the BaseView answers of its presenters (messages and errors
 * are toasted) and the retry of a failed page.
 */
public abstract class BaseCoreActivity extends BaseActivity {

    private com.hz.wzsdk.common.base.PresenterManager presenterManager;

    /** Creates the @AutoInstantiate presenters of a page that is a view (as MvpFragment does for fragments). */
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        if (this instanceof com.hz.wzsdk.common.base.BaseView && presenterManager == null) {
            presenterManager = new com.hz.wzsdk.common.base.PresenterManager((com.hz.wzsdk.common.base.BaseView) this);
            presenterManager.injectPresenters();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenterManager != null) {
            presenterManager.releasePresenters();
            presenterManager = null;
        }
    }

    /**
     * Retry of a page whose load failed.
     */
    protected void onBtnRefreshClick() {
    }

    public void onToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.toast(message);
        }
    }

    public void onToast() {
    }

    public void onError(String message) {
        onToast(message);
    }

    public void onRequestError(String errorMsg) {
        onToast(errorMsg);
    }

    /** Shows the shared progress dialog over this page. */
    public void showLoading() {
        if (!isFinishing()) {
            com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog.show(this);
        }
    }

    public void hideLoading() {
        if (com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog.isShowingDialog()) {
            com.hz.wzsdk.common.widget.dialogs.CustomProgressDialog.disMissDialog();
        }
    }
}
