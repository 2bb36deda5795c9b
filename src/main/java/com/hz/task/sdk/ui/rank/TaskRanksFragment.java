/*
 * Hosts the rank screen: a toolbar with back navigation, a sliding tab bar and a pager of rank
 * child fragments. initView finds the views, fills the fragment list, attaches a TabPagerAdapter
 * with titles from a string array, binds the tabs to the pager and opens the first page. It then
 * adjusts spacer, toolbar and underline by SDK type. The toolbar's back button pops this fragment.
 */
package com.hz.task.sdk.ui.rank;

import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.ui.rank.rich.TaskRichRankContainerFragment;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public class TaskRanksFragment extends BaseCoreFragment {

    private String[] titles;
    private SlidingTabLayout mTabLayout;
    private CustomToolBar toolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_ranks;
    }

    protected void initChildFragment() {
        // Cleared first so a repeated call does not add the child fragment twice.
        this.mFragments.clear();
        this.mFragments.add(new TaskRichRankContainerFragment());
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.toolBar.setOnBackClickListener((view) -> {
            this.onBackClick(view);
        });
    }

    private void onBackClick(ImageView view) {
        this.pop();
    }

    @Override
    protected void initView() {
        this.mTabLayout = (SlidingTabLayout)this.findViewById(R.id.tab_layout);
        // mViewPager and mFragments belong to the base class; both are filled here before the
        // adapter below uses them.
        this.mViewPager = (NoScrollViewPager)this.findViewById(R.id.nsv_task_ranks);
        this.mViewPager.setNoScroll(false);
        this.toolBar = (CustomToolBar)this.findViewById(R.id.tool_bar);
        this.initChildFragment();
        this.titles = ResUtils.getStringArray(R.array.ranks_task_tab_item_text);
        this.mViewPager.setAdapter(new TabPagerAdapter<>(this.getChildFragmentManager(), this.mFragments, this.titles));
        this.mTabLayout.setViewPager(this.mViewPager);
        // Set to the number of pages, so every page's fragment stays alive while paging.
        this.mViewPager.setOffscreenPageLimit(this.mFragments.size());
        this.mTabLayout.setCurrentTab(0);
        this.mViewPager.setCurrentItem(0);
        this.setAdaptation();
    }

    @Override
    protected void initData() {
    }

    /**
     * Called last in initView because it needs toolBar and mTabLayout already looked up.
     */
    private void setAdaptation() {
        View sp = this.findViewById(R.id.ic_space);
        // For SDK type 2 the spacer is GONE, the toolbar is VISIBLE and there is no tab
        // underline. Otherwise the spacer shows and the toolbar bottom line is zero.
        if (ContentConfig.getWz_sdk_type() == 2) {
            sp.setVisibility(View.GONE);
            this.toolBar.setVisibility(View.VISIBLE);
            this.mTabLayout.setUnderlineHeight(0.0F);
        } else {
            sp.setVisibility(View.VISIBLE);
            this.toolBar.setBottomLineHeight(0);
        }

    }
}
