package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInviteWithdrawalDetailBean;

public interface WithdrawalView extends BaseView {
    void getUserInfoResult(MineInfo arg0);
    void multiFissionWithdrawalDetail(MultiFissionInviteWithdrawalDetailBean arg0);
    void multiFissionWithdrawalDetailFail(String arg0);
    void onAlipayDaily(EveryWithdrawalBean arg0);
    void onProDetail(NodesInfo arg0);
}
