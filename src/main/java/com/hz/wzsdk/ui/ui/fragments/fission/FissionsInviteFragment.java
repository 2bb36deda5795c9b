/*
 * Shows a multi-level invitation dashboard: the user's profile, identity level, invite counts,
 * earnings, and a tip line of reward rates or promotion hints. A load starts from initData, a
 * swipe-to-refresh or a return to the page, each of which calls the presenter's loadInfo. The
 * presenter answers through multiFissionInfo or multiFissionInfoFail, and both clear the refresh
 * spinner. initView binds every view field and starts a contact-service lookup that may reveal the
 * two service buttons. initListener then wires clicks, most of which open pages through
 * QuickManager by a string key.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.fission.FissionInfoView;
import com.hz.wzsdk.ui.fission.FissionInfoPresenter;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;

/**
 * Acts as the FissionInfoView for its presenter, so load results arrive in multiFissionInfo and
 * multiFissionInfoFail on this instance.
 */
public class FissionsInviteFragment extends BaseCoreFragment implements FissionInfoView {

    private LinearLayout llAvailableWithdrawal, llYesterdayAmount, llTeamName, llEdit;
    private ImageView mIvBack;
    private RelativeLayout mRlUserinfo;
    private ImageView mIvAvatar;
    private TextView mTvUsername;
    private TextView mTvLevel;
    private ColourTextView mCtvUid;
    private ColourTextView mCtvMemberId;
    private TextView mTvTopTips;
    private TextView mTvContactService;
    private TextView mTvMyTeamCount;
    private TextView mTvYesterdayInviteNum;
    private TextView mTvTodayInviteNum;
    private TextView mTvTotalInviteNum;
    private TextView mTvShare;
    private MultipleTextView mMtvTodayAmount;
    private TextView mTvAvailableWithdrawal;
    private MultipleTextView mMtvYesterdayAmount;
    private TextView mTvTeamName;
    private TextView mTvEdit;
    private LinearLayout mLlHaveData;
    private RelativeLayout mRlNoData;
    private TextView mTvContactService2;
    private SwipeRefreshLayout swiper;

    /**
     * Never assigned in this class. getData and onSupportVisible dereference it, so it must be
     * filled in before initData or the first visibility callback runs.
     */
    @AutoInstantiate
    FissionInfoPresenter presenter;

    /**
     * initData and the refresh listener both load through here, so both take the same presenter
     * path.
     */
    private void getData() {
        presenter.loadInfo();
    }

    public static FissionsInviteFragment newInstance() {
        // The Bundle stays empty, and nothing in this class reads arguments back.
        final Bundle args = new Bundle();
        final FissionsInviteFragment fragment = new FissionsInviteFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_fissions_invite;
    }

    @Override
    protected void initData() {
        getData();
    }

