package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalListBean;

public interface FissionWithdrawalView extends BaseView {
    void multiFissionWithdrawalList(MultiFissionInviteWithdrawalListBean arg0);
    void multiFissionWithdrawalListFail(String arg0);
}
