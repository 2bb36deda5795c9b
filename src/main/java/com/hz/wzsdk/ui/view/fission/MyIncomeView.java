package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyIncomeBean;

public interface MyIncomeView extends BaseView {
    void multiFissionMyIncome(MultiFissionMyIncomeBean bean);
    void multiFissionMyIncomeFail(String errorMessage);
}
