package com.hz.wzsdk.ui.contract.invite;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.invite.InviteShareConfigBean;

public interface InviteShareView extends BaseView {
    void getInviteShareConfig(InviteShareConfigBean bean);
    void getShareConfig(ShareConfigBean shareConfigBean);
}
