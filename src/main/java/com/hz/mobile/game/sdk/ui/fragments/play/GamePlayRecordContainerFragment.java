/*
 * Hosts two play-record tabs in a view pager: a record list built with type 1 and one built with
 * type 2, titled from a string array resource. The starting tab index comes from the arguments
 * bundle and defaults to 0. The toolbar back button pops this fragment, and its right button opens
 * the my-collect screen. A spacer view is hidden or shown depending on the SDK type.
 */
package com.hz.mobile.game.sdk.ui.fragments.play;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public class GamePlayRecordContainerFragment extends BaseCoreFragment {

    private static final String TYPE = "type";

    private CustomToolBar toolBar;
    private SlidingTabLayout tabLayout;

    private int type;

    private void onBackClick(ImageView iv_back) {
        pop();
    }

    private void onCollectClick(View view) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_MY_COLLECT");
    }

    /**
     * Clearing first stops a repeated initView from adding duplicate pages; list order fixes tab
     * positions, so index 0 holds type 1 records and index 1 holds type 2.
     */
    private void initFragments() {
        mFragments.clear();
        mFragments.add(GamePlayRecordFragment.newInstance(1));
        mFragments.add(GamePlayRecordFragment.newInstance(2));
    }

    public static GamePlayRecordContainerFragment newInstance(int type) {
        GamePlayRecordContainerFragment fragment = new GamePlayRecordContainerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.addSupportArguments(bundle);

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_play_record;
    }

    @Override
    protected void initListener() {
        super.initListener();

        toolBar.setOnBackClickListener(this::onBackClick);
        toolBar.setOnRightClickListener(this::onCollectClick);
    }

    @Override
    protected void initView() {
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setRightVisible(View.VISIBLE);
        tabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.nsv_game_play_record);
        initFragments();
        mViewPager.setNoScroll(false);
        // Titles from the string array are matched to mFragments by position, so both must stay in
        // the same order.
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, ResUtils.getStringArray(R.array.play_record_text)));
        tabLayout.setViewPager(mViewPager);
        // An offscreen limit equal to the page count (2 here) keeps both record lists alive while
        // switching tabs.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // The argument is used as a tab index, not a record type: 0 selects the type 1 list and 1
        // selects the type 2 list. The tab strip and the pager are then set to the same index so
        // they start in sync.
        type = getSupportArguments().getInt(TYPE, 0);
        tabLayout.setCurrentTab(type);
        mViewPager.setCurrentItem(type);

        setAdaptation();
    }

    public void setAdaptation() {
        View space = findViewById(R.id.ic_space);

        // SDK type 2 hides the spacer; any other value shows it.
        if(ContentConfig.getWz_sdk_type() == 2){
            space.setVisibility(View.GONE);
        }else {
            space.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {


    }

}
