package com.hz.task.sdk.ui.rank.rich;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.task.sdk.R;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * The rich rank split into group tabs: day, week and all time (groupType 1, 2, 3).
 */
public class TaskRichRankContainerFragment extends BaseCoreFragment {

    static final int[] GROUP_TYPES = {1, 2, 3};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_container;
    }

    @Override
    protected void initView() {
        mFragments.clear();
        for (int groupType : GROUP_TYPES) {
            mFragments.add(TaskRichRankFragment.newInstance(groupType));
        }
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.vp_container);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, ResUtils.getStringArray(R.array.rank_group_tab_item_text)));
        mViewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setViewPager(mViewPager);
        tabLayout.setCurrentTab(0);
    }

    @Override
    protected void initData() {
    }
}
