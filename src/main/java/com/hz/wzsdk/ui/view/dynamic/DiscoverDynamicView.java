package com.hz.wzsdk.ui.view.dynamic;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;

public interface DiscoverDynamicView extends BaseView {
    void onDynamicResult(DiscoverDynamicRankBean discoverDynamicRankBean,
                                boolean isComplete);
}
