/*
 * Hosts one full-screen page, picked from the launching Intent's extras. onCreate reads the option
 * string "key_func_opt" and the parameter string "key_func_param". It tests the option against a
 * chain of string constants, builds the matching fragment and usually hands it to toPage. toPage
 * stores the parameter under "params", loads the fragment as root into content_view and hides the
 * toolbar. An option that no branch matches is offered to the navigators registered with
 * QuickManager. onActivityResult passes results on to the UMeng share API, and onKeyDown passes
 * key presses to the active fragment before the default handling.
 */
package com.hz.wzsdk.ui.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.hz.lib.xutil.app.AppUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.wzsdk.common.base.activity.BaseActivity;
import com.hz.wzsdk.common.fragmentation.SupportFragmentInterface;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.bll.ContactServiceManager;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.dynamic.entity.NewDynamicConfig;
import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.assets.AssetsRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.bdnew.BdNewTempFragment;
import com.hz.wzsdk.ui.ui.fragments.collect.CollectFragment;
import com.hz.wzsdk.ui.ui.fragments.customer.AddCustomerServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.customer.GroupPasswordFragment;
import com.hz.wzsdk.ui.ui.fragments.dayearn.DayEarnFragment;
import com.hz.wzsdk.ui.ui.fragments.download.WzDownloadFragment;
import com.hz.wzsdk.ui.ui.fragments.earn.MoreSignFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.ExchangeFragment;
import com.hz.wzsdk.ui.ui.fragments.exchange.GoldExchangeRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionFriendFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionNewerListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionTeamListFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteContactInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteFriendFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMineFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyIncomeFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyInfoFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteMyTeamFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteOtherTeamFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteShareFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteUploadInvoiceFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.FissionsInviteWithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.fission.TeamRewardFragment;
import com.hz.wzsdk.ui.ui.fragments.home.culling.QuickMoreFragment;
import com.hz.wzsdk.ui.ui.fragments.home.introduction.H5VideoPlayFragment;
import com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnMoreFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteDetailsContainerFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.MyInviteRewardFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.ContactServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.mine.MessageDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.novel.NovelTempFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.popularize.BusinessCooperationFragment;
import com.hz.wzsdk.ui.ui.fragments.popularize.GroupSpreadFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.ModifyPhoneFragment;
import com.hz.wzsdk.ui.ui.fragments.video.VideoFragment;
import com.hz.wzsdk.ui.ui.fragments.wiseman.MiseManFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.wxread.WanjiaGroupFragment;
import com.umeng.socialize.UMShareAPI;

/**
 * The toolbar field is assigned in onCreate before any branch runs. toPage dereferences it, so
 * toPage must not be reached before that assignment.
 */
public class WzSingleActivity extends BaseActivity {

    /**
     * 标题栏
     */
    CustomToolBar toolBar;


