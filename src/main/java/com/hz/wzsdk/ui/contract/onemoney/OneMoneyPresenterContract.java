package com.hz.wzsdk.ui.contract.onemoney;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyListBean;

public interface OneMoneyPresenterContract extends BaseView {
    void getTasksResult(OneMoneyListBean tasks, boolean isRefresh);
}
