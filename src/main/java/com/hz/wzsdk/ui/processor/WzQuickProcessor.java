package com.hz.wzsdk.ui.processor;

import android.content.Context;
import android.text.TextUtils;

import com.hz.wzsdk.core.bll.quick.QuickFragmentNavigator;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.productdetail.ProductDetailFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.assets.AssetsRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.bdnew.BdNewTempFragment;
import com.hz.wzsdk.ui.ui.fragments.clock.ClockInFragment;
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
import com.hz.wzsdk.ui.ui.fragments.home.discover.DiscoverFragment;
import com.hz.wzsdk.ui.ui.fragments.home.introduction.H5VideoPlayFragment;
import com.hz.wzsdk.ui.ui.fragments.home.must_earn.MustEarnMoreFragment;
import com.hz.wzsdk.ui.ui.fragments.home.play.PlayFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteDetailsContainerFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.InviteQrcodeFragment;
import com.hz.wzsdk.ui.ui.fragments.invite.MyInviteRewardFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.ContactServiceFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackFragment;
import com.hz.wzsdk.ui.ui.fragments.kefu.FeedbackRecordFragment;
import com.hz.wzsdk.ui.ui.fragments.mine.MessageDetailFragment;
import com.hz.wzsdk.ui.ui.fragments.mine.MessageFragment;
import com.hz.wzsdk.ui.ui.fragments.novel.NovelTempFragment;
import com.hz.wzsdk.ui.ui.fragments.novice.NoviceFragment;
import com.hz.wzsdk.ui.ui.fragments.onemoney.OneMoneyFragment;
import com.hz.wzsdk.ui.ui.fragments.popularize.BusinessCooperationFragment;
import com.hz.wzsdk.ui.ui.fragments.popularize.GroupSpreadFragment;
import com.hz.wzsdk.ui.ui.fragments.product.ProductChildFragment;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.ui.fragments.ranks.rank.RichRankListFragment;
import com.hz.wzsdk.ui.ui.fragments.search.SearchFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.ModifyPhoneFragment;
import com.hz.wzsdk.ui.ui.fragments.setting.SettingFragment;
import com.hz.wzsdk.ui.ui.fragments.topic.TopicDetailsFragment;
import com.hz.wzsdk.ui.ui.fragments.topic.TopicFragment;
import com.hz.wzsdk.ui.ui.fragments.video.VideoFragment;
import com.hz.wzsdk.ui.ui.fragments.wiseman.MiseManFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalFragment;
import com.hz.wzsdk.ui.ui.fragments.withdrawal.WithdrawalRecordFragment;

/**
 * Route processor of the host app's pages. Tab keys select a tab of the main page (0 home, 1 earn
 * / tasks, 2 invite, 3 mine); page keys push that page on top of the main page (the route params
 * reach it as the "params" argument). Keys of other parts return false, so the next processor
 * gets them.
 */
public class WzQuickProcessor extends QuickFragmentNavigator {

    public static final int TAB_HOME = 0;
    public static final int TAB_TASK = 1;
    public static final int TAB_INVITE = 2;
    public static final int TAB_MINE = 3;

    @Override
    public boolean shouldIntercept() {
        return false;
    }

    /** Tab path of a first-level key, or null. */
    public static int[] tabPath(String name) {
        if (name == null) {
            return null;
        }
        switch (name) {
            case "WZ_MAIN_FRAGMENT":
            case "HOME":
            case "HOME_CULLING":
                return new int[]{TAB_HOME};
            case "TO_EARN":
            case "TASK_TASK":
            case "TASK":
                return new int[]{TAB_TASK};
            case "INVITE":
            case "INVITE_TAB":
                return new int[]{TAB_INVITE};
            case "MINE":
            case "MINE_TAB":
                return new int[]{TAB_MINE};
            default:
                return null;
        }
    }

    @Override
    public boolean handleRoute(Context context, String name, String params, QuickManager.OperateListener listener) {
        int[] tab = tabPath(name);
        if (tab != null) {
            openFragment(null, tab, params);
            return true;
        }
        BaseCoreFragment page = createFragment(context, name, params, listener);
        if (page == null) {
            return false;
        }
        openFragment(page, new int[0], params);
        return true;
    }

