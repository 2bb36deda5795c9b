/*
 * Shows the invite screen: the presenter loads an invite config and a share config from initData
 * and on pull-to-refresh, and returns them through getInviteConfig and getShareConfig.
 * getInviteConfig fills the counts, the reward section and the group or more-rewards panel, and
 * getShareConfig stores the share data and reveals the share buttons. Each share entry point first
 * checks login; logging in from the dialog reloads only the share config. The selected tab is kept
 * in isGroup, which updateUi writes and getInviteConfig reads, so a refresh redraws the tab the
 * user picked. Views bound in initView are used by every callback, and the pulse animation started
 * there is cancelled in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.lib.xutil.common.ClickUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.utils.SdkLogger;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.umeng.share.ShareHelper;
import com.hz.wzsdk.common.umeng.share.model.WebMedia;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.PageIndicatorView;
import com.hz.wzsdk.common.widget.pagergridlayout.PagerGridLayoutManager;
import com.hz.wzsdk.common.widget.shapeview.ShapeTextView;
import com.hz.wzsdk.core.api.DialogApi;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.core.entity.stat.ShareLoc;
import com.hz.wzsdk.core.share.HZShareListener;
import com.hz.wzsdk.core.share.ShareManager;
import com.hz.wzsdk.core.ui.dialog.JoinWxGroupDialog;
import com.hz.wzsdk.core.utils.WithdrawalFormatter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.InviteViewContract.InviteConfigView;
import com.hz.wzsdk.ui.invite.InviteConfigPresenter;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteAdapter;
import com.hz.wzsdk.ui.ui.dialog.LoginDialog;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class InviteFragment extends MainHeaderFragment implements InviteConfigView, PagerGridLayoutManager.PageListener {
    /**
     * No assignment appears in this class, so the annotation-driven setup must have set this
     * before initData, the refresh listener or the login callback calls it.
     */
    @AutoInstantiate
    private InviteConfigPresenter mInvitePresenter;
    private CustomToolBar toolBar;
    private ShapeTextView tv_invite_rewards;
    private ImageView iv_invite_now;
    private RecyclerView cgv_list;
    private InviteAdapter mInviteAdapter;
    private PagerGridLayoutManager mLayoutManager;
    private PageIndicatorView page_indicator;
    private TextView tv_already_earned;
    private TextView tv_to_be_earn;
    private TextView tv_newer_title;
    private TextView tv_earn_title;
    private TextView tv_wait_earn_title;
    /**
     * Holds the last non-null invite config. It stays null until the first successful load, and
     * while it is null updateUi changes only the tab styling.
     */
    private InviteConfigBean configBean;
    /**
     * Stays null until getShareConfig receives data. While it is null, share() returns silently
     * and the QR code button does nothing.
     */
    private ShareConfigBean shareConfigBean;
    private RelativeLayout ll_newer_count;
    private RelativeLayout ll_earn_count;
    private RelativeLayout ll_wait_earn_count;
    private SwipeRefreshLayout refreshLayout;
    private TextView tv_invite_attention;
    private TextView tv_people;
    private TextView tv_newer_desc_title;
    private TextView tv_newer_desc;
    private View newer_desc_line;
    private TextView tv_older_desc;
    private LinearLayout ll_share_area;
    private LinearLayout ll_share_wx;
    private LinearLayout ll_share_qrcode;
    private LinearLayout ll_share_qq;
    private ImageView iv_contact_service;
    private ImageView iv_invite;
    private RelativeLayout mRlGroup;
    private TextView mTvGroupBg;
    private TextView mTvMoreBg;
    private TextView mTvGroup;
    private TextView mTvMore;
    /**
     * True means the group-leader tab is selected. It starts true, so the first invite config
     * shows the group panel, and only updateUi changes it.
     */
    private boolean isGroup = true;
    private TextView mTvGroupContent;
    private TextView mTvJoinGroup;
    private TextView mTvBackUserTitle;
    /**
     * Created on first use and then reused, and each show sets a new image URL.
     */
    private JoinWxGroupDialog mDialog;
    private LinearLayout ll_apprentice_reward;
    private TextView tv_share_ratio;
    private MultipleTextView mtv_apprentice_reward;
    private MultipleTextView mtv_my_reward;
    private TextView tv_reward_desc;

    /**
     * Runs after a login started from any share entry point. It refetches the share config so
     * share data loaded while logged out is replaced, but it does not resume the share the user
     * tapped.
     */
    private LoginDialog.LoginCallback loginCallback = new LoginDialog.LoginCallback() {
        @Override
        public void onLoginSuccess() {
            mInvitePresenter.loadShareConfig();
        }
    };
    /**
     * Kept in a field so onDestroy can cancel the endlessly repeating pulse.
     */
    private AnimatorSet localAnimatorSet;

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }

    /**
     * Each of these handlers ignores its View and opens a page through QuickManager by route key.
     * The earned-amount entries go to MY_INVITE_REWARD and the other count and title entries go to
     * MY_INVITE.
     */
    private void onEarnCountClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE_REWARD");
    }

    private void onWaitEarnCountClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    private void onWaitEarnTitleClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    private void onNewerCountClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    private void onClockInClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE");
    }

    private void onEarnTitleClick(View v) {
        QuickManager.INSTANCE.startWithAndroid(mContext, "MY_INVITE_REWARD");
    }

    /**
     * Bound to the pulsing invite button. A logged-out user gets the login dialog and nothing is
     * shared. A logged-in user gets a throttled click stat and then the ShareManager flow. Only
     * the result and cancel callbacks show a toast, and start and error are ignored.
     */
    private void onSearchClick(View v) {
        if (!HZWzLogin.isLoggedIn()) {
            new LoginDialog(_mActivity, loginCallback).show();
            return;
        }
        DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.INVITE_CLICK.key, "");
        ShareManager.INSTANCE.share(getActivity(), ShareLoc.Invitation, new HZShareListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult() {
                ToastUtils.toast("分享成功!");
            }

            @Override
            public void onError(String msg) {

            }

            @Override
            public void onCancel() {
                ToastUtils.toast("分享取消");
            }
        });
    }

    /**
     * Used by the WeChat and QQ buttons after their login check. It does nothing until a share
     * config has arrived.
     */
    private void share(SHARE_MEDIA media) {
        if (shareConfigBean == null) {
            return;
        }
        // A URL that still contains memberId=0, for example one ending in ?memberId=0, is treated
        // as not ready. The user sees a retry toast, a reload is requested and nothing is shared,
        // so the user must tap again after the new config arrives.
        if (shareConfigBean.getShareUrl() != null && shareConfigBean.getShareUrl().contains("memberId=0")) {
            ToastUtils.toast("获取分享信息失败，请稍后重试");
            mInvitePresenter.loadShareConfig();
            return;
        }
        // The share stat is recorded before the share sheet opens, so it counts attempts even when
        // the user cancels or the share fails.
        ShareManager.INSTANCE.shareStat(ShareLoc.Invitation, shareConfigBean.getAppId());
        // The web card is built field by field from the current share config, so a reload between
        // taps changes what the next share sends.
        WebMedia webMedia = new WebMedia();
        webMedia.title = shareConfigBean.getTitle();
        webMedia.iconPath = shareConfigBean.getIconPath();
        webMedia.description = shareConfigBean.getDesc();
        webMedia.shareUrl = shareConfigBean.getShareUrl();
        ShareHelper.shareWeb(_mActivity, media, webMedia, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                SdkLogger.info2("huwei", "onStart ===>" + share_media);
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // The bonus key joins the SHARE reward-points value and the app id with '#'. If
                // those were "S" and "42", mnum would be "S#42".
                String mnum = ContentConfig.mBaseFinalBean.getRewardpoints().getSHARE() + "#" + shareConfigBean.getAppId();
                SdkLogger.info2("huwei", "onResult ===>" + mnum);
                ToastUtils.toast("分享成功!");
                // All three bonus callbacks are empty, so the outcome of the timer bonus leaves
                // this screen unchanged. The 5 is passed to showTimerBonus as given.
                DialogApi.getInstance().showTimerBonus(_mActivity, new DialogApi.BonusCallback() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFail(String url) {
                    }

                    @Override
                    public void onSkip() {
                    }
                }, 5, mnum);
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                SdkLogger.info2("huwei", "onError ===>" + share_media + " throwable ===>" + throwable.getMessage());
                // The toast depends on the platform. WEIXIN, WEIXIN_CIRCLE and WEIXIN_FAVORITE get
                // the WeChat text, QZONE and QQ get the QQ text, and any other media gets the
                // generic text.
                if (SHARE_MEDIA.WEIXIN.equals(share_media) || SHARE_MEDIA.WEIXIN_CIRCLE.equals(share_media) || SHARE_MEDIA.WEIXIN_FAVORITE.equals(share_media)) {
                    ToastUtils.toast("分享失败，检查微信是否登录，稍后重试~");
                } else if (SHARE_MEDIA.QZONE.equals(share_media) || SHARE_MEDIA.QQ.equals(share_media)) {
                    ToastUtils.toast("分享失败，检查QQ是否登录，稍后重试~");
                } else {
                    ToastUtils.toast("分享失败，检查是否登录，稍后重试~");
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                SdkLogger.info2("huwei", "onCancel ===>" + share_media);
                ToastUtils.toast("分享取消!");
            }
        });
    }

    /**
     * Records a throttled stat each time it opens, then shows the QR code image at the given URL
     * in the shared dialog.
     */
    private void showJoinWxGroupDialog(String pic) {
        DelayPutStatHelper.getInstance().putThrottled("Enter_InviteTeamLeader", "邀请好友团长联系微信页面(进入 [二维码])");
        if (mDialog == null) mDialog = new JoinWxGroupDialog(getActivity());
        mDialog.setImageUrl(pic);
        mDialog.show();
    }

    /**
     * Pulses the invite button from 1.0 to 1.2 and back on both axes over 1200 ms per cycle. Both
     * children repeat without end, so the set never finishes on its own and has to be cancelled.
     */
    private void startInviteBtnAnim() {
        localAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(iv_invite_now, "scaleY", 1.0f, 1.2f, 1.0f);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(iv_invite_now, "scaleX", 1.0f, 1.2f, 1.0f);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        // Playing the two axes together keeps the scale uniform so the button does not stretch.
        localAnimatorSet.playTogether(new Animator[]{scaleY, scaleX});
        localAnimatorSet.setDuration(1200);
        localAnimatorSet.start();
    }

    /**
     * Switches tabs. The selected tab gets the top2/bottom2 drawables and white text, and the
     * other gets top3/bottom3 and grey text. Once a config is loaded, the group tab shows the
     * group panel and hides the withdraw descriptions. The more tab hides the group panel, always
     * shows the returning-user block, and shows the newer block only when userRewardMax is not
     * zero.
     */
    private void updateUi(boolean isGroup) {
        if (isGroup) {
            //更新tv背景
            mTvGroup.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top2));
            mTvGroupBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom2));
            mTvMore.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top3));
            mTvMoreBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom3));
            //更新颜色
            mTvMore.setTextColor(getResources().getColor(R.color.hzwz_color_9999));
            mTvGroup.setTextColor(Color.WHITE);
            // Before the first invite config arrives, only the styling changes. The panels are set
            // later by getInviteConfig from the stored isGroup.
            if (configBean != null) {
                mRlGroup.setVisibility(View.VISIBLE);
                tv_newer_desc_title.setVisibility(View.GONE);
                tv_newer_desc.setVisibility(View.GONE);
                newer_desc_line.setVisibility(View.GONE);
                mTvBackUserTitle.setVisibility(View.GONE);
                tv_older_desc.setVisibility(View.GONE);
                // With teamFlag 1 the join button and the contact text appear. Any other value
                // shows the remaining count, so teamNumBalance 3 puts 3 into the invite-more
                // sentence.
                if (configBean.getTeamFlag() == 1) {
                    mTvJoinGroup.setVisibility(View.VISIBLE);
                    mTvGroupContent.setText("联系微信客服成为团长，享受更高邀请收益。");
                } else {
                    mTvJoinGroup.setVisibility(View.GONE);
                    mTvGroupContent.setText("再邀请" + configBean.getTeamNumBalance() + "个徒弟即可成为团长");
                }
            }
        } else {
            mTvGroup.setTextColor(getResources().getColor(R.color.hzwz_color_9999));
            mTvMore.setTextColor(Color.WHITE);
            //更新tv背景
            mTvMore.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top2));
            mTvMoreBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom2));
            mTvGroup.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_top3));
            mTvGroupBg.setBackground(getResources().getDrawable(R.drawable.icon_invite_body_bottom3));
            if (configBean != null) {
                mRlGroup.setVisibility(View.GONE);
                // A zero userRewardMax hides the newer-user title, text and divider together.
                if (configBean.getUserRewardMax() == 0) {
                    tv_newer_desc_title.setVisibility(View.GONE);
                    tv_newer_desc.setVisibility(View.GONE);
                    newer_desc_line.setVisibility(View.GONE);
                } else {
                    tv_newer_desc_title.setVisibility(View.VISIBLE);
                    tv_newer_desc.setVisibility(View.VISIBLE);
                    newer_desc_line.setVisibility(View.VISIBLE);
                    tv_newer_desc.setText(configBean.getNewerWithdrawDesc());
                }
                mTvBackUserTitle.setVisibility(View.VISIBLE);
                tv_older_desc.setVisibility(View.VISIBLE);
                tv_older_desc.setText(configBean.getOlderWithdrawDesc());
            }
        }
        // Stored only after the views are drawn, and getInviteConfig reads it to redraw the same
        // tab after a refresh.
        this.isGroup = isGroup;
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_invite_new;
    }

    @Override
    public void getInviteConfig(InviteConfigBean inviteConfigBean) {
        refreshLayout.setRefreshing(false);
        if (inviteConfigBean == null) return;
        configBean = inviteConfigBean;
        // The empty-string concatenation always hands setText a String built from the count.
        tv_people.setText("" + inviteConfigBean.getInviteNum());
        // Amounts go through formatWithoutZeroDecimals, the same formatter used for every money
        // label on this screen.
        tv_already_earned.setText(WithdrawalFormatter.formatWithoutZeroDecimals(inviteConfigBean.getRewardAmount()));
        tv_to_be_earn.setText(WithdrawalFormatter.formatWithoutZeroDecimals(inviteConfigBean.getRemainAmount()));
        tv_invite_attention.setText(inviteConfigBean.getAttentionDesc());
        tv_invite_rewards.setText("邀好友赚" + WithdrawalFormatter.formatWithoutZeroDecimals(inviteConfigBean.getTaskRewardAmount()) + "元");
        //判断奖励类型
        if (inviteConfigBean.getInviteRewardType() == 2) { // 师徒奖励
            ll_apprentice_reward.setVisibility(View.VISIBLE);
            cgv_list.setVisibility(View.GONE);
            tv_share_ratio.setText("我的分成比例 " + WithdrawalFormatter.formatWithoutZeroDecimals(inviteConfigBean.getUserRewardRate() * 100) + "%");
            mtv_apprentice_reward.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(inviteConfigBean.getEffectRewardAmount()));
            mtv_my_reward.setContentText(WithdrawalFormatter.formatWithoutZeroDecimals(inviteConfigBean.getMyRewardAmount()));
            tv_reward_desc.setText(inviteConfigBean.getWithdrawDes());
        } else {
            ll_apprentice_reward.setVisibility(View.GONE);
            cgv_list.setVisibility(View.VISIBLE);
            // A null or empty task list keeps whatever items the adapter already holds.
            if (inviteConfigBean.getTaskList() != null && inviteConfigBean.getTaskList().size() > 0) {
                mInviteAdapter.replaceAll(inviteConfigBean.getTaskList());
            }
        }
        // Repeats the panel logic of updateUi for the stored tab but leaves the tab styling as it
        // is, so new data matches the tab the user selected.
        if (isGroup) {
            mRlGroup.setVisibility(View.VISIBLE);
            tv_newer_desc_title.setVisibility(View.GONE);
            tv_newer_desc.setVisibility(View.GONE);
            newer_desc_line.setVisibility(View.GONE);
            mTvBackUserTitle.setVisibility(View.GONE);
            tv_older_desc.setVisibility(View.GONE);
            if (inviteConfigBean.getTeamFlag() == 1) {
                mTvJoinGroup.setVisibility(View.VISIBLE);
                mTvGroupContent.setText("联系微信客服成为团长，享受更高邀请收益。");
            } else {
                mTvJoinGroup.setVisibility(View.GONE);
                mTvGroupContent.setText("再邀请" + inviteConfigBean.getTeamNumBalance() + "个徒弟即可成为团长");
            }
        } else {
            mRlGroup.setVisibility(View.GONE);
            if (inviteConfigBean.getUserRewardMax() == 0) {
                tv_newer_desc_title.setVisibility(View.GONE);
                tv_newer_desc.setVisibility(View.GONE);
                newer_desc_line.setVisibility(View.GONE);
            } else {
                tv_newer_desc_title.setVisibility(View.VISIBLE);
                tv_newer_desc.setVisibility(View.VISIBLE);
                newer_desc_line.setVisibility(View.VISIBLE);
            }
            mTvBackUserTitle.setVisibility(View.VISIBLE);
            // The description texts are set even when the newer block is hidden, so a later switch
            // to this tab shows current text.
            tv_newer_desc.setText(inviteConfigBean.getNewerWithdrawDesc());
            tv_older_desc.setText(inviteConfigBean.getOlderWithdrawDesc());
        }
    }

    @Override
    public void getShareConfig(ShareConfigBean shareConfigBean) {
        refreshLayout.setRefreshing(false);
        if (shareConfigBean == null) return;
        this.shareConfigBean = shareConfigBean;
        ll_share_area.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initData() {
        mInvitePresenter.loadInviteConfig();
        mInvitePresenter.loadShareConfig();
    }

    @Override
    public void onPageSelect(int pageIndex) {

    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

    @Override
    protected void initListener() {
        super.initListener();
        iv_invite_now.setOnClickListener(this::onSearchClick);
        // A swipe reloads the same two configs as initData, and the spinner ends after whichever
        // callback runs first.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mInvitePresenter.loadInviteConfig();
                mInvitePresenter.loadShareConfig();
            }
        });
        tv_newer_title.setOnClickListener(this::onClockInClick);
        tv_earn_title.setOnClickListener(this::onEarnTitleClick);
        tv_wait_earn_title.setOnClickListener(this::onWaitEarnTitleClick);
        ll_newer_count.setOnClickListener(this::onNewerCountClick);
        ll_earn_count.setOnClickListener(this::onEarnCountClick);
        ll_wait_earn_count.setOnClickListener(this::onWaitEarnCountClick);
        // Same login gate as the share buttons. The scan page opens only once a share config is
        // loaded, with "1" passed as its extra argument.
        ll_share_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                    return;
                }
                if (shareConfigBean != null) {
                    QuickManager.INSTANCE.startWithAndroid(_mActivity, "INVITE_FRIENDS_SCAN", "1");
                }
            }
        });
        ll_share_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                    return;
                }
                share(SHARE_MEDIA.WEIXIN);
            }
        });
        ll_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!HZWzLogin.isLoggedIn()) {
                    new LoginDialog(_mActivity, loginCallback).show();
                    return;
                }
                share(SHARE_MEDIA.QQ);
            }
        });
        // isFastDoubleClick drops rapid repeat taps so the target page is not opened twice.
        iv_contact_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "CUSTOMER_SERVICE");
            }
        });
        iv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastDoubleClick(v)) return;
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "INVITE_RANK");
            }
        });
        mTvJoinGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                 * 加入群联系方式调用规范
                 * 1.接入我们的请求
                 * 2.请求失败
                 * 3.请求成功
                 * */
                ContactServiceManager.getInstance().requestContactService(7,
                        new ContactServiceManager.ContactServiceCallback() {
                            @Override
                            public void onFail(String fail) {
                                ToastUtils.toast("目前咨询人数过多，请稍后重试!!");
                            }

                            @Override
                            public void onSuccess3(ContactServiceBean contactBean) {
                                // A null bean or an empty QR code is handled as a failure, so the
                                // dialog never opens without an image URL.
                                if ((contactBean == null || TextUtils.isEmpty(contactBean.getQrCode()))) {
                                    ToastUtils.toast("目前咨询人数过多，请稍后重试!!");
                                } else {
                                    showJoinWxGroupDialog(contactBean.getQrCode());
                                }
                            }
                        });
            }
        });

        //更新成为团长还是更多奖励
        mTvGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 团长
                updateUi(true);
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 更多奖励
                updateUi(false);
            }
        });
    }

    /**
     * Back on the toolbar pops this fragment.
     */
    private void onBackClick(ImageView v) {
        pop();
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected boolean hasHeader() {
        return false;
    }

    @Override
    protected void initView() {
        super.initView();
        toolBar = findViewById(R.id.tool_bar);
        toolBar.setOnBackClickListener(this::onBackClick);
        refreshLayout = findViewById(R.id.swiper);
        tv_invite_rewards = findViewById(R.id.tv_invite_newer_rewards);
        iv_invite_now = findViewById(R.id.iv_invite_now);
        cgv_list = findViewById(R.id.cgv_invite_red_reward_list);
        page_indicator = findViewById(R.id.page_indicator);
        tv_already_earned = findViewById(R.id.tv_invite_my_apprent_already_earned);
        tv_to_be_earn = findViewById(R.id.tv_invite_my_apprent_to_be_earn);
        tv_newer_title = findViewById(R.id.tv_newer_title);
        tv_earn_title = findViewById(R.id.tv_earn_title);
        tv_wait_earn_title = findViewById(R.id.tv_wait_earn_title);
        ll_newer_count = findViewById(R.id.ll_newer_count);
        ll_earn_count = findViewById(R.id.ll_earn_count);
        ll_wait_earn_count = findViewById(R.id.ll_wait_earn_count);
        tv_invite_attention = findViewById(R.id.tv_invite_attention);
        tv_people = findViewById(R.id.tv_invite_my_apprent_people);
        tv_newer_desc_title = findViewById(R.id.tv_newer_desc_title);
        tv_newer_desc = findViewById(R.id.tv_invite_newer_withdraw_desc);
        newer_desc_line = findViewById(R.id.newer_desc_line);
        tv_older_desc = findViewById(R.id.tv_invite_older_withdraw_desc);
        ll_share_area = findViewById(R.id.ll_share_area);
        ll_share_wx = findViewById(R.id.ll_share_wx);
        ll_share_qrcode = findViewById(R.id.ll_share_qrcode);
        ll_share_qq = findViewById(R.id.ll_share_qq);
        iv_contact_service = findViewById(R.id.iv_contact_service);
        iv_invite = findViewById(R.id.iv_invite);
        mRlGroup = findViewById(R.id.rl_group);
        mTvJoinGroup = findViewById(R.id.tv_join_group);
        mTvGroupBg = findViewById(R.id.tv_group_bg);
        mTvMoreBg = findViewById(R.id.tv_more_bg);
        mTvGroup = findViewById(R.id.tv_group);
        mTvMore = findViewById(R.id.tv_more);
        mTvGroupContent = findViewById(R.id.tv_group_content);
        mTvBackUserTitle = findViewById(R.id.tv_back_user_title);
        LinearLayout ll_invite_red_reward_body = findViewById(R.id.ll_invite_red_reward_body);
        // The apprentice reward views are found by tag inside the reward body, not by id. If a tag
        // is missing from the layout, findViewWithTag returns null and getInviteConfig would throw
        // on type 2 data.
        ll_apprentice_reward = ll_invite_red_reward_body.findViewWithTag("ll_apprentice_reward");
        tv_share_ratio = ll_invite_red_reward_body.findViewWithTag("tv_share_ratio");
        mtv_apprentice_reward = ll_invite_red_reward_body.findViewWithTag("mtv_apprentice_reward");
        mtv_my_reward = ll_invite_red_reward_body.findViewWithTag("mtv_my_reward");
        tv_reward_desc = ll_invite_red_reward_body.findViewWithTag("tv_reward_desc");
        // The task list uses a plain vertical LinearLayoutManager with a fresh adapter that
        // getInviteConfig fills.
        cgv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        mInviteAdapter = new InviteAdapter();
        cgv_list.setAdapter(mInviteAdapter);
        // The pulse starts as soon as the button is bound and runs until onDestroy cancels it.
        startInviteBtnAnim();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localAnimatorSet != null) {
            localAnimatorSet.cancel();
        }
    }
}
