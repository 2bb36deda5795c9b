/*
 * Hosts two pages in a ViewPager2, LookAroundFragment at position 0 and LastPlayFragment at
 * position 1. They are shown in reverse order because the pager is rotated 180 degrees. A
 * TwoLevelTransformer animates the pages, and the page callbacks tell it whether a movement starts
 * from page 0. While the user drags on page 0, a tip bar's height follows the drag offset;
 * otherwise the bar is hidden. LookAroundFragment's recently-played button calls setCurrentItem to
 * switch pages.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.hz.lib.xutil.display.ScreenUtils;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.web.widgets.TwoLevelTransformer;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lastplay.ui.LastPlayFragment;

import java.util.ArrayList;
import java.util.List;

public class LookAroundPagerFragment extends BaseCoreFragment {
    private ViewPager2 viewPager2;
    private LinearLayout llTips;
    private static final String PARAM_TYPE = "param_type";

    /**
     * Last state from onPageScrollStateChanged. onPageScrolled reads it to tell a user drag (state
     * 1) from settling or idle.
     */
    private int scrollState;
    private int mLastYOffset;
    private TwoLevelTransformer transformer;

    private int mType;
    /**
     * Page last reported by onPageSelected. It starts at 1, so the tip bar stays hidden until page
     * 0 is reported.
     */
    private int pageIndex = 1;

    public static LookAroundPagerFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        LookAroundPagerFragment fragment = new LookAroundPagerFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_look_around_pager;
    }

    @Override
    protected void initView() {
        mType = getSupportArguments().getInt(PARAM_TYPE, 0);
        viewPager2 = findViewById(R.id.viewPager2);
        llTips = findViewById(R.id.ll_tips);

        List<Fragment> list = new ArrayList<>();
        list.add(LookAroundFragment.newInstance(mType));
        list.add(new LastPlayFragment());
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), getLifecycle(), list);
        transformer = new TwoLevelTransformer(viewPager2);
        viewPager2.setPageTransformer(transformer);
        //倒序显示
        viewPager2.setRotation(180);
        viewPager2.setAdapter(adapter);
        ScreenUtils.getScreenHeight();
        // This one LayoutParams object is changed on each drag and re-applied with setLayoutParams
        // so the new height takes effect.
        ViewGroup.LayoutParams tipsParams = llTips.getLayoutParams();
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                // State 0 is ViewPager2's idle state. Coming to rest on page 0 marks the next
                // movement as starting from that page.
                if (state == 0) {
                    //滚动完成后，判断哪个位置
                    if (viewPager2.getCurrentItem() == 0) {
                        transformer.setFromFloorPage(true);
                    }
                }
                Log.e(TAG, "onPageScrollStateChanged: " + state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //判断滚动在首页且是滑动event导致的
                if (pageIndex == 0) {
                    //展示位置提示
                    if (scrollState == 1 && positionOffsetPixels != 0) {
                        Log.e(TAG, "onPageScrolled: " + positionOffsetPixels);
                        llTips.setVisibility(View.VISIBLE);
                        // Example: dragging 240 px while on page 0 gives the tip bar a height of
                        // 240 px. A zero offset or a non-drag state hides it instead.
                        tipsParams.height = positionOffsetPixels;
                        llTips.setLayoutParams(tipsParams);
                    } else {
                        llTips.setVisibility(View.GONE);
                    }
                } else {
                    llTips.setVisibility(View.GONE);
                }
                // Any scroll callback reporting position 1 clears the from-page-0 mark that was
                // set when the pager went idle on page 0.
                if (position == 1) {
                    transformer.setFromFloorPage(false);

                }
            }

            @Override
            public void onPageSelected(int position) {
                pageIndex = position;
                mLastYOffset = 0;
                Log.e(TAG, "onPageSelected: " + position);
                // Hides the tip bar once a page is chosen; a new drag on page 0 is needed to show
                // it again.
                llTips.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initData() {

    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // Before initView runs, viewPager2 is null and the call does nothing.
        if (viewPager2 != null) {
            viewPager2.setCurrentItem(item, smoothScroll);
        }
    }

}
