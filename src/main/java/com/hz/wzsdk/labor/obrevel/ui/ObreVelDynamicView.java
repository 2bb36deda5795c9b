/*
 * View contract through which a presenter delivers a discovery dynamic ranking result.
 */
package com.hz.wzsdk.labor.obrevel.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;

public interface ObreVelDynamicView extends BaseView {
    void updateDynamic(DiscoverDynamicRankBean dynamicRankBean);

}
