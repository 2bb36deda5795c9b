package com.hz.task.sdk.ui.empty;

import com.hz.task.sdk.R;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * Placeholder page of the "赚钱" tab: selecting the tab opens the main earn screen instead.
 */
public class TaskEmptyFragment extends BaseCoreFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_empty;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
