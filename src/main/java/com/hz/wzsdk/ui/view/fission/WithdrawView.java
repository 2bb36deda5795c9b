package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.FissionApplyWithdrawBean;

public interface WithdrawView extends BaseView {
    void withdrawSuccess();

    void withdrawFail(String errCode, String msg);

    void applyWithdrawDetail(FissionApplyWithdrawBean bean);

    void applyWithdrawDetailFail(String msg);
}
