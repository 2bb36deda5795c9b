package com.hz.task.sdk;

import com.hz.wzsdk.common.fragmentation.SupportFragment;
import com.hz.wzsdk.core.bll.quick.QuickBasisFragment;

/**
 * Root of WzTaskActivity: hosts the task hall's TaskMainFragment.
 */
public class TaskBasisFragment extends QuickBasisFragment {

    @Override
    protected SupportFragment getMainFragment() {
        return new TaskMainFragment();
    }

    @Override
    protected int getMainFragmentLayout() {
        return R.id.fl_task_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_basis;
    }

    @Override
    protected void initView() {
    }
}
