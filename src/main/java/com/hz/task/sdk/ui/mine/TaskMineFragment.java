package com.hz.task.sdk.ui.mine;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.pendingtask.PendingTaskContract;
import com.hz.task.sdk.ui.pendingtask.PendingTaskPresenter;
import com.hz.task.sdk.ui.pendingtask.content.PendingContentFragment;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * 我的任务: the user's tasks by state, one PendingContentFragment tab per state of
 * task_mine_tab_item_text (in progress, in review, done).
 */
public class TaskMineFragment extends BaseCoreFragment implements PendingTaskContract.PendingTaskView {

    static final int[] STATES = {0, 1, 2};

    @AutoInstantiate
    PendingTaskPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_mine;
    }

    @Override
    protected void initView() {
        mFragments.clear();
        for (int state : STATES) {
            mFragments.add(PendingContentFragment.newInstance(state));
        }
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_task_mine);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, ResUtils.getStringArray(R.array.task_mine_tab_item_text)));
        mViewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setViewPager(mViewPager);
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData() {
    }
}