    /**
     * Builds a fresh Bundle holding only the params string, attaches it to the fragment and loads
     * the fragment as the root of content_view. It then hides the toolbar. The only branch that
     * leaves the toolbar visible is the daily task branch, which loads its page directly.
     */
    private void toPage(BaseCoreFragment fragment, int args[], String params) {
        Bundle bundle = new Bundle();

        // The value may be the empty string or null, since getString returns null for a missing
        // extra; either is stored unchanged.
        bundle.putString("params", params);
        try {
            // Any Throwable from attaching the arguments is only printed. The fragment is still
            // loaded afterwards, just without the "params" bundle.
            fragment.addSupportArguments(bundle);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        loadRootFragment(R.id.content_view, fragment);
        toolBar.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the UMeng share SDK, after the base class has seen it, so share
        // or login flows started from a hosted page receive their callback.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the value is already set for any code the base class runs
        // during creation.
        ContentConfig.setWz_sdk_type(0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_layout);
        toolBar = (CustomToolBar) findViewById(R.id.tool_bar);
        toolBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView imageView) {
                // The toolbar's back button closes the whole activity rather than popping a
                // fragment.
                finish();
            }
        });
        // With no extras, no fragment is loaded and only the layout and toolbar are shown.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Each comparison is written as constant.equals(funcOpt), so a missing option (null)
            // throws nothing. It fails every test and ends up at the quick navigator loop.
            String funcOpt = bundle.getString("key_func_opt");
            String params = bundle.getString("key_func_param");
            // Branches are tested in order and each returns after starting its page, so the first
            // matching constant wins.
            if ("WITHDRAWAL".equals(funcOpt)) {
                //提现
                toPage(new WithdrawalFragment(), null, "");
                return;
            }

            if ("GOLD_EXCHANGE".equals(funcOpt)) {
                //兑换
                toPage(new ExchangeFragment(), null, "");
                return;
            }

            if ("WITHDRAWA_DETAIL".equals(funcOpt)) {
                //提现记录
                toPage(new WithdrawalRecordFragment(), null, "");
                return;
            }

            if ("GOLD_EXCHANGE_DETAIL".equals(funcOpt)) {
                toPage(new GoldExchangeRecordFragment(), null, "");
                return;
            }

            // The daily task page is resolved by QuickManager from the raw option and params. It
            // is loaded directly, without a "params" bundle, and the toolbar stays visible with
            // its title set. If no page is found, nothing is loaded.
            if ("OPEN_NODES_DAILY_TASK".equals(funcOpt)) {
                //日常任务
                BaseCoreFragment baseCoreFragment = QuickManager.INSTANCE.findAndroidPage(this, funcOpt, params);
                if (baseCoreFragment != null) {
                    loadRootFragment(R.id.content_view, baseCoreFragment);
                    toolBar.setTitle("日常任务");

                }
                return;
            }

            if ("CUSTOMER_SERVICE".equals(funcOpt)) {
                toPage(ContactServiceFragment.newInstance(), null, "");
                return;
            }

            if ("INVITE_FRIEND_ACTIVITY".equals(funcOpt)) {
                // A chRemark of exactly 3 selects the fission invite page; every other value opens
                // the standard invite page.
                if (QuickManager.INSTANCE.chRemark != 3) {
                    toPage(InviteFragment.newInstance(), new int[]{}, "");
                } else {
                    toPage(FissionsInviteFragment.newInstance(), new int[]{}, "");
                }
                return;
            }

            if ("MY_INVITE".equals(funcOpt)) {
                // 我的邀请
                toPage(InviteDetailsContainerFragment.newInstance(), null, "");
                return;
            }
            if ("MY_INVITE_REWARD".equals(funcOpt)) {
                toPage(MyInviteRewardFragment.newInstance(), null, "");
                return;
            }


            if ("FEEDBACK".equals(funcOpt)) {
                //投诉举报
                toPage(FeedbackFragment.newInstance(), new int[]{}, "");
                return;
            }

            if ("FEEDBACK_RECORD".equals(funcOpt)) {
                //投诉举报记录
                toPage(new FeedbackRecordFragment(), new int[]{}, "");
                return;
            }
            if ("INCOME_DETAIL_CASH".equals(funcOpt)) {
                // The cash and gold detail options share one record fragment. They differ only in
                // the value passed to newInstance: 0 for INCOME_DETAIL_CASH and 1 for
                // INCOME_DETAIL_GOLD.
                toPage(AssetsRecordFragment.newInstance(0), new int[]{}, "");
                return;
            }
            if ("INCOME_DETAIL_GOLD".equals(funcOpt)) {
                toPage(AssetsRecordFragment.newInstance(1), new int[]{}, "");
                return;
            }
            if ("COLLECT".equals(funcOpt)) {
                toPage(CollectFragment.newInstance(), new int[]{}, "");
                return;
            }

            if ("CUSTOMER_SERVICE".equals(funcOpt)) {
                //在线客服
                toPage(ContactServiceFragment.newInstance(), new int[]{}, "");
                return;
            }
            // The download page opens only when the running app's package name differs from the
            // configured one. When the two are equal, this branch is skipped and the option falls
            // through to the quick navigators.
            if ("WZ_DOWNLOAD".equals(funcOpt)
                    && !TextUtils.equals(AppUtils.getPackageName(), ContentConfig.mBaseFinalBean.getWz_package_name())) {
                //APP下载页
                toPage(new WzDownloadFragment(), new int[]{}, "");
                return;
            }

            if ("MODIFY_PHONE".equals(funcOpt)) {
                //换绑手机号
                toPage(new ModifyPhoneFragment(), new int[]{}, "");
                return;
            }

            if ("ONE_MONEY".equals(funcOpt)) {
                toPage(OneMoneyFragment.newInstance(), new int[]{}, "");
                return;
            }

            if ("MESSAGE_DETAIL".equals(funcOpt)) {
                //消息详情
                toPage(MessageDetailFragment.newInstance(), new int[]{}, params);
                return;
            }

            if ("OPEN_H5_VIDEO".equals(funcOpt)) {

                // The video page opens when the dynamic config, its app section or its wxRead
                // section is missing, or when enterScheme equals 2. For any other enterScheme, the
                // branch returns with nothing loaded. The params go to newInstance, while the
                // bundle gets the empty string.
                NewDynamicConfig mConfig = DynamicConfigManager.getInstance().getConfig();

                //打开视频H5
                if (null == mConfig
                        || null == mConfig.getAppIn()
                        || null == mConfig.getAppIn().getWxRead()
                        || 2 == mConfig.getAppIn().getWxRead().getEnterScheme()) {
                    toPage(H5VideoPlayFragment.newInstance(params), new int[]{}, "");
                }
                return;
            }

            if ("OPEN_QUICK_MORE".equals(funcOpt)) {
                toPage(new QuickMoreFragment(), new int[]{}, params);
                return;
            }

            if ("OPEN_WANJIA_GROUP".equals(funcOpt)) {
                toPage(WanjiaGroupFragment.newInstance(params), new int[]{}, params);
                return;
            }
            if ("INVITE_FRIENDS_SCAN".equals(funcOpt)) {
                toPage(new InviteQrcodeFragment(), new int[]{}, params);
                return;
            }
            if ("HOME_MUST_EARN_MORE".equals(funcOpt)) {
                // Params must be non-empty and contain "-". Java's split drops trailing empty
                // strings, which produces these cases. "a-b" yields ("a","b"). "a-b-c" uses "a"
                // and "b" and ignores "c". "-b" yields ("", "b"). "a-" splits to a single element
                // and is only logged. A null or dash-free value is also only logged, and no page
                // loads in either logged case.
                if (!TextUtils.isEmpty(params) && (-1 != params.indexOf("-"))) {
                    String[] paramsArray = params.split("-");
                    if (paramsArray.length > 1) {
                        toPage(MustEarnMoreFragment.newInstance(paramsArray[0], paramsArray[1]), new int[]{}, "");
                    } else {
                        Log.e("pgaipcmore", "参数异常--->" + params);
                    }
                } else {
                    Log.e("pgaipcmore", "参数异常--->" + params);
                }
                return;
            }

            if ("OPEN_DAILY_EARN".equals(funcOpt)) {
                toPage(DayEarnFragment.newInstance(params), new int[]{}, params);
                return;
            }

            if ("OPEN_GROUP_LEADER_RECRUIT".equals(funcOpt)) {
                toPage(GroupSpreadFragment.newInstance(), new int[]{}, params);
                return;
            }

            if ("OPEN_BUSINESS_COOPERATION".equals(funcOpt)) {
                toPage(BusinessCooperationFragment.newInstance(), new int[]{}, params);
                return;
            }

            if ("OPEN_MORE_SIGN".equals(funcOpt)) {
                toPage(new MoreSignFragment(), new int[]{}, params);
                return;
            }

            if ("OPEN_QQ_GROUP_PASSWORD".equals(funcOpt)) {
                //打开口令群
                ContactServiceManager.getInstance().requestContactService(1, new ContactServiceManager.ContactServiceCallback() {
                    @Override
                    public void onFail(String s) {
                        ToastUtils.toast("当前进群人数过多，请稍候");
                    }

                    @Override
                    public void onSuccess3(ContactServiceBean contactServiceBean) {
                        if (contactServiceBean != null) {
                            if (contactServiceBean.getEntranceType() == 1) {
                                toPage(AddCustomerServiceFragment.newInstance(), new int[]{}, params);
                            } else {
                                toPage(GroupPasswordFragment.newInstance(), new int[]{}, params);
                            }

                        }
                    }
                });
                return;
            }
            if ("OPEN_ADD_CUSTOMER_PASSWORD".equals(funcOpt)) {
                //打开口令群

                ContactServiceManager.getInstance().requestContactService(1, new ContactServiceManager.ContactServiceCallback() {
                    @Override
                    public void onFail(String s) {
                        ToastUtils.toast("当前进群人数过多，请稍候");
                    }

                    @Override
                    public void onSuccess3(ContactServiceBean contactServiceBean) {
                        if (contactServiceBean != null) {
                            if (contactServiceBean.getEntranceType() == 1) {
                                toPage(AddCustomerServiceFragment.newInstance(), new int[]{}, params);
                            } else {
                                toPage(GroupPasswordFragment.newInstance(), new int[]{}, params);
                            }

                        }
                    }
                });
                return;
            }
            if ("OPEN_WANZ_GREAT_PLAYER".equals(funcOpt)) {
                toPage(MiseManFragment.newInstance(), new int[]{}, "");
                return;
            }

            // Two different options lead to the same page.
            if ("BDNEW_MAIN".equals(funcOpt) || "OPEN_WZINFORMATION".equals(funcOpt)) {
                //百度首页
                toPage(new BdNewTempFragment(), new int[]{}, "");
                return;
            }

            if ("DRAW_VIDEO".equals(funcOpt)) {
                // This is the only branch that passes a non-empty int array, a single 0.
                toPage(new VideoFragment(), new int[]{0}, "");
                return;
            }

            if ("NOVEL_INDEX".equals(funcOpt)) {
                toPage(new NovelTempFragment(), new int[]{}, "");
                return;
            }

            if ("OPEN_FISSION_FRIEND".equals(funcOpt)) {
                //打开裂变
                toPage(FissionFriendFragment.newInstance(), new int[]{}, "");
                return;
            }

            if ("FISSION_TEAM_LIST".equals(funcOpt)) {
                //团队奖励
                toPage(TeamRewardFragment.newInstance(), new int[]{}, "");
                return;
            }
            if ("FISSION_NEWER_LIST".equals(funcOpt)) {
                //新人列表
                toPage(FissionNewerListFragment.newInstance(), new int[]{}, "");
                return;
            }
            if ("FISSION_TEAM_PEOPLE_LIST".equals(funcOpt)) {
                //团队人数列表
                toPage(FissionTeamListFragment.newInstance(), new int[]{}, "");
                return;
            }
            if ("FISSION_INVITATION_EARN".equals(funcOpt)) {
                //赚钱邀请
                toPage(FissionsInviteFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_MINE".equals(funcOpt)) {
                //赚钱邀请首页:领取+收益
                toPage(FissionsInviteMineFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_FRIEND".equals(funcOpt)) {
                //邀请好友
                toPage(FissionsInviteFriendFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_SHARE".equals(funcOpt)) {
                //分享文案
                toPage(FissionsInviteShareFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_MY_TEAM".equals(funcOpt)) {
                //我的团队
                toPage(FissionsInviteMyTeamFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_OTHER_TEAM".equals(funcOpt)) {
                //他人团队
                toPage(FissionsInviteOtherTeamFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_CONTACT_INFO".equals(funcOpt)) {
                //联系信息
                toPage(FissionsInviteContactInfoFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_MY_INFO".equals(funcOpt)) {
                //我的信息
                toPage(FissionsInviteMyInfoFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_MY_MONEY".equals(funcOpt)) {
                //我的现金
                toPage(FissionsInviteMyMoneyFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_WITHDRAWAL_RECORD".equals(funcOpt)) {
                //提现记录
                toPage(FissionsInviteWithdrawalRecordFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_WITHDRAWAL".equals(funcOpt)) {
                //提现申请
                toPage(FissionsInviteWithdrawalFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_WITHDRAWAL_DETAIL".equals(funcOpt)) {
                //提现详情
                toPage(FissionsInviteWithdrawalDetailFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_UPLOAD_INVOICE".equals(funcOpt)) {
                //上传发票
                toPage(FissionsInviteUploadInvoiceFragment.newInstance(), new int[]{}, params);
                return;
            }
            if ("FISSION_INVITATION_MY_INCOME".equals(funcOpt)) {
                //我的收益
                toPage(FissionsInviteMyIncomeFragment.newInstance(), new int[]{}, params);
                return;
            }

            //其余页面交给已注册的快捷处理器
            if (null != QuickManager.INSTANCE.getQuickProcessores()) {
                // The loop does not stop at the first match. Every processor is asked, and each
                // non-null fragment is passed to toPage in list order.
                for (QuickFragmentNavigator processor : QuickManager.INSTANCE.getQuickProcessores()) {
                    // The fourth argument is always passed as null here.
                    BaseCoreFragment baseCoreFragment0 = processor.createFragment(this, funcOpt, params, null);
                    if (null != baseCoreFragment0) {
                        toPage(baseCoreFragment0, new int[]{}, params);
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Every fragment this activity loads as root is a BaseCoreFragment, and the cast below
        // relies on that.
        SupportFragmentInterface mSupportFragment = getActiveFragment();
        if (mSupportFragment != null) {
            ((BaseCoreFragment) mSupportFragment).onKeyDownChild(keyCode, event);
        }

        // The fragment's handler runs first, but its result is not consulted. Default key handling
        // always follows, so for example the back key still reaches the base activity.
        return super.onKeyDown(keyCode, event);
    }
}
