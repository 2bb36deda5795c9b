/*
 * Shows the user's fission identity page: FissionInfoRulePresenter loads one
 * MultiFissionInfoRuleBean, and multiFissionInfoRule spreads it over the identity, counts, current
 * and next-level reward rates, and progress toward the conditions. initView binds every view and
 * starts a contact-service lookup, initData starts the load, and initListener wires the back,
 * contact and share buttons. Each section is driven by an int flag on the bean: 0 hides the
 * section and any other value shows it. Inside a shown section, each row hides itself when its
 * text is empty or zero-like, or when its target is not positive.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.fission.FissionsInviteMineView;
import com.hz.wzsdk.ui.fission.FissionInfoRulePresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoRuleBean;

public class FissionsInviteMineFragment extends BaseCoreFragment implements FissionsInviteMineView {
    private ImageView mIvBack;
    private TextView mTvContactService;
    private MultipleTextView mTvIdentity;
    private MultipleTextView mMtvDirectVip;
    private MultipleTextView mMtvDirectTeam;
    private TextView mTvShare;
    private ImageView mIvAvatar;
    private TextView mTvNoReward;
    private MultipleTextView mMtvNewRate;
    private MultipleTextView mMtvDivideRate;
    private MultipleTextView mMtvDirectRate;
    private MultipleTextView mTvIndirectRate;
    private TextView mTvNextReward;
    private MultipleTextView mMtvNextNewRate;
    private MultipleTextView mMtvNextDivideRate;
    private MultipleTextView mMtvNextDirectRate;
    private MultipleTextView mTvNextIndirectRate;
    private RelativeLayout mRlCondition;
    private ProgressBar mProgressBarNum;
    private TextView mTvReachAmount;
    private ProgressBar mProgressBarReward;
    private MultipleTextView mMtvCurrentTeamNum;
    private TextView mTvTeamNum;
    private MultipleTextView mMtvCurrentReachNum;
    private TextView mTvReachNum;
    private ProgressBar mProgressBarReachNum;
    private RelativeLayout mRlTeamNum;
    private RelativeLayout mRlReachNum;
    private RelativeLayout mRlReachAmount;

    @AutoInstantiate
    FissionInfoRulePresenter presenter;

    /**
     * Only asks the presenter. Unlike the invite-friend page, no loading view is shown or cleared,
     * and the outcome is handled by the two view callbacks at the end.
     */
    private void getData() {
        presenter.loadInfoRule();

    }

    /**
     * Builds the fragment with an empty argument bundle, because the page reads no arguments.
     */
    public static FissionsInviteMineFragment newInstance() {
        Bundle args = new Bundle();
        FissionsInviteMineFragment fragment = new FissionsInviteMineFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite_mine;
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
                // label naming this identity page.
                DelayPutStatHelper.getInstance().putThrottled("Group_EnterCustomerService", "多级裂变推广我的身份页面(进入 [链接地址])");
            }
        });
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the quick route by this key with no extra argument. The invite-friend
                // page's share instead passes the checked appId.
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_FRIEND");
            }
        });
    }

    @Override
    protected void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mTvIdentity = (MultipleTextView) findViewById(R.id.tv_identity);
        mMtvDirectVip = (MultipleTextView) findViewById(R.id.mtv_direct_vip);
        mMtvDirectTeam = (MultipleTextView) findViewById(R.id.mtv_direct_team);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvNoReward = (TextView) findViewById(R.id.tv_no_reward);
        mMtvNewRate = (MultipleTextView) findViewById(R.id.mtv_newRate);
        mMtvDivideRate = (MultipleTextView) findViewById(R.id.mtv_divideRate);
        mMtvDirectRate = (MultipleTextView) findViewById(R.id.mtv_directRate);
        mTvIndirectRate = (MultipleTextView) findViewById(R.id.tv_indirectRate);
        mTvNextReward = (TextView) findViewById(R.id.tv_next_reward);
        mMtvNextNewRate = (MultipleTextView) findViewById(R.id.mtv_next_newRate);
        mMtvNextDivideRate = (MultipleTextView) findViewById(R.id.mtv_next_divideRate);
        mMtvNextDirectRate = (MultipleTextView) findViewById(R.id.mtv_next_directRate);
        mTvNextIndirectRate = (MultipleTextView) findViewById(R.id.tv_next_indirectRate);
        mRlCondition = (RelativeLayout) findViewById(R.id.rl_condition);
        mProgressBarNum = (ProgressBar) findViewById(R.id.progress_bar_num);
        mTvReachAmount = (TextView) findViewById(R.id.tv_reachAmount);
        mProgressBarReward = (ProgressBar) findViewById(R.id.progress_bar_reward);
        mMtvCurrentTeamNum = (MultipleTextView) findViewById(R.id.mtv_currentTeamNum);
        mTvTeamNum = (TextView) findViewById(R.id.tv_teamNum);
        mMtvCurrentReachNum = (MultipleTextView) findViewById(R.id.mtv_currentReachNum);
        mTvReachNum = (TextView) findViewById(R.id.tv_ReachNum);
        mProgressBarReachNum = (ProgressBar) findViewById(R.id.progress_bar_reach_num);
        mRlTeamNum = (RelativeLayout) findViewById(R.id.rl_teamNum);
        mRlReachNum = (RelativeLayout) findViewById(R.id.rl_reachNum);
        mRlReachAmount = (RelativeLayout) findViewById(R.id.rl_reachAmount);
        // Uses the same lookup call as the invite-friend page. The contact button is made visible
        // only on success, and a failure changes nothing.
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
    public void multiFissionInfoRule(MultiFissionInfoRuleBean bean) {
        // A null bean leaves every view in its layout state.
        if (bean != null) {
            // Loads the avatar from the bean into mIvAvatar through GlideUtils, supplying the
            // ic_setting_avatar drawable.
            GlideUtils.with(mContext, bean.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
            // Identity level 0 shows a fixed "not activated" label in place of the server's
            // identity name.
            if (bean.getIdentityLevel() == 0) {
                mTvIdentity.setContentText("未激活身份");
            } else {
                mTvIdentity.setContentText(bean.getIdentityName());
            }
            // Both counts are turned into text by concatenating an empty string before being set
            // on the MultipleTextViews.
            mMtvDirectVip.setContentText(bean.getDirectNum() + "");
            mMtvDirectTeam.setContentText(bean.getDirectTeamNum() + "");
            // isWelfare 0 shows only the no-reward note. Otherwise all four rate rows are first
            // made visible, and each one is then hidden again by its own check below.
            if (bean.getIsWelfare() == 0) {
                mTvNoReward.setVisibility(View.VISIBLE);
                mMtvNewRate.setVisibility(View.GONE);
                mMtvDivideRate.setVisibility(View.GONE);
                mMtvDirectRate.setVisibility(View.GONE);
                mTvIndirectRate.setVisibility(View.GONE);
            } else {
                mTvNoReward.setVisibility(View.GONE);
                mMtvNewRate.setVisibility(View.VISIBLE);
                mMtvDivideRate.setVisibility(View.VISIBLE);
                mMtvDirectRate.setVisibility(View.VISIBLE);
                mTvIndirectRate.setVisibility(View.VISIBLE);
                // A rate row is hidden when its text is empty, "0%" or "0.00%", and shows the text
                // otherwise. For example, "5%" displays, "0.00%" hides, and other spellings such
                // as "0.0%" still display.
                if (TextUtils.isEmpty(bean.getInviteRewardRate()) || "0%".equals(bean.getInviteRewardRate()) || "0.00%".equals(bean.getInviteRewardRate())) {
                    mMtvNewRate.setVisibility(View.GONE);
                } else {
                    mMtvNewRate.setVisibility(View.VISIBLE);
                    mMtvNewRate.setContentText(bean.getInviteRewardRate());
                }
                if (TextUtils.isEmpty(bean.getDivideRate()) || "0%".equals(bean.getDivideRate()) || "0.00%".equals(bean.getDivideRate())) {
                    mMtvDivideRate.setVisibility(View.GONE);
                } else {
                    mMtvDivideRate.setVisibility(View.VISIBLE);
                    mMtvDivideRate.setContentText(bean.getDivideRate());
                }
                if (TextUtils.isEmpty(bean.getDirectRate()) || "0%".equals(bean.getDirectRate()) || "0.00%".equals(bean.getDirectRate())) {
                    mMtvDirectRate.setVisibility(View.GONE);
                } else {
                    mMtvDirectRate.setVisibility(View.VISIBLE);
                    mMtvDirectRate.setContentText(bean.getDirectRate());
                }
                if (TextUtils.isEmpty(bean.getIndirectRate()) || "0%".equals(bean.getIndirectRate()) || "0.00%".equals(bean.getIndirectRate())) {
                    mTvIndirectRate.setVisibility(View.GONE);
                } else {
                    mTvIndirectRate.setVisibility(View.VISIBLE);
                    mTvIndirectRate.setContentText(bean.getIndirectRate());

                }
            }

            // Next-level block: isNextWelfare 0 hides the header and all four rows. Otherwise the
            // header shows and each row takes the same empty-or-zero test as the current rates.
            if (bean.getIsNextWelfare() == 0) {
                mTvNextReward.setVisibility(View.GONE);
                mMtvNextNewRate.setVisibility(View.GONE);
                mMtvNextDivideRate.setVisibility(View.GONE);
                mMtvNextDirectRate.setVisibility(View.GONE);
                mTvNextIndirectRate.setVisibility(View.GONE);
            } else {
                mTvNextReward.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(bean.getInviteRewardRate()) || "0%".equals(bean.getInviteRewardRate()) || "0.00%".equals(bean.getInviteRewardRate())) {
                    mMtvNextNewRate.setVisibility(View.GONE);
                } else {
                    mMtvNextNewRate.setVisibility(View.VISIBLE);
                    mMtvNextNewRate.setContentText(bean.getInviteRewardRate());

                }
                // The next-level rows are not made visible up front; each row's visibility is set
                // only by its own branch.
                if (TextUtils.isEmpty(bean.getNextDivideRate()) || "0%".equals(bean.getNextDivideRate()) || "0.00%".equals(bean.getNextDivideRate())) {
                    mMtvNextDivideRate.setVisibility(View.GONE);
                } else {
                    mMtvNextDivideRate.setVisibility(View.VISIBLE);
                    mMtvNextDivideRate.setContentText(bean.getNextDivideRate());
                }
                if (TextUtils.isEmpty(bean.getNextDirectRate()) || "0%".equals(bean.getNextDirectRate()) || "0.00%".equals(bean.getNextDirectRate())) {
                    mMtvNextDirectRate.setVisibility(View.GONE);
                } else {
                    mMtvNextDirectRate.setVisibility(View.VISIBLE);
                    mMtvNextDirectRate.setContentText(bean.getNextDirectRate());
                }

                if (TextUtils.isEmpty(bean.getNextIndirectRate()) || "0%".equals(bean.getNextIndirectRate()) || "0.00%".equals(bean.getNextIndirectRate())) {
                    mTvNextIndirectRate.setVisibility(View.GONE);
                } else {
                    mTvNextIndirectRate.setVisibility(View.VISIBLE);
                    mTvNextIndirectRate.setContentText(bean.getNextIndirectRate());
                }


            }

            // Condition block: isShowCondition 0 hides the whole area. Otherwise each progress row
            // appears only when its target is greater than zero.
            if (bean.getIsShowCondition() == 0) {
                mRlCondition.setVisibility(View.GONE);
            } else {
                mRlCondition.setVisibility(View.VISIBLE);
                //teamnum
                if (bean.getTeamNum() > 0) {
                    // Example: current 3 of target 10 prints "3/10" and sets the bar to 3 of 10. A
                    // current above the target still prints as it is, such as "12/10", while
                    // ProgressBar clamps the bar at its maximum.
                    mRlTeamNum.setVisibility(View.VISIBLE);
                    mMtvCurrentTeamNum.setContentText(bean.getCurrentTeamNum() + "");
                    mTvTeamNum.setText(bean.getCurrentTeamNum() + "/" + bean.getTeamNum());
                    mProgressBarNum.setMax(bean.getTeamNum());
                    mProgressBarNum.setProgress(bean.getCurrentTeamNum());
                } else {
                    mRlTeamNum.setVisibility(View.GONE);
                }
                //reachnum
                if (bean.getReachNum() > 0) {
                    // Follows the team row pattern, using the reach count and its target for the
                    // label, the text and the bar.
                    mRlReachNum.setVisibility(View.VISIBLE);
                    mMtvCurrentReachNum.setContentText(bean.getCurrentReachNum() + "");
                    mTvReachNum.setText(bean.getCurrentReachNum() + "/" + bean.getReachNum());
                    mProgressBarReachNum.setMax(bean.getReachNum());
                    mProgressBarReachNum.setProgress(bean.getCurrentReachNum());
                } else {
                    mRlReachNum.setVisibility(View.GONE);
                }
                //reachamount
                if (bean.getReachAmount() > 0.0) {
                    // The amounts can be fractional, so both are scaled by 100 and cast to int to
                    // keep two decimals in the integer ProgressBar, and the cast truncates.
                    // Example: target 50.0 and current 12.5 give max 5000 and progress 1250, and
                    // the text reads "12.5/50.0".
                    mRlReachAmount.setVisibility(View.VISIBLE);
                    mTvReachAmount.setText(bean.getCurrentReachAmount() + "/" + bean.getReachAmount());
                    mProgressBarReward.setMax((int) (bean.getReachAmount() * 100.0));
                    mProgressBarReward.setProgress((int) (bean.getCurrentReachAmount() * 100.0));
                } else {
                    mRlReachAmount.setVisibility(View.GONE);
                }
            }

        }

    }

    @Override
    public void multiFissionInfoRuleFail(String msg) {
        // Only shows the message, so the page keeps whatever it displayed before the failed load.
        ToastUtils.toast(msg);
    }
}
