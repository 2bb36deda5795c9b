package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * One rank (rankType) split into group tabs: day, week and all time (groupType 1, 2, 3).
 */
public class GameRankContainerFragment extends BaseCoreFragment {

    private static final String RANK_TYPE = "rankType";
    static final int[] GROUP_TYPES = {1, 2, 3};

    public static GameRankContainerFragment newInstance(int rankType) {
        Bundle bundle = new Bundle();
        bundle.putInt(RANK_TYPE, rankType);
        GameRankContainerFragment fragment = new GameRankContainerFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_container;
    }

    @Override
    protected void initView() {
        int rankType = getSupportArguments().getInt(RANK_TYPE);
        mFragments.clear();
        for (int groupType : GROUP_TYPES) {
            mFragments.add(GameRankFragment.newInstance(rankType, groupType));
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
