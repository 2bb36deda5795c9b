/*
 * Hosts two child pages, user dynamics and a rank list, in a pager switched by a tab control. One
 * spinner of categories is shared by both pages. Moving to a page reloads the spinner from that
 * page's string array and restores the position stored in the child's arguments. Choosing a
 * spinner item writes that position and page 1 into the current child's arguments and asks the
 * child to reload. The listeners rely on the order of mFragments matching the order of
 * spinnerStrIds and the tab titles. Tab clicks and dynamic category choices are sent as throttled
 * statistics keyed by their label.
 */
package com.hz.wzsdk.ui.ui.fragments.home.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.SwitchButton;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.adapter.rank.RankSpinnerAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.ui.fragments.ranks.rank.RichRankListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description: 首页 发现 Fragment页面
 */
public class DiscoverFragment extends BaseCoreFragment {

    /**
     * Never assigned in this class, so it stays 0 and the first page opens initially.
     */
    private int mCurrentIndex;
    public AppCompatSpinner mSpinner;
    private SwitchButton mSBtnTab;
    private int[] spinnerStrIds;
    private RankSpinnerAdapter mSpinnerAdapter;

    private String[] mTitles ;
    public static DiscoverFragment newInstance() {
        return new DiscoverFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    /**
     * Order sets the page index: 0 is dynamics and 1 is ranks. spinnerStrIds and the title array
     * are indexed the same way. Clearing first keeps a repeat call from adding duplicates.
     */
    protected void initChildFragment() {
        mFragments.clear();

        mFragments.add(new UserDynamicFragment());//动态
        mFragments.add(new RichRankListFragment());//排行
    }

    @Override
    protected void initListener() {
        super.initListener();
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Only the dynamics page reports category choices. The length check skips the stat
                // when the position lies past the resource array.
                if(mViewPager.getCurrentItem() ==0){
                    //动态
                    String[] ar = ResUtils.getStringArray(spinnerStrIds[0]);
                    if(ar.length>position){
                        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.MOVEMENT_CATE_SHOW.key,ar[position]);
                    }
                }
                // The cast requires each child in mFragments to be a BaseRcvPagingFragment.
                BaseRcvPagingFragment fragment = (BaseRcvPagingFragment)mFragments.get(mViewPager.getCurrentItem());
                Bundle bundle = fragment.getSupportArguments();
                // With no arguments yet, an empty bundle is attached and then read back, so the
                // following puts go into the bundle the child holds.
                if (bundle == null) {
                    fragment.addSupportArguments(new Bundle());
                    bundle = fragment.getSupportArguments();
                }
                bundle.putInt("spinnerPosition", position);
                // A new category always restarts from the first page before spinnerFreshData and
                // getData run.
                bundle.putInt("page", 1);
                fragment.addSupportArguments(bundle);
                fragment.spinnerFreshData();
                fragment.getData();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The spinner items are replaced with the category list of the newly selected
                // page.
                mSpinnerAdapter.clear();

                String[] ar = ResUtils.getStringArray(spinnerStrIds[position]);
                List<String> sss = new ArrayList<>(Arrays.asList(ar));

                mSpinnerAdapter.addAll(sss);

                BaseCoreFragment quickFragment = mFragments.get(mViewPager.getCurrentItem());
                Bundle bundle = quickFragment.getSupportArguments();
                // No arguments means this page never had a selection. In that case index 1 is
                // selected only when there are fewer than 4 categories; otherwise no selection
                // call is made.
                if (bundle == null) {
                    if (mSpinnerAdapter.getCount() < 4) {
                        mSpinner.setSelection(1);
                    }
                }else {
                    // Restores the category this page last used, taken from the key written by
                    // onItemSelected.
                    mSpinner.setSelection(bundle.getInt("spinnerPosition"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initView() {

       initChildFragment();
        //title
       mTitles = ResUtils.getStringArray(R.array.discover_tab_item_text);
        mSBtnTab = (SwitchButton) findViewById(R.id.sbtn_tab);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsvp_discover);
        mViewPager.setNoScroll(false);
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, mTitles));
        mSBtnTab.setViewPager(mViewPager);
        mSBtnTab.setCurrentItem(mCurrentIndex);
        // A limit equal to the child count keeps both pages alive while switching, so their loaded
        // lists and arguments are kept.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mViewPager.setCurrentItem(mCurrentIndex);
        spinnerStrIds = new int[]{R.array.discover_dynamic,R.array.rank_day_spinner_context};
        mSpinner = (AppCompatSpinner) findViewById(R.id.spinner);
        // Built from page 0's array to match mCurrentIndex of 0.
        mSpinnerAdapter = new RankSpinnerAdapter(mContext,spinnerStrIds[0]);
        mSpinner.setAdapter(mSpinnerAdapter);
        if (mSpinnerAdapter.getCount() < 4) {
            mSpinner.setSelection(1);
        }

        mSBtnTab.setOnSwitchListener(new SwitchButton.OnSwitchListener() {
            @Override
            public void onSwitch(View view, int position) {
                // The bounds check skips the stat when the switch reports a position with no
                // title.
                if (mTitles != null && mTitles.length > position){
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.FX_TAB_CLICK.key, mTitles[position]);
                }
            }
        });
    }
}
