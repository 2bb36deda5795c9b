package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;

public interface WithdrawalView extends BaseView {
    void multiFissionWithdrawalDetail(MultiFissionInviteWithdrawalDetailBean detailBean);

    void multiFissionWithdrawalDetailFail(String msg);
}
