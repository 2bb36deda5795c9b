package com.hz.wzsdk.ui.view.clock;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;

public interface ClockView extends BaseView {
    void onClockCfgResult(ClockCfgBean cfgBean);
    void onDynamicResult(DiscoverDynamicRankBean rankBean);
    void onLikeRecListResult(HomeRecLikeBean recLikeBean);
}
