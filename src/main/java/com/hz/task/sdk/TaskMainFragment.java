/*
 * Hosts a five-page task screen: a pager that cannot be swiped, paired with a bottom navigation
 * bar. Tapping a nav item moves the pager, and each page change checks the matching nav item and
 * records a throttled stat using that tab's title. Page 2 holds an empty page; selecting it
 * launches the "WZ_MAIN_FRAGMENT" screen instead. The last other page is remembered, and the pager
 * returns there when this fragment becomes visible again. initListener uses mBottomNav, which only
 * initView assigns, so initView must run first.
 */
package com.hz.task.sdk;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.ui.fragments.mission.GameMissionFragment;
import com.hz.task.sdk.ui.empty.TaskEmptyFragment;
import com.hz.task.sdk.ui.home.TaskHomeFragment;
import com.hz.task.sdk.ui.mine.TaskMineFragment;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;
import com.hz.wzsdk.common.base.window.BaseWindow;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.core.api.UiApi;
import com.hz.wzsdk.core.bll.dialog.DialogManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickMainFragment;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;

public class TaskMainFragment extends QuickMainFragment {

    private BottomNavigationView mBottomNav;
    private BaseWindow mRedFloat;
    private BaseWindow mNewRedFloat;
    private BaseWindow mDownLoadFloat;

    /**
     * Does nothing unless QuickManager reports this fragment at the bottom of the basis stack.
     * Each float is built once and kept; a null build result leaves the field null, so a later
     * call tries again.
     */
    private synchronized  void createFloatView(){
        if(!QuickManager.INSTANCE.isBasisStackBottom(this)){
            return;
        }
        if(mRedFloat == null) {
            mRedFloat = UiApi.getInstance().buildRedFloat(getActivity(), 1);
            if(mRedFloat!=null) {
                mRedFloat.show();
            }
        }

        if(mNewRedFloat == null) {
            mNewRedFloat = UiApi.getInstance().buildNewRedFloat(getActivity());
            if(mNewRedFloat!=null) {
                mNewRedFloat.show();
            }
        }

        // The download float is only built here, not shown.
        if(mDownLoadFloat == null) {
            mDownLoadFloat = UiApi.getInstance().buildDownLoadFloat(getActivity());
        }
    }

    private void initFragments() {
        // Clearing first keeps repeated calls from stacking duplicate pages. The order here must
        // match the indices in selectTab and the nav menu item order, since page positions double
        // as menu positions.
        mFragments.clear();
        mFragments.add(new TaskHomeFragment());
        mFragments.add(new TaskHallFragment());
        mFragments.add(new TaskEmptyFragment()); //赚钱空布局
        mFragments.add(new GameMissionFragment()); //游戏
        mFragments.add(new TaskMineFragment()); //我的任务
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_main;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                if(mTabTitles != null && mTabTitles.length > position){
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.TRY_TASK_MAIN_BTN.key,mTabTitles[position]);
                }

                // Assumes the menu has at least as many items as there are pages.
                mBottomNav.getMenu().getItem(position).setChecked(true);

                // Example: on tab 1 the user taps the earn item. The pager goes to 2, the main
                // screen launches, and mToMidLastIndex stays 1 for onSupportVisible to restore.
                if (position == 2) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "WZ_MAIN_FRAGMENT", "");
                } else {
                    mToMidLastIndex = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mBottomNav.setOnNavigationItemSelectedListener((item)-> selectTab(item));
    }

    /**
     * Starts at 0, the home page, until a page other than 2 is selected.
     */
    private int mToMidLastIndex;
    private String[] mTabTitles;


    @Override
    protected void initView() {
        createFloatView();
        initFragments();
        mBottomNav = (BottomNavigationView) findViewById(R.id.main_nav_view);
        mViewPager = (NoScrollViewPager) findViewById(R.id.fragment_container);
        //禁用图标着色
        mBottomNav.setItemIconTintList(null);
        mTabTitles = ResUtils.getStringArray(R.array.main_task_nav_item_text);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(),mFragments, mTabTitles));
        // A limit equal to the page count (5) keeps every page alive instead of recreating it on
        // switch.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(0);
        // Disabling swipes means only the nav bar changes pages, so the placeholder page cannot be
        // reached by dragging.
        mViewPager.setNoScroll(true);

        // Both callbacks are empty; no follow-up action depends on the notice.
        DialogManager.getInstance().showSplashNotice(_mActivity, new DialogManager.NoticeCallback() {
            @Override
            public void onNoNotice() {
            }

            @Override
            public void onDialogDismiss() {
            }
        });
    }

    /**
     * Maps each nav item to its fixed pager index; an unknown id leaves the page unchanged.
     * Returning true lets the tapped item show as selected.
     */
    private boolean selectTab(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.nav_mission) {
            mViewPager.setCurrentItem(0);
        } else if (itemId == R.id.nav_rank) {
            mViewPager.setCurrentItem(1);
        } else if (itemId == R.id.nav_earn) {
            mViewPager.setCurrentItem(2);
        } else if (itemId == R.id.nav_task) {
            mViewPager.setCurrentItem(3);
        } else if (itemId == R.id.nav_mine) {
            mViewPager.setCurrentItem(4);
        }
        return true;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts web preloading once, on this fragment's first lazy init.
        QuickManager.INSTANCE.startWithAndroid(_mActivity, "PRELOAD_WEB");
    }

    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        super.onSupportVisible(isSupportVisible);
        // Moves the pager off the placeholder page back to the last other tab the user was on.
        if(mViewPager.getCurrentItem()==2){
            mViewPager.setCurrentItem(mToMidLastIndex);
        }
    }
}
