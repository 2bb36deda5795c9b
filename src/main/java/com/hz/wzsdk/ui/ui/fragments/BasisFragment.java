package com.hz.wzsdk.ui.ui.fragments;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.bll.quick.QuickBasisFragment;
import com.hz.wzsdk.ui.R;

/**
 * Root of WzFullActivity: hosts the main tab page; pages opened from it stack in the same
 * container, and back pops them before leaving.
 */
public class BasisFragment extends QuickBasisFragment {

    @Override
    protected SupportFragment getMainFragment() {
        return new MainFragment();
    }

    @Override
    protected int getMainFragmentLayout() {
        return R.id.fl_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basis;
    }

    @Override
    protected void initView() {
    }
}
