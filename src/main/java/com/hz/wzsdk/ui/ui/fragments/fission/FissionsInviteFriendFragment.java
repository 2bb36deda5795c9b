/*
 * Shows an invite page that asks FissionInviteRecommendPresenter for a recommendation list, puts
 * up to three entries in a selectable grid and the rest in a vertical list, and shares whichever
 * grid entry is checked. initView binds the views, creates both adapters, and starts a banner ad
 * and a contact-service lookup; initData then starts the load, and initListener attaches clicks,
 * including one on the adapter that initView created. topThreeList is the shared state: the load
 * result fills it, a grid tap changes its check flags, and the share button reads those flags to
 * pick the appId it passes to QuickManager.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.ad.AdCallback;
import com.hz.wzsdk.core.ad.WZAdError;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.fission.FissionRecommendView;
import com.hz.wzsdk.ui.fission.FissionInviteRecommendPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteRecommendListBean;
import com.hz.wzsdk.ui.ui.adapter.fission.FissionsInviteMoreRecommendAdapter;
import com.hz.wzsdk.ui.ui.adapter.fission.FissionsInviteRecommendAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FissionsInviteFriendFragment extends BaseCoreFragment implements FissionRecommendView {
    private FissionsInviteRecommendAdapter recommendAdapter;
    private FissionsInviteMoreRecommendAdapter moreRecommendAdapter;
    private MultipleTextView mMtvMyTeam;
    private CustomGridView mGvCulling;
    private TextView mTvShare;
    private RecyclerView mRvMoreList;
    private ImageView mIvBack;
    private TextView mTvContactService;
    private LinearLayout mLlAd;
    private FrameLayout mAdContainer;
    private LinearLayout llMore;


    @AutoInstantiate
    FissionInviteRecommendPresenter presenter;
    /**
     * Holds at most three entries for the grid. After a load with more than three items it is a
     * subList view of the presenter's list, so changes to it, the shuffle included, reach that
     * backing list.
     */
    List<MultiFissionInviteRecommendListBean.ListBean> topThreeList = new ArrayList<>();
    /**
     * Entries after the first three. It is replaced only when a load has more than three items.
     */
    List<MultiFissionInviteRecommendListBean.ListBean> moreList = new ArrayList<>();

    /**
     * Shows the loading state and clears any earlier error view before asking the presenter. Both
     * view callbacks below end the loading state.
     */
    private void getData() {
        showLoading(null);
        hideErrorView();
        presenter.loadInviteRecommend();
    }

    /**
     * Builds the fragment with an empty argument bundle, because the page reads no arguments.
     */
    public static FissionsInviteFriendFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteFriendFragment fragment = new FissionsInviteFriendFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_friend;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceManager.getInstance().requestContactService();
                // Records the customer-service entry through the throttled stat helper, with a
                // label naming this page.
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "多级裂变推广邀请好友分享产品页面(进入 [链接地址])");
            }
        });

        recommendAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<MultiFissionInviteRecommendListBean.ListBean>() {
            @Override
            public void onItemClick(View view, MultiFissionInviteRecommendListBean.ListBean item, int position) {
                // Single selection by appId: the tapped entry is checked, every other entry is
                // unchecked, and then the whole grid redraws. Entries that share the tapped appId
                // would all end up checked.
                for (int i = 0; i < topThreeList.size(); i++) {
                    if (topThreeList.get(i).getAppId().equals(item.getAppId())) {
                        topThreeList.get(i).setCheck(true);
                    } else {
                        topThreeList.get(i).setCheck(false);
                    }
                }
                recommendAdapter.notifyDataSetChanged();
            }
        });
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the first checked entry's appId. With an empty grid nothing is checked,
                // so the click does nothing.
                for (int i = 0; i < topThreeList.size(); i++) {
                    if (topThreeList.get(i).isCheck()) {
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_SHARE", topThreeList.get(i).getAppId());
                        break;
                    }
                }
            }
        });

    }

    @Override
    protected void initView() {
        mMtvMyTeam = (MultipleTextView) findViewById(R.id.mtv_my_team);
        mGvCulling = (CustomGridView) findViewById(R.id.gv_culling);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mRvMoreList = (RecyclerView) findViewById(R.id.rv_more_list);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        llMore = (LinearLayout) findViewById(R.id.ll_more);

        // The grid adapter has to exist before initListener attaches its item listener to it.
        recommendAdapter = new FissionsInviteRecommendAdapter(getContext());
        mGvCulling.setAdapter(recommendAdapter);

        mLlAd = (LinearLayout) findViewById(R.id.ll_ad);
        mAdContainer = (FrameLayout) findViewById(R.id.ad_container);

        mRvMoreList.setLayoutManager(new LinearLayoutManager(getContext()));
        moreRecommendAdapter = new FissionsInviteMoreRecommendAdapter();
        mRvMoreList.setAdapter(moreRecommendAdapter);
        // mLlAd becomes visible only from onAdLoaded. The other ad callbacks are empty, so a
        // failed or timed-out ad leaves the row in its layout state.
        loadBannerAd();
        // The contact button appears only when the lookup succeeds. A failure leaves it as the
        // layout set it.
        ContactServiceManager.getInstance().queryContactService(6, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                mTvContactService.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String errMsg) {

            }
        });
    }

    @Override
    public void multiFissionRecommend(MultiFissionInviteRecommendListBean bean) {
        hideLoading(null);
        if (bean != null) {
            List<MultiFissionInviteRecommendListBean.ListBean> list = bean.getList();
            // Example with five items A to E: topThreeList views A, B, C and moreList views D, E.
            // With three or fewer items, all of them go to the grid and moreList keeps its
            // previous contents, which are empty on a first load.
            if (list.size() > 3) {
                topThreeList = list.subList(0, 3);
                moreList = list.subList(3, list.size());
            } else {
                topThreeList = list;
            }
            if (topThreeList.size() > 0) {
                // Randomizes the grid order, then preselects the new first entry so share has a
                // target without a tap. Because the list can be a view, the shuffle can also
                // reorder the front of the backing list.
                Collections.shuffle(topThreeList);
                topThreeList.get(0).setCheck(true);
            }
            recommendAdapter.replaceAll(topThreeList);
            // The whole "more" block is hidden when moreList is empty and shown otherwise.
            if (moreList.size() < 1) {
                llMore.setVisibility(View.GONE);
            } else {
                llMore.setVisibility(View.VISIBLE);
            }
            //more
            moreRecommendAdapter.replaceAll(moreList);
            mMtvMyTeam.setContentText(bean.getDirectNum());


        }

    }

    @Override
    public void multiFissionRecommendFail(String msg) {
        // Shows the message and ends the loading state. The error view is also hidden, so the page
        // stays on whatever content it already had.
        ToastUtils.toast(msg);
        hideLoading(null);
        hideErrorView();
    }

    private void loadBannerAd() {
        QuickManager.INSTANCE.showBannerAd(_mActivity, mAdContainer, ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_INVITE_NOW_BANNER(), 0, new AdCallback() {
            @Override
            public void onAdLoaded() {
                mLlAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdShow(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onRewardReached(long timeMillis) {

            }

            @Override
            public void onAdLoadFailed(WZAdError adError) {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdShowError(WZAdError adError) {

            }

            @Override
            public void onAdCompleted() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoadTimeout(long timeout) {

            }
        });
    }
}
