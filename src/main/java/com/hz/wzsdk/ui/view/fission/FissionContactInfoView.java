package com.hz.wzsdk.ui.view.fission;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

public interface FissionContactInfoView extends BaseView {
    void multiFissionContact(MultiFissionContactBean arg0);
    void multiFissionContactFail(String arg0);
}