    @Override
    protected void initListener() {
        // Calls the base listener setup before the handlers below are attached.
        super.initListener();

        // Every listener below dereferences a field assigned in initView, so initView must have
        // run first or these calls throw NullPointerException.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // 联系客服
        mTvContactService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceManager.getInstance().requestContactService();
                // Both contact-service buttons send the same event key,
                // "Group_EnterCustomerService", and differ only in the description text, so
                // statistics can tell the two entry points apart.
                DelayPutStatHelper.getInstance()
                        .putThrottled("Group_EnterCustomerService", "多级裂变推广首页邀请有困难(进入 [链接地址])");
            }
        });
        // 联系客服
        mTvContactService2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactServiceManager.getInstance().requestContactService();
                DelayPutStatHelper.getInstance()
                        .putThrottled("Group_EnterCustomerService", "多级裂变推广首页无数据(进入 [链接地址])");
            }
        });
        // 用户信息
        mRlUserinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user-info row and the top tip line open the same page key,
                // FISSION_INVITATION_MINE.
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_MINE");
            }
        });
        // 邀请好友
        mTvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_FRIEND");
            }
        });
        // 团队
        llTeamName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_MY_TEAM");
            }
        });
        // 我的余额
        llAvailableWithdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_MY_MONEY");
            }
        });
        // 我的收益
        llYesterdayAmount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_MY_INCOME");
            }
        });

        llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_MY_INFO");
            }
        });

        // 刷新
        swiper.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until multiFissionInfo or multiFissionInfoFail turns it
                // off. If neither is called, it keeps spinning.
                swiper.setRefreshing(true);
                getData();
            }
        });

        mTvTopTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickManager.INSTANCE.startWithAndroid(getContext(), "FISSION_INVITATION_MINE");
            }
        });
    }

    @Override
    protected void initView() {
        // The casts must match the view types in fragment_fissions_invite; a mismatch throws
        // ClassCastException here.
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRlUserinfo = (RelativeLayout) findViewById(R.id.rl_userinfo);
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvUsername = (TextView) findViewById(R.id.tv_username);
        mTvLevel = (TextView) findViewById(R.id.tv_level);
        mCtvUid = (ColourTextView) findViewById(R.id.ctv_uid);
        mCtvMemberId = (ColourTextView) findViewById(R.id.ctv_member_id);
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mTvContactService = (TextView) findViewById(R.id.tv_contact_service);
        mTvMyTeamCount = (TextView) findViewById(R.id.tv_my_team_count);
        mTvYesterdayInviteNum = (TextView) findViewById(R.id.tv_yesterdayInviteNum);
        mTvTodayInviteNum = (TextView) findViewById(R.id.tv_todayInviteNum);
        mTvTotalInviteNum = (TextView) findViewById(R.id.tv_totalInviteNum);
        mTvShare = (TextView) findViewById(R.id.tv_share);
        mMtvTodayAmount = (MultipleTextView) findViewById(R.id.mtv_todayAmount);
        mTvAvailableWithdrawal = (TextView) findViewById(R.id.tv_availableWithdrawal);
        mMtvYesterdayAmount = (MultipleTextView) findViewById(R.id.mtv_yesterdayAmount);
        mTvTeamName = (TextView) findViewById(R.id.tv_team_name);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mLlHaveData = (LinearLayout) findViewById(R.id.ll_have_data);
        mRlNoData = (RelativeLayout) findViewById(R.id.rl_no_data);
        mTvContactService2 = (TextView) findViewById(R.id.tv_contact_service2);
        swiper = (SwipeRefreshLayout) findViewById(R.id.swiper);

        llAvailableWithdrawal = (LinearLayout) findViewById(R.id.ll_availableWithdrawal);
        llYesterdayAmount = (LinearLayout) findViewById(R.id.ll_yesterdayAmount);
        llTeamName = (LinearLayout) findViewById(R.id.ll_team_name);
        llEdit = (LinearLayout) findViewById(R.id.ll_edit);


        // 显示联系客服按钮
        ContactServiceManager.getInstance().getContactService(6, new ContactServiceManager.ContactServiceCallback() {
            @Override
            public void onSuccess3(ContactServiceBean bean) {
                mTvContactService.setVisibility(View.VISIBLE);
                mTvContactService2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    @Override
    public void multiFissionInfo(MultiFissionInfoBean bean) {
        // The spinner is cleared before the null check, so even a null result ends a
        // pull-to-refresh.
        swiper.setRefreshing(false);

        // A null bean leaves every view showing its previous content.
        if (bean != null) {

            GlideUtils.with(mContext, bean.getAvatar(), mIvAvatar, -1, R.drawable.ic_setting_avatar);
            mTvUsername.setText(bean.getNickName());
            mCtvUid.setText("游客ID：" + bean.getDevId());
            // With an empty member ID, the ID view is not touched and keeps any earlier text.
            if (!TextUtils.isEmpty(bean.getMemberId())) {
                mCtvMemberId.setText("会员ID：" + bean.getMemberId());
            }

            String TipsText;
            final StringBuilder str = new StringBuilder();
            // Levels 0 and 7 both get the promotion-hint tips. Every other level gets the rate
            // list.
            if (bean.getIdentityLevel() != 0 && bean.getIdentityLevel() != 7) {
                // 【已开通】
                if (!TextUtils.isEmpty(bean.getInviteRewardRate()) && !"0%".equals(bean.getInviteRewardRate()) && !"0.00%".equals(bean.getInviteRewardRate())) {
                    str.append("新用户提现分成 <font  color=\"#FFF6AC\">");
                    str.append(bean.getInviteRewardRate());
                    str.append("</font>丨");
                }
                if (!TextUtils.isEmpty(bean.getDivideRate()) && !"0%".equals(bean.getDivideRate()) && !"0.00%".equals(bean.getDivideRate())) {
                    str.append("会员收益 <font  color=\"#FFF6AC\">");
                    str.append(bean.getDivideRate());
                    str.append("</font>丨");
                }
                if (!TextUtils.isEmpty(bean.getDirectRate()) && !"0%".equals(bean.getDirectRate()) && !"0.00%".equals(bean.getDirectRate())) {
                    str.append("平级直推收益 <font  color=\"#FFF6AC\">");
                    str.append(bean.getDirectRate());
                    str.append("</font>丨");
                }
                if (!TextUtils.isEmpty(bean.getIndirectRate()) && !"0%".equals(bean.getIndirectRate()) && !"0.00%".equals(bean.getIndirectRate())) {
                    str.append("平级间推收益 <font  color=\"#FFF6AC\">");
                    str.append(bean.getIndirectRate());
                    // As the last possible item, this one adds no trailing separator.
                    str.append("</font>");
                }
            } else {
                // 【未开通】
                if (!TextUtils.isEmpty(bean.getInviteRewardRate()) && !"0%".equals(bean.getInviteRewardRate()) && !"0.00%".equals(bean.getInviteRewardRate())) {
                    str.append("新用户提现分成 <font  color=\"#FFF6AC\">");
                    str.append(bean.getInviteRewardRate());
                    str.append("</font>丨");
                }
                // With inviteNum 3, this adds "再直推满 3 个会员后晋升团长…" after any rate item. The rate
                // item's trailing separator stays in place as a divider.
                if (bean.getInviteNum() > 0) {
                    str.append(" 再直推满 <b><font color=\"#FFF6AC\">");
                    str.append(bean.getInviteNum());
                    str.append("</font></b>个会员后<b><font color=\"#FFF6AC\">晋升团长</font></b>获得会员提现分成");
                } else {
                    // Because this fallback always adds text, the hint branch never yields an
                    // empty string.
                    str.append("查看更多晋升条件");
                }
            }

            // An empty string is only possible in the rate branch, when all four rates are
            // filtered out.
            if (!TextUtils.isEmpty(str.toString())) {
                mTvTopTips.setVisibility(View.VISIBLE);
                // With only inviteRewardRate "10%", str ends "…10%</font>丨". The last character is
                // cut, leaving "…10%</font>".
                if (str.toString().endsWith("丨")) {
                    TipsText = str.substring(0, str.toString().length() - 1);
                } else {
                    TipsText = str.toString();
                }
            } else {
                // An empty tip hides the view. A later non-empty tip shows it again.
                mTvTopTips.setVisibility(View.GONE);
                TipsText = "";
            }

            // Html.fromHtml renders the font and b tags, so the rates and invite count appear
            // highlighted in #FFF6AC.
            mTvTopTips.setText(Html.fromHtml(TipsText));

            // Only level 0 shows the no-data panel. Level 7 shows the statistics panel here, even
            // though its tips came from the hint branch above.
            if (0 == bean.getIdentityLevel()) {
                // 未开通 身份
                mTvLevel.setBackground(ResUtils.getDrawable(R.drawable.shape_fissions_vip_bg2));
                mTvLevel.setTextColor(ResUtils.getColor(R.color.hzwz_color_b95d00));
                mRlNoData.setVisibility(View.VISIBLE);
                mLlHaveData.setVisibility(View.GONE);
                mTvLevel.setText("未激活身份");
            } else {
                mTvLevel.setBackground(ResUtils.getDrawable(R.drawable.shape_fissions_vip_bg));
                mTvLevel.setTextColor(ResUtils.getColor(R.color.hzwz_color_b57300));
                mRlNoData.setVisibility(View.GONE);
                mLlHaveData.setVisibility(View.VISIBLE);
                mTvLevel.setText(bean.getIdentityName());

                // A team total, yesterday's and today's counts, direct count and amounts are
                // filled only for non-zero levels. At level 0 they keep earlier values behind the
                // hidden panel.
                mTvMyTeamCount.setText(bean.getTotalInviteNum());

                // Yesterday's and today's counts are prefixed with "+", so a value of 2 displays
                // as "+2".
                mTvYesterdayInviteNum.setText("+" + bean.getYesterdayInviteNum());
                mTvTodayInviteNum.setText("+" + bean.getTodayInviteNum());
                mTvTotalInviteNum.setText(bean.getDirectNum());

                mMtvTodayAmount.setContentText(bean.getTodayAmount());
                // Yesterday's amount gets a "¥" prefix, while today's amount is passed as
                // returned.
                mMtvYesterdayAmount.setContentText("¥" + bean.getYesterdayAmount());

                // For nickname "Amy", this reads "Amy的团队". A null nickname appears as "null的团队".
                mTvTeamName.setText("" + bean.getNickName() + "的团队");
                mTvAvailableWithdrawal.setText("¥" + bean.getAvailableWithdrawal());
            }

        }
    }

    @Override
    public void multiFissionInfoFail(String message) {
        // On failure, the spinner stops and the message is shown as a toast. The views keep
        // whatever they showed before.
        swiper.setRefreshing(false);
        ToastUtils.toast(message);
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // The flag is true only the first time the page shows (initData loads it then), so each
        // later return reloads.
        if (!visible) {
            // Calls the presenter directly without setting the spinner. Either callback still
            // calls setRefreshing(false), which is harmless when it is already off.
            presenter.loadInfo();
        }
    }
}
