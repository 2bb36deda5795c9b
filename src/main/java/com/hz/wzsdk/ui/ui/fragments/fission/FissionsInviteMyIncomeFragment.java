/*
 * Shows the invite programme's income summary page: totals and per-type split amounts at the top,
 * a banner ad, and two tabbed list pages below. initView binds the views, loads the ad, builds the
 * pager and checks whether contact service is offered. initData asks the presenter for income, and
 * the presenter answers through the MyIncomeView callbacks at the end, which end the loading
 * state. The search entry is shown only while the second tab is selected.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.fission.MyIncomeView;
import com.hz.wzsdk.ui.fission.FissionMyIncomePresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;
import com.hz.wzsdk.ui.ui.dialog.FissionsInviteIncomeDialog;
import com.hz.wzsdk.ui.ui.dialog.FissionsInviteSearchDialog;

public class FissionsInviteMyIncomeFragment extends BaseCoreFragment implements MyIncomeView {

    /**
     * No code in this class assigns it, yet getData uses it, so it must already be set when
     * initData runs.
     */
    @AutoInstantiate
    FissionMyIncomePresenter presenter;

    private ImageView mIvBack;
    private TextView mTvContactService;
    private MultipleTextView mMtvTotalAmount;
    private ImageView mIvProblem;
    private TextView mTvTotalCount;
    private TextView mTvMemberDivideAmt;
    private TextView mTvDirectDivideAmt;
    private TextView mTvInviteNewDivideAmt;
    private TextView mTvRangeDivideAmt;
    private TextView mTvInDirectDivideAmt;
    private SlidingTabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private TextView mTvSearch;
    private FrameLayout mAdContainer;
    private LinearLayout mLlAd;

    /**
     * The Bundle is empty, so the fragment gets no arguments and always opens in the same state.
     */
    public static FissionsInviteMyIncomeFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteMyIncomeFragment fragment = new FissionsInviteMyIncomeFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_my_income;
    }

    @Override
    protected void initData() {
        getData();
    }

    /**
     * Each request starts a loading indicator; both presenter callbacks call hideLoading, so the
     * indicator ends whether the request succeeds or fails.
     */
    private void getData() {
        showLoading(null);
        presenter.requestMyIncome();
    }


    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        // A tap asks for contact service and also records a throttled statistics event for
        // entering customer service from this page.
        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactServiceManager.getInstance().requestContactService();
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "多级裂变推广我的收益页面(进入 [链接地址])");
            }
        });
        mIvProblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FissionsInviteIncomeDialog dialog = new FissionsInviteIncomeDialog(_mActivity);
                dialog.show();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is the daily bill list and has no search; any other page (here only page
                // 1, the split details) shows the search entry.
                if (position == 0) {
                    mTvSearch.setVisibility(View.GONE);
                } else {
                    mTvSearch.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The search dialog is created fresh on each tap and gets only the host activity.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FissionsInviteSearchDialog dialog = new FissionsInviteSearchDialog(_mActivity);
                dialog.show();
            }
        });
    }


    @Override
    protected void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mTvContactService = findViewById(R.id.tv_contact_service);
        mMtvTotalAmount = findViewById(R.id.mtv_totalAmount);
        mIvProblem = findViewById(R.id.iv_problem);
        mTvTotalCount = findViewById(R.id.tv_totalCount);
        mTvMemberDivideAmt = findViewById(R.id.tv_memberDivideAmt);
        mTvDirectDivideAmt = findViewById(R.id.tv_directDivideAmt);
        mTvInviteNewDivideAmt = findViewById(R.id.tv_inviteNewDivideAmt);
        mTvRangeDivideAmt = findViewById(R.id.tv_rangeDivideAmt);
        mTvInDirectDivideAmt = findViewById(R.id.tv_inDirectDivideAmt);
        mTabLayout = findViewById(R.id.tab_layout);
        mTvSearch = findViewById(R.id.tv_search);
        mViewPager = findViewById(R.id.nsv_income);
        mViewPager.setNoScroll(true);
        mLlAd = findViewById(R.id.ll_ad);
        mAdContainer = findViewById(R.id.ad_container);

        //banner广告
        loadBannerAd();

        // Clearing first keeps a repeated initView from adding duplicate pages. The indexes 0 and
        // 1 passed to the list fragment match the order of the titles array.
        mFragments.clear();
        mFragments.add(FissionsInviteMyIncomeListFragment.newInstance(0));
        mFragments.add(FissionsInviteMyIncomeListFragment.newInstance(1));
        String[] titles = {"日账单", "分成明细"};
        mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, titles));
        mTabLayout.setViewPager(mViewPager);
        // The limit equals the page count (2), so neither list page is destroyed when the other is
        // selected.
        mViewPager.setOffscreenPageLimit(mFragments.size());
        mTabLayout.setCurrentTab(0);

        // The contact entry is made visible only when the lookup for id 6 succeeds. On failure it
        // keeps the visibility set in the layout.
        ContactServiceManager.getInstance().getContactService(6, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                // 展示联系客服
                mTvContactService.setVisibility(View.VISIBLE);
            }


            @Override
            public void onFail(String message) {
            }
        });
    }

    /**
     * 加载banner广告，加载成功后显示广告区域
     */
    private void loadBannerAd() {
        // The placement id comes from the shared config bean. Only onAdLoaded acts, so after a
        // failed, timed-out or errored load mLlAd keeps its layout visibility.
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_EARNINGS_BANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                mLlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow(WzAdInfo info) {
            }

            @Override
            public void onAdLoadTimeout(long time) {
            }

            @Override
            public void onAdLoadFailed(WZAdError error) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdShowError(WZAdError error) {
            }

            @Override
            public void onAdCompleted() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onRewardReached(long time) {
            }
        });

    }

    @Override
    public void multiFissionMyIncome(MultiFissionMyIncomeBean bean) {
        // Loading and empty views are hidden before the null check, so a null bean ends loading
        // and leaves the fields showing whatever they held before.
        hideLoading(null);
        hideEmptyView();
        if (bean != null) {
            mMtvTotalAmount.setContentText(bean.getTotalIncome());
            // Concatenating with an empty string turns the count into text; if the count were
            // passed to setText as a plain int, it would be read as a string resource id.
            mTvTotalCount.setText("" + bean.getTotalCount());
            mTvDirectDivideAmt.setText(bean.getDirectDivideAmt());
            mTvInviteNewDivideAmt.setText(bean.getInviteNewDivideAmt());
            mTvInDirectDivideAmt.setText(bean.getInDirectDivideAmt());
            mTvMemberDivideAmt.setText(bean.getMemberDivideAmt());
            mTvRangeDivideAmt.setText(bean.getRangeDivideAmt());
        }
    }

    @Override
    public void multiFissionMyIncomeFail(String errorMessage) {
        // On failure only the message is toasted; the summary fields are left as they were.
        hideLoading(null);
        hideEmptyView();
        ToastUtils.toast(errorMessage);
    }
}