    /** The page a key opens (a new instance each call), or null when the key is not ours. */
    @Override
    public BaseCoreFragment createFragment(Context context, String name, String params, QuickManager.OperateListener listener) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        if (name.startsWith("MESSAGE_") && !"MESSAGE_DETAIL".equals(name)) {
            return MessageFragment.newInstance(name);
        }
        switch (name) {
            case "WITHDRAWAL":
                return new WithdrawalFragment();
            case "GOLD_EXCHANGE":
                return new ExchangeFragment();
            case "WITHDRAWA_DETAIL":
                return new WithdrawalRecordFragment();
            case "GOLD_EXCHANGE_DETAIL":
                return new GoldExchangeRecordFragment();
            case "CUSTOMER_SERVICE":
                return ContactServiceFragment.newInstance();
            case "INVITE_FRIEND_ACTIVITY":
                return InviteFragment.newInstance();
            case "MY_INVITE":
                return InviteDetailsContainerFragment.newInstance();
            case "MY_INVITE_REWARD":
                return MyInviteRewardFragment.newInstance();
            case "FEEDBACK":
                return FeedbackFragment.newInstance();
            case "FEEDBACK_RECORD":
                return new FeedbackRecordFragment();
            case "INCOME_DETAIL_CASH":
                return AssetsRecordFragment.newInstance(0);
            case "INCOME_DETAIL_GOLD":
                return AssetsRecordFragment.newInstance(1);
            case "COLLECT":
                return CollectFragment.newInstance();
            case "WZ_DOWNLOAD":
                return new WzDownloadFragment();
            case "PRODUCT_DETAIL":
                return new ProductDetailFragment();
            case "MODIFY_PHONE":
            case "OPERATE_BIND_PHONE":
                return new ModifyPhoneFragment();
            case "ONE_MONEY":
                return OneMoneyFragment.newInstance();
            case "MESSAGE_DETAIL":
                return MessageDetailFragment.newInstance();
            case "SETTING":
                return SettingFragment.newInstance();
            case "SEARCH":
                return new SearchFragment();
            case "CLOCK_IN":
                return new ClockInFragment();
            case "NOVICE_RED":
                return new NoviceFragment();
            case "OPEN_MORE_SIGN":
                return new MoreSignFragment();
            case "OPEN_QUICK_MORE":
                return new QuickMoreFragment();
            case "INVITE_FRIENDS_SCAN":
                return InviteQrcodeFragment.newInstance();
            case "HOME_MUST_EARN_MORE":
                if (params != null && params.contains("-")) {
                    String[] p = params.split("-");
                    return MustEarnMoreFragment.newInstance(p[0], p[1]);
                }
                return null;
            case "OPEN_DAILY_EARN":
                return DayEarnFragment.newInstance(params);
            case "OPEN_WANJIA_GROUP":
            case "OPEN_H5_VIDEO":
                return H5VideoPlayFragment.newInstance(params);
            case "OPEN_GROUP_LEADER_RECRUIT":
                return GroupSpreadFragment.newInstance();
            case "OPEN_BUSINESS_COOPERATION":
                return BusinessCooperationFragment.newInstance();
            case "OPEN_ADD_CUSTOMER_PASSWORD":
                return AddCustomerServiceFragment.newInstance();
            case "OPEN_QQ_GROUP_PASSWORD":
                return GroupPasswordFragment.newInstance();
            case "OPEN_WANZ_GREAT_PLAYER":
                return MiseManFragment.newInstance();
            case "BDNEW_MAIN":
            case "OPEN_WZINFORMATION":
                return new BdNewTempFragment();
            case "DRAW_VIDEO":
                return new VideoFragment();
            case "NOVEL_INDEX":
                return new NovelTempFragment();
            case "TOPIC_LIST":
                return BaseRcvPagingFragment.titled(TopicFragment.newInstance(), R.string.ui_title_topic);
            case "TOPIC_DETAIL":
                return new TopicDetailsFragment();
            case "PRODUCT_APP":
            case "PRODUCT_APP_HOT":
                return ProductChildFragment.newInstance(2);
            case "PRODUCT_GAME":
            case "PRODUCT_GAME_HOT":
                return ProductChildFragment.newInstance(1);
            case "HOME_PLAY_ALL":
                return new PlayFragment();
            case "HOME_DISCOVER_DYNAMIC":
                return DiscoverFragment.newInstance();
            case "INVITE_RANK":
                return BaseRcvPagingFragment.titled(new RichRankListFragment(), R.string.ui_title_invite_rank);
            case "OPEN_FISSION_FRIEND":
                return FissionFriendFragment.newInstance();
            case "FISSION_TEAM_LIST":
                return TeamRewardFragment.newInstance();
            case "FISSION_NEWER_LIST":
                return FissionNewerListFragment.newInstance();
            case "FISSION_TEAM_PEOPLE_LIST":
                return FissionTeamListFragment.newInstance();
            case "FISSION_INVITATION_EARN":
                return FissionsInviteFragment.newInstance();
            case "FISSION_INVITATION_MINE":
                return FissionsInviteMineFragment.newInstance();
            case "FISSION_INVITATION_FRIEND":
                return FissionsInviteFriendFragment.newInstance();
            case "FISSION_INVITATION_SHARE":
                return FissionsInviteShareFragment.newInstance();
            case "FISSION_INVITATION_MY_TEAM":
                return FissionsInviteMyTeamFragment.newInstance();
            case "FISSION_INVITATION_OTHER_TEAM":
                return FissionsInviteOtherTeamFragment.newInstance(params);
            case "FISSION_INVITATION_CONTACT_INFO":
                return FissionsInviteContactInfoFragment.newInstance();
            case "FISSION_INVITATION_MY_INFO":
                return FissionsInviteMyInfoFragment.newInstance();
            case "FISSION_INVITATION_MY_MONEY":
                return FissionsInviteMyMoneyFragment.newInstance();
            case "FISSION_INVITATION_WITHDRAWAL_RECORD":
                return FissionsInviteWithdrawalRecordFragment.newInstance();
            case "FISSION_INVITATION_WITHDRAWAL":
                return FissionsInviteWithdrawalFragment.newInstance();
            case "FISSION_INVITATION_WITHDRAWAL_DETAIL":
                return FissionsInviteWithdrawalDetailFragment.newInstance();
            case "FISSION_INVITATION_UPLOAD_INVOICE":
                return FissionsInviteUploadInvoiceFragment.newInstance();
            case "FISSION_INVITATION_MY_INCOME":
                return FissionsInviteMyIncomeFragment.newInstance();
            default:
                return null;
        }
    }
}
