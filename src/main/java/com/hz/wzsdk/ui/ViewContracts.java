package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;
import com.hz.wzsdk.ui.entity.miseman.MisemanBean;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalNodeListBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalConfigBean;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.core.entity.assets.NoviceReceiveBean;
import com.hz.wzsdk.core.entity.assets.WithdrawalResultBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.home.LevelHideBean;
import com.hz.wzsdk.core.entity.ranks.CommonBaseRankListBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.assets.AmountDetailListBean;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.entity.fission.TeamMemberBean;
import com.hz.wzsdk.ui.entity.home.CheckBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;
import com.hz.wzsdk.ui.entity.tag.TagListBean;

public interface ViewContracts {

    interface PresenterView {
        interface ContactServiceView extends BaseView {
            void contactServiceFail(String msg);
            void contactServiceSuccess(ContactServiceBean contactServiceBean, boolean status);
        }

        interface FeedbackCallback extends BaseView {
            void feedbackSuccess();
        }

        interface FeedbackRecordCallback extends BaseView {
            void getFeedbackRecordResult(FeedbackRecordListBean feedbackRecordListBean);
        }
    }

    interface callback {
        interface TagLikeListener extends BaseView {
            void onLikeRecListResult(HomeRecLikeBean response, boolean isMoreOptimize);
            void onTagListAdd(Boolean aBoolean);
            void onTagListModifyResult(boolean isModify, int position, boolean isPut);
            void onTagListResult(TagListBean response);
        }
    }

    interface quickmore {
        interface QuickMoreView extends BaseView {
            void updateQuickMoreFail(String msg);
            void updateQuickMoreFuncUi(QuickMoreBean result);
        }
    }

    interface fission {
        interface NewerListView extends BaseView {
            void getNewerList(NewerListBean newerListBean, boolean isLoadMore);
        }

        interface TeamListView extends BaseView {
            void getTeamMemberListFail(String msg);
            void getTeamMemberListSuccess(TeamMemberBean bean);
        }

        interface MyTeamView extends com.hz.wzsdk.ui.view.fission.FissionTeamView {
        }
    }

    interface dynamic {
        interface UserDynamicView extends com.hz.wzsdk.ui.contract.dynamic.DynamicView {
        }
    }

    interface Contract {
        /** Short-video page: withdrawal view plus the reward notice and user-info failure. */
        interface Callback extends com.hz.wzsdk.ui.contract.withdrawal.WithdrawalView {
            void getNoticeInfo(com.hz.wzsdk.core.entity.reawrd.RewardNoticeBean rewardNoticeBean, String s);

            void getUserInfoFailed();
        }
    }

    interface NoviceContract {
        interface NoviceView extends BaseView {
            void onNoviceCfgResult(NoviceCfgBean result);
            void onNoviceRewardReceiveSuccess(NoviceReceiveBean noviceReceiveBean, String msg);
            void onUserInfoResult(MineInfo info);
            void onWithdrawalResult(boolean success, WithdrawalResultBean withdrawalResultBean, String errorMsg);
            void onVideoReport(boolean result);
            void onNoviceRewardReceiveFailed(String msg);
        }
    }

    interface Home {
        interface HomeCheckView extends BaseView {
            void checkFail(String arg0);
            void checkSuccess(CheckBean arg0);
            void onLevelHideFail(String arg0);
            void onLevelHideSuccess(LevelHideBean arg0);
        }
    }

    interface Fission {
        interface ContactInfoView extends com.hz.wzsdk.ui.view.fission.FissionContactInfoView {
        }
    }

    interface Amount {
        interface AmountDetailView extends BaseView {
            void onAmountDetailResult(AmountDetailListBean arg0, boolean arg1);
        }
    }

    interface View2 {
        interface HotRankView extends BaseView {
            void getHotRankResult(int arg0, CommonBaseRankListBean arg1, boolean arg2);
        }

        interface ProfitRankView extends BaseView {
            void getProfitRankResult(int arg0, CommonBaseRankListBean arg1, boolean arg2);
        }
    }

    interface ProductDetail {
        interface ProductDetailView extends BaseView {
            void collectResult(int arg0, boolean arg1);
            void getDetailInfo(AppDetailBean arg0);
            void onAlikeResult(ProductAlikeListBean arg0);
            void onDynamicResult(DiscoverDynamicRankBean arg0);
            void shareConfigResult(ShareConfigBean arg0);
            void showError(String arg0);
        }
    }
    interface Withdraw {
        interface WithdrawView extends BaseView {
            void onWithdrawalPageDataResult(MineInfo userInfo, WithdrawalConfigBean withdrawalConfig);

            void onWithdrawalPageError();

            void onWithdrawalRecordResult(WithdrawalRecordListBean listBean);

            void onWithdrawalNodeListResult(WithdrawalNodeListBean nodeListBean);

            /**
             * @param amountOrMsg the amount withdrawn, or the server message when it failed
             * @param feeOrErrCode the fee, or the error code when it failed
             */
            void onWithdrawalResult(boolean success, boolean needCheck, String amountOrMsg, String feeOrErrCode);
        }
    }

    interface MisemanView {
        interface View extends BaseView {
            void onMisemanResult(MisemanBean misemanBean);
        }
    }

    interface RecommendView {
        interface View extends BaseView {
            void recListResult(RecListBean recListBean, boolean isFail);
        }
    }
}
