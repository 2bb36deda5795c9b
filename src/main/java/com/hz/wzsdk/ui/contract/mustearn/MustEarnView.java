package com.hz.wzsdk.ui.contract.mustearn;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskBean;
import com.hz.wzsdk.ui.entity.home.HomeRecAppTaskTopBean;

public interface MustEarnView extends BaseView {
    void getMustEarnList(HomeRecAppTaskBean arg0);
    void getMustEarnTopList(HomeRecAppTaskTopBean arg0);
}
