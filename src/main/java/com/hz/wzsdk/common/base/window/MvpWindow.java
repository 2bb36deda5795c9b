package com.hz.wzsdk.common.base.window;

import android.app.Activity;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.common.base.PresenterManager;

import java.lang.ref.WeakReference;

/**
 * Base of the floating windows that own presenters: the presenter fields are filled when the
 * window is made and released with releasePresenters. The activity is held weakly.
 */
public abstract class MvpWindow implements BaseView {

    protected WeakReference<Activity> mActivity;
    private final PresenterManager presenterManager;

    public MvpWindow(Activity activity) {
        mActivity = new WeakReference<>(activity);
        presenterManager = new PresenterManager(this);
        presenterManager.injectPresenters();
    }

    protected void releasePresenters() {
        presenterManager.releasePresenters();
    }

    @Override
    public void onToast(String message) {
        ToastUtils.toast(message);
    }

    @Override
    public void onError(String message) {
        ToastUtils.toast(message);
    }

    @Override
    public void onRequestError(String errorMsg) {
        ToastUtils.toast(errorMsg);
    }

    @Override
    public void onToast() {
    }
}
