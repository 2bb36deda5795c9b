package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionMyMoneyBean;

public interface MultiFissionMyMoneyView extends BaseView {
    void multiFissionMyMoney(MultiFissionMyMoneyBean bean);
    void multiFissionMyMoneyFail(String msg);
}
