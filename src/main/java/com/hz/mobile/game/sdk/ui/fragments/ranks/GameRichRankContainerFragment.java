package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

/**
 * The rich rank split into group tabs: day, week and all time (groupType 1, 2, 3).
 */
public class GameRichRankContainerFragment extends BaseCoreFragment {

    /**
     * The rich rank has a single kind; the argument is the tab position of GameRanksFragment.
     */
    public static GameRichRankContainerFragment newInstance(int rankType) {
        Bundle bundle = new Bundle();
        GameRichRankContainerFragment fragment = new GameRichRankContainerFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_container;
    }

    @Override
    protected void initView() {
        mFragments.clear();
        for (int groupType : GameRankContainerFragment.GROUP_TYPES) {
            mFragments.add(GameRichRankFragment.newInstance(groupType));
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
