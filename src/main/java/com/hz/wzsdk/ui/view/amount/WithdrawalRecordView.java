package com.hz.wzsdk.ui.view.amount;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.assets.WithdrawalRecordListBean;

public interface WithdrawalRecordView extends BaseView {
    void onWithdrawalRecordResult(WithdrawalRecordListBean arg0, boolean arg1);
}
