/*
 * Builds the page that shows the current user's promotion team and their chain of superiors.
 * initData shows a loading indicator and asks the presenter for team data, which comes back
 * through multiFissionMyTeam on success or multiFissionMyTeamFail on failure. On success the
 * summary counters are filled, the superior list is stored in a field, up to three superior cards
 * are laid out and four team-list pages are built into a tabbed ViewPager. The stored list is
 * shared with the three contact click handlers, which open a contact screen for the superior at
 * the matching index only while that card's phone icon is visible.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.NoScrollViewPager;
import com.hz.wzsdk.common.widget.tablayout.SlidingTabLayout;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.fission.MyTeamView;
import com.hz.wzsdk.ui.fission.FissionTeamPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyTeamBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 裂变推广我的团队页面
 */
public class FissionsInviteMyTeamFragment extends BaseCoreFragment implements MyTeamView {
    /**
     * Not assigned anywhere in this class; it carries the AutoInstantiate annotation, and getData
     * calls loadMyTeam on it directly, with results arriving through the two MyTeamView methods
     * below.
     */
    @AutoInstantiate
    FissionTeamPresenter presenter;

    private ImageView mIvBack;
    private TextView mTvContactService, mTvTodayDirectNum, mTvTotalDirectNum, mTvDirectTeamNum;
    private TextView mTvTopLevel1, mTvTopLevel2, mTvTopLevel3,
            mTvTopName1, mTvTopName2, mTvTopName3, mTvTeamNum, mTvShare;
    /**
     * The superior cards are numbered 1 to 3 and always show entries 0, 1 and 2 of myParentList,
     * so card n and click handler n must use index n-1.
     */
    private MultipleTextView mTvTopId1, mTvTopId2, mTvTopId3;
    private ImageView mIvTopAvatar1, mIvTopAvatar2, mIvTopAvatar3, mIvTopPhone1,
            mIvTopPhone2, mIvTopPhone3, mIvTopDown1;
    private RelativeLayout mRlTop1, mRlTop2, mRlTop3, mRlSuperior;
    private TextView mTvClick1, mTvClick2, mTvClick3;
    /**
     * Collapsed and expanded by the down arrow on card 1, and made visible by showTopUi whenever
     * there are two or more superiors.
     */
    private LinearLayout mLlTop2;

    //上级列表是否展开
    private boolean isOpen = true;
    //上级不为空的时候有值,联系上级使用
    private List<MultiFissionMyTeamBean.MyParentListBean> myParentList = new ArrayList<>();

    /**
     * Tab strip bound to mViewPager once data arrives, so it has no pages before the first
     * successful load.
     */
    private SlidingTabLayout mTabLayout;
    private NoScrollViewPager mViewPager;

    /**
     * The loading indicator shown here is hidden in both result callbacks, so every request path
     * must end in one of them.
     */
    private void getData() {
        showLoading(null);
        presenter.loadMyTeam();//请求
    }

