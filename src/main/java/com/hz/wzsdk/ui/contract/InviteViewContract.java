package com.hz.wzsdk.ui.contract;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.invite.InviteConfigBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;

public interface InviteViewContract {

    interface InviteConfigView extends BaseView {
        void getInviteConfig(InviteConfigBean inviteConfigBean);
        void getShareConfig(ShareConfigBean shareConfigBean);
    }

    interface InviteRewardView extends BaseView {
        void getInviteRewardDetails(InviteRecordPriceListBean data, boolean isRefresh);
    }
}
