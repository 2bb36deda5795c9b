package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionInfoBean;

public interface FissionInfoView extends BaseView {
    void multiFissionInfo(MultiFissionInfoBean bean);
    void multiFissionInfoFail(String message);
}
