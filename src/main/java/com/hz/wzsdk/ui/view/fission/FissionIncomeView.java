package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionDayStatBean;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeDetailBean;

public interface FissionIncomeView extends BaseView {
    void multiFissionIncomeListDayStat(MultiFissionDayStatBean arg0);
    void multiFissionIncomeListDayStatFail(String arg0);
    void multiFissionIncomeListIncomeDetail(MultiFissionIncomeDetailBean arg0);
}