    /**
     * The arguments bundle is empty; the page takes no parameters and loads everything for the
     * signed-in user.
     */
    public static FissionsInviteMyTeamFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteMyTeamFragment fragment = new FissionsInviteMyTeamFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_my_team;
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
            public void onClick(View view) {
                pop();
            }
        });
        //联系客服
        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContactServiceManager.getInstance().requestContactService();
                // A throttled statistics event is recorded together with the contact request, so
                // quick repeated taps should not flood the stats.
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "多级裂变推广我的团队页面(进入 [链接地址])");

            }
        });
        //  下拉
        mIvTopDown1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between collapsed and expanded and swaps the arrow icon to match, with
                // isOpen tracking the current state starting from expanded.
                if (isOpen) {
                    mLlTop2.setVisibility(View.GONE);
                    isOpen = false;
                    mIvTopDown1.setImageResource(R.drawable.ic_fissins_invite_up2);
                } else {
                    mLlTop2.setVisibility(View.VISIBLE);
                    isOpen = true;
                    mIvTopDown1.setImageResource(R.drawable.ic_fissins_invite_down2);
                }
            }
        });
        //  分享
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the friend-invitation screen through the shared quick-launch entry point
                // using its string key.
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_FRIEND");

            }
        });
        // The three handlers differ only in the card they check and the list index they read: card
        // 1 uses entry 0, card 2 entry 1, card 3 entry 2.
        mTvClick1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The visibility check repeats the identity rule applied in showTopUi, so a hidden
                // phone icon also blocks the tap; the size check covers a null or shorter list,
                // such as one entry when card 2 is tapped.
                if (mIvTopPhone1.getVisibility() == View.VISIBLE) {
                    if (myParentList != null && myParentList.size() >= 1)
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_CONTACT_INFO", myParentList.get(0).getMemberId());
                }
            }
        });
        mTvClick2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIvTopPhone2.getVisibility() == View.VISIBLE) {
                    if (myParentList != null && myParentList.size() >= 2)
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_CONTACT_INFO", myParentList.get(1).getMemberId());
                }
            }
        });
        mTvClick3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mIvTopPhone3.getVisibility() == View.VISIBLE) {
                    if (myParentList != null && myParentList.size() >= 3)
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_CONTACT_INFO", myParentList.get(2).getMemberId());
                }
            }
        });
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mTvTeamNum = (TextView) findViewById(R.id.tv_teamNum);
        mTvTodayDirectNum = (TextView) findViewById(R.id.tv_todayDirectNum);
        mTvTotalDirectNum = (TextView) findViewById(R.id.tv_totalDirectNum);
        mTvDirectTeamNum = (TextView) findViewById(R.id.tv_directTeamNum);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mRlSuperior = (RelativeLayout) findViewById(R.id.rl_superior);
        mRlTop1 = (RelativeLayout) findViewById(R.id.rl_top1);
        mRlTop2 = (RelativeLayout) findViewById(R.id.rl_top2);
        mRlTop3 = (RelativeLayout) findViewById(R.id.rl_top3);
        mIvTopAvatar1 = (ImageView) findViewById(R.id.iv_top_avatar_1);
        mTvTopName1 = (TextView) findViewById(R.id.tv_top_name_1);
        mTvTopLevel1 = (TextView) findViewById(R.id.tv_top_level_1);
        mIvTopPhone1 = (ImageView) findViewById(R.id.iv_top_phone_1);
        mTvTopId1 = (MultipleTextView) findViewById(R.id.tv_top_id_1);
        mIvTopDown1 = (ImageView) findViewById(R.id.iv_top_down_1);
        mLlTop2 = (LinearLayout) findViewById(R.id.ll_top2);
        mIvTopAvatar2 = (ImageView) findViewById(R.id.iv_top_avatar_2);
        mTvTopName2 = (TextView) findViewById(R.id.tv_top_name_2);
        mTvTopLevel2 = (TextView) findViewById(R.id.tv_top_level_2);
        mIvTopPhone2 = (ImageView) findViewById(R.id.iv_top_phone_2);
        mTvTopId2 = (MultipleTextView) findViewById(R.id.tv_top_id_2);
        mIvTopAvatar3 = (ImageView) findViewById(R.id.iv_top_avatar_3);
        mTvTopName3 = (TextView) findViewById(R.id.tv_top_name_3);
        mTvTopLevel3 = (TextView) findViewById(R.id.tv_top_level_3);
        mIvTopPhone3 = (ImageView) findViewById(R.id.iv_top_phone_3);
        mTvTopId3 = (MultipleTextView) findViewById(R.id.tv_top_id_3);
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (NoScrollViewPager) findViewById(R.id.nsv_team);
        mTvClick1 = (TextView) findViewById(R.id.tv_click1);
        mTvClick2 = (TextView) findViewById(R.id.tv_click2);
        mTvClick3 = (TextView) findViewById(R.id.tv_click3);
        // Passing false here means swiping between the team tabs is not blocked by this call.
        mViewPager.setNoScroll(false);
        //查询联系客服开关
        ContactServiceManager.getInstance().queryContactService(6,
                new ContactServiceManager.ContactServiceCallback() {
                    @Override
                    public void onSuccess3(ContactServiceBean serviceBean) {
                        mTvContactService.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail(String msg) {
                    }
                });
    }

    @Override
    public void multiFissionMyTeam(MultiFissionMyTeamBean data) {
        hideLoading(null);
        hideErrorView();
        // A null result leaves the counters, superior cards and tabs exactly as they were, with
        // only the loading and error views hidden.
        if (data != null) {
            mTvTeamNum.setText(data.getTeamNum());
            // Today's direct count is shown with a leading plus sign, so a value of 3 reads "+3".
            mTvTodayDirectNum.setText("+" + data.getTodayDirectNum());
            mTvTotalDirectNum.setText(data.getTotalDirectNum());
            mTvDirectTeamNum.setText(data.getDirectTeamNum());
            // Replaces the shared list used by the click handlers; it may become null here, which
            // the handlers and showTopUi both check before indexing.
            myParentList = data.getMyParentList();
            showTopUi(myParentList, data.getIdentityLevel());
            // Clearing first stops a second successful load from stacking another four pages onto
            // the adapter list.
            mFragments.clear();
            // The four pages differ only in their first argument, 0 to 3, which pairs by position
            // with the tab labels below: all, members, team leaders and new users. Each also gets
            // the signed-in member id, this user's identity level and the team feed ad location.
            mFragments.add(FissionsInviteTeamListFragment.newInstance(0, UserInfoManager.getInstance().getUserInfo().getMemberId(), data.getIdentityLevel(), ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_TEAM_INFORMATION_FLOW()));
            mFragments.add(FissionsInviteTeamListFragment.newInstance(1, UserInfoManager.getInstance().getUserInfo().getMemberId(), data.getIdentityLevel(), ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_TEAM_INFORMATION_FLOW()));
            mFragments.add(FissionsInviteTeamListFragment.newInstance(2, UserInfoManager.getInstance().getUserInfo().getMemberId(), data.getIdentityLevel(), ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_TEAM_INFORMATION_FLOW()));
            mFragments.add(FissionsInviteTeamListFragment.newInstance(3, UserInfoManager.getInstance().getUserInfo().getMemberId(), data.getIdentityLevel(), ContentConfig.mBaseFinalBean.getHzAdLocation().getCENTER_TEAM_INFORMATION_FLOW()));
            String tabs[] = {"全部", "会员", "团长", "新用户"};
            //绑定ViewPager
            mViewPager.setAdapter(new TabPagerAdapter<>(getChildFragmentManager(), mFragments, tabs));
            //易忘点2：ViewPager 和 TabLayout 的数据绑定。执行该函数后会将这两者的数据关联一起
            mTabLayout.setViewPager(mViewPager);

            // 保留全部页面，不随切换销毁
            mViewPager.setOffscreenPageLimit(mFragments.size());
            // After all four pages are kept alive by the offscreen limit, each load starts the
            // user on the first tab, index 0.
            mTabLayout.setCurrentTab(0);
        }
    }

    @Override
    public void multiFissionMyTeamFail(String msg) {
        // Failure only clears the loading and error views; no message is shown and earlier data,
        // if any, stays on screen.
        hideLoading(null);
        hideErrorView();
    }

    /**
     * 展示上级信息
     */
    private void showTopUi(List<MultiFissionMyTeamBean.MyParentListBean> myParentList, int myIdentityLevel) {
        // Only the first three entries are ever shown. A null or empty list hides the whole
        // superior section and returns early, so the branches below may index entry 0 without a
        // check.
        if (myParentList != null && myParentList.size() > 0) {
            mRlSuperior.setVisibility(View.VISIBLE);
        } else {
            mRlSuperior.setVisibility(View.GONE);
            return;
        }
        // Three or more superiors fill all three cards; the two-entry branch hides card 3, and a
        // single entry shows only card 1.
        if (myParentList.size() >= 3) {
            mLlTop2.setVisibility(View.VISIBLE);
            mRlTop1.setVisibility(View.VISIBLE);
            mRlTop2.setVisibility(View.VISIBLE);
            mRlTop3.setVisibility(View.VISIBLE);
            GlideUtils.with(getContext(), myParentList.get(0).getAvatar(), mIvTopAvatar1, -1, R.drawable.ic_setting_avatar);
            mTvTopId1.setContentText(myParentList.get(0).getMemberId());
            mTvTopName1.setText(myParentList.get(0).getNickName());
            mTvTopLevel1.setText(myParentList.get(0).getIdentityName());
            //联系上级：
            // 当前用户身份等级为7且上级身份等级为1时，无法联系上级；否则可以
            if (myIdentityLevel == 7
                    && myParentList.get(0).getIdentityLevel() == 1) {
                mIvTopPhone1.setVisibility(View.GONE);
                mTvClick1.setVisibility(View.GONE);
            } else {
                mIvTopPhone1.setVisibility(View.VISIBLE);
                mTvClick1.setVisibility(View.VISIBLE);
            }

            // Card 2 reads entry 1 and applies the same level rule independently of card 1.
            GlideUtils.with(getContext(), myParentList.get(1).getAvatar(), mIvTopAvatar2, -1, R.drawable.ic_setting_avatar);
            mTvTopId2.setContentText(myParentList.get(1).getMemberId());
            mTvTopName2.setText(myParentList.get(1).getNickName());
            mTvTopLevel2.setText(myParentList.get(1).getIdentityName());
            //联系上级：
            // 当前用户身份等级为7且上级身份等级为1时，无法联系上级；否则可以
            if (myIdentityLevel == 7
                    && myParentList.get(1).getIdentityLevel() == 1) {
                mIvTopPhone2.setVisibility(View.GONE);
                mTvClick2.setVisibility(View.GONE);
            } else {
                mIvTopPhone2.setVisibility(View.VISIBLE);
                mTvClick2.setVisibility(View.VISIBLE);
            }

            // Card 3 reads entry 2; reaching this branch guarantees that index exists.
            GlideUtils.with(getContext(), myParentList.get(2).getAvatar(), mIvTopAvatar3, -1, R.drawable.ic_setting_avatar);
            mTvTopId3.setContentText(myParentList.get(2).getMemberId());
            mTvTopName3.setText(myParentList.get(2).getNickName());
            mTvTopLevel3.setText(myParentList.get(2).getIdentityName());
            //联系上级：
            // 当前用户身份等级为7且上级身份等级为1时，无法联系上级；否则可以
            if (myIdentityLevel == 7
                    && myParentList.get(2).getIdentityLevel() == 1) {
                mIvTopPhone3.setVisibility(View.GONE);
                mTvClick3.setVisibility(View.GONE);
            } else {
                mIvTopPhone3.setVisibility(View.VISIBLE);
                mTvClick3.setVisibility(View.VISIBLE);
            }
        } else if (myParentList.size() >= 2) {
            mLlTop2.setVisibility(View.VISIBLE);
            mRlTop1.setVisibility(View.VISIBLE);
            mRlTop2.setVisibility(View.VISIBLE);
            mRlTop3.setVisibility(View.GONE);
            GlideUtils.with(getContext(), myParentList.get(0).getAvatar(), mIvTopAvatar1, -1, R.drawable.ic_setting_avatar);
            mTvTopId1.setContentText(myParentList.get(0).getMemberId());
            mTvTopName1.setText(myParentList.get(0).getNickName());
            mTvTopLevel1.setText(myParentList.get(0).getIdentityName());
            //联系上级：
            // 当前用户身份等级为7且上级身份等级为1时，无法联系上级；否则可以
            if (myIdentityLevel == 7
                    && myParentList.get(0).getIdentityLevel() == 1) {
                mIvTopPhone1.setVisibility(View.GONE);
                mTvClick1.setVisibility(View.GONE);
            } else {
                mIvTopPhone1.setVisibility(View.VISIBLE);
                mTvClick1.setVisibility(View.VISIBLE);
            }
            // The second card repeats the avatar, id, name and level filling, with the default
            // avatar drawable used when loading fails.
            GlideUtils.with(getContext(), myParentList.get(1).getAvatar(), mIvTopAvatar2, -1, R.drawable.ic_setting_avatar);
            mTvTopId2.setContentText(myParentList.get(1).getMemberId());
            mTvTopName2.setText(myParentList.get(1).getNickName());
            mTvTopLevel2.setText(myParentList.get(1).getIdentityName());
            //联系上级：
            // 当前用户身份等级为7且上级身份等级为1时，无法联系上级；否则可以
            if (myIdentityLevel == 7
                    && myParentList.get(1).getIdentityLevel() == 1) {
                mIvTopPhone2.setVisibility(View.GONE);
                mTvClick2.setVisibility(View.GONE);
            } else {
                mIvTopPhone2.setVisibility(View.VISIBLE);
                mTvClick2.setVisibility(View.VISIBLE);
            }

        } else {
            // Exactly one superior: only card 1 is filled, and the down arrow is hidden because
            // there is nothing more to expand.
            mRlTop1.setVisibility(View.VISIBLE);
            mIvTopDown1.setVisibility(View.GONE);
            GlideUtils.with(getContext(), myParentList.get(0).getAvatar(), mIvTopAvatar1, -1, R.drawable.ic_setting_avatar);
            mTvTopId1.setContentText(myParentList.get(0).getMemberId());
            mTvTopName1.setText(myParentList.get(0).getNickName());
            mTvTopLevel1.setText(myParentList.get(0).getIdentityName());
            // The expandable container is hidden, so with one superior it stays collapsed whatever
            // isOpen holds.
            mLlTop2.setVisibility(View.GONE);
            //联系上级：
            // 当前用户身份等级为7且上级身份等级为1时，无法联系上级；否则可以
            if (myIdentityLevel == 7
                    && myParentList.get(0).getIdentityLevel() == 1) {
                mIvTopPhone1.setVisibility(View.GONE);
                mTvClick1.setVisibility(View.GONE);
            } else {
                mIvTopPhone1.setVisibility(View.VISIBLE);
                mTvClick1.setVisibility(View.VISIBLE);
            }
        }
    }

}
