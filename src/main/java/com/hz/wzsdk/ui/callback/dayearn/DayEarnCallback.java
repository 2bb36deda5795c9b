package com.hz.wzsdk.ui.callback.dayearn;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.dayearn.DayEarnBean;

public interface DayEarnCallback extends BaseView {
    void onFail(String arg0);
    void onSuccess(DayEarnBean arg0, boolean arg1);
}
