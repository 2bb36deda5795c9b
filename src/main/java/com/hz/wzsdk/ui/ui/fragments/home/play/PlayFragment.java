package com.hz.wzsdk.ui.ui.fragments.home.play;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;

/**
 * The "play" tab of the home page: the apps and games the user plays, all / apps / games.
 */
public class PlayFragment extends BaseCoreFragment {

    /** The list types of the tabs, in tab order: all, apps, games. */
    private static final int[] TYPES = {0, 2, 1};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play;
    }

    @Override
    protected void initView() {
        SlidingTabLayout tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.nsv_play);
        mFragments.clear();
        for (int type : TYPES) {
            mFragments.add(PlayListFragment.newInstance(type));
        }
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments,
                ResUtils.getStringArray(R.array.play_tab_item_text)));
        mViewPager.setOffscreenPageLimit(mFragments.size());
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    protected void initData() {
    }
}
