/*
 * Home screen with five swipeable tabs under a shared header, plus a timed intro overlay. initView
 * builds the pager and tab strip and starts on the second tab. tryShowGuide shows the overlay,
 * marks it shown and queues a hide message 3000 ms later. onHandler handles that message: it hides
 * the overlay, sets introFinished and passes the guide key that onEvent also matches. Tapping the
 * last tab or the fragment turning invisible cancels the queued hide early.
 */
package com.hz.wzsdk.ui.ui.fragments.home;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.common.widget.tablayout.listener.OnTabSelectListener;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.utils.FissionInviteHelper;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.bll.EarnGuideManager;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.hz.wzsdk.ui.ui.fragments.home.culling.CullingFragment;
import com.hz.wzsdk.ui.ui.fragments.home.discover.DiscoverFragment;
import com.hz.wzsdk.ui.ui.fragments.home.introduction.IntroductionFragment;
import com.hz.wzsdk.ui.ui.fragments.home.play.PlayFragment;
import com.hz.wzsdk.ui.ui.fragments.topic.TopicFragment;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends MainHeaderFragment {

    private SlidingTabLayout mTabLayout;
    private String[] titles;

    /**
     * Handler message id for the delayed hide of the intro overlay. removeMessages uses it to
     * cancel the hide.
     */
    private static final int WHAT_HIDE_INTRODUCTION = 100001;
    private RelativeLayout mRlGuideIntroduction;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        super.initListener();
        // Index 4 is the fifth page, IntroductionFragment. Opening it cancels the pending hide and
        // drops the overlay straight away.
        mTabLayout.setOnTabClickListener(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeMessages(WHAT_HIDE_INTRODUCTION);
                mRlGuideIntroduction.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        FissionInviteHelper.startInviteFlow(_mActivity);
        mRlGuideIntroduction = (RelativeLayout) findChildViewById(R.id.rl_guide_introduction);
        mTabLayout = (SlidingTabLayout) findChildViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findChildViewById(R.id.nsv_home);
        mViewPager.setNoScroll(false);
        // Clears first so a repeated initView does not add the five pages twice.
        mFragments.clear();
        mFragments.add(new PlayFragment());
        mFragments.add(new CullingFragment());
        mFragments.add(new DiscoverFragment());
        mFragments.add(TopicFragment.newInstance());
        mFragments.add(IntroductionFragment.newInstance());
        titles = ResUtils.getStringArray(R.array.home_tab_item_text);
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // A limit equal to the page count (5) keeps every page alive, so switching tabs never
        // recreates them.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        // Index 1 opens on CullingFragment rather than the first page.
        mTabLayout.setCurrentTab(1);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The bounds check stops a position beyond the title array from throwing when the
                // title is looked up.
                if (titles != null && titles.length > position) {
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.HOME_TAB_CLICK.key, titles[position]);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    @Override
    public void onSupportVisible(boolean isSelected) {
        super.onSupportVisible(isSelected);
        // The show stat is recorded on every visible callback. The guide is tried only when
        // isSelected is false.
        DelayPutStatHelper.getInstance().putStat(DelayPutStatHelper.DelayPutStatMnum.HOME_SHOW.key, "", true);
        if (!isSelected) {
            tryShowGuide();
        }
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void wzsdkAdapter() {
        super.wzsdkAdapter();
    }

    @Override
    public void onEvent(Object event) {
        super.onEvent(event);
        if (event instanceof String) {
            if (TextUtils.equals((String) event, "show_guide_event_key")) {
                tryShowGuide();
            }
        }
    }

    private void tryShowGuide() {
        if (EarnGuideManager.getInstance().shouldShowEarnIntro(getActivity())) {
            mRlGuideIntroduction.setVisibility(View.VISIBLE);
            // Marks the intro as shown before the timer starts, so the mark is kept even if the
            // hide is later cancelled.
            EarnGuideManager.getInstance().markEarnIntroShown();
            sendEmptyMessageDelayed(WHAT_HIDE_INTRODUCTION, 3000);
        }
    }

    @Override
    protected void onHandler(Message msg) {
        super.onHandler(msg);
        if (msg.what == WHAT_HIDE_INTRODUCTION) {
            // introFinished is set and the key is passed on only when the timer runs out. An early
            // cancel from the tab click or onSupportInvisible skips both.
            mRlGuideIntroduction.setVisibility(View.GONE);
            EarnGuideManager.getInstance().introFinished = true;
            EventBus.getDefault().rQErlěrQErlઙě("show_guide_event_key");
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Cancelling here stops the hide handler from touching the overlay while the fragment is
        // off screen.
        removeMessages(WHAT_HIDE_INTRODUCTION);
        mRlGuideIntroduction.setVisibility(View.GONE);
    }
}
