package com.hz.wzsdk.ui.contract.withdrawal;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.everywithdrawal.EveryWithdrawalBean;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;

public interface WithdrawalView extends BaseView {
    void getUserInfoResult(MineInfo mineInfo);

    void onAlipayDaily(EveryWithdrawalBean everyWithdrawalBean);

    void onProDetail(NodesInfo nodesInfo);
}
