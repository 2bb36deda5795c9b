/*
 * Top-level ranks screen with three tabs in a view pager: rank container pages created with 2 and
 * 3, and a rich-rank container created with 1, titled from a string array. It always opens on the
 * first tab. Once the views are bound, setAdaptation adjusts the toolbar, the spacer and the tab
 * underline for the SDK type and for basic mode. Back pops the fragment, and each visibility
 * callback records a delayed statistic key.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.view.View;
import android.widget.ImageView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public class GameRanksFragment extends BaseCoreFragment {

    private SlidingTabLayout mTabLayout;
    private CustomToolBar toolBar;

    private String[] titles;

    /**
     * Must run after initView binds toolBar and mTabLayout, because both are used here.
     */
    private void setAdaptation(){
        View space = findViewById(R.id.ic_space);
        // SDK type 2 hides the spacer, shows the toolbar and removes the tab underline; any other
        // type shows the spacer at dp_30 height and removes the toolbar's bottom line.
        if(ContentConfig.getWz_sdk_type() == 2){
            space.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
            mTabLayout.setUnderlineHeight(0f);
        }else {
            space.setVisibility(View.VISIBLE);
            toolBar.setBottomLineHeight(0);
            // Mutates the spacer's existing layout params object directly.
            space.getLayoutParams().height = ResUtils.getDimensionPixelOffset(R.dimen.dp_30);
        }

        // Checked last, so basic mode overrides both branches above: the toolbar is hidden and the
        // spacer is shown at dp_45 whatever the SDK type.
        if(isBasic()){
            toolBar.setVisibility(View.GONE);
            space.setVisibility(View.VISIBLE);
            space.getLayoutParams().height = ResUtils.getDimensionPixelOffset(R.dimen.dp_45);
        }
    }

    private void onBackClick(ImageView iv_back) {
        pop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_ranks;
    }

    /**
     * Cleared before filling to avoid duplicate pages; list order sets tab positions and must
     * match the order of the titles array.
     */
    protected void initChildFragment(){
        mFragments.clear();
        mFragments.add(GameRankContainerFragment.newInstance(2));
        mFragments.add(GameRankContainerFragment.newInstance(3));
        mFragments.add(GameRichRankContainerFragment.newInstance(1));
    }

    @Override
    protected void initListener() {
        super.initListener();
        toolBar.setOnBackClickListener(this::onBackClick);
    }

    @Override
    protected void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.nsv_game_ranks);
        mViewPager.setNoScroll(false);
        toolBar = findViewById(R.id.tool_bar);
        initChildFragment();

        titles = ResUtils.getStringArray(R.array.ranks_game_tab_item_text);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // A limit equal to the page count (3) keeps every ranking page alive across tab switches.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);
        mViewPager.setCurrentItem(0);

        setAdaptation();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        super.onSupportVisible(isSupportVisible);
        DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_REWARD_LIST.key);
    }
}
