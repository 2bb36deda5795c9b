package com.hz.wzsdk.common.base.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.common.base.PresenterManager;
import com.hz.wzsdk.common.fragmentation.SupportFragment;

/**
 * Creates the presenters declared as fields of the concrete fragment (see PresenterManager) and
 * attaches them to it while the fragment lives.
 */
public abstract class MvpFragment extends SupportFragment {

    private PresenterManager presenterManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof BaseView) {
            presenterManager = new PresenterManager((BaseView) this);
            presenterManager.injectPresenters();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenterManager != null) {
            presenterManager.releasePresenters();
        }
    }
}
