/*
 * Callbacks through which the earn-task screen receives a task page, a load failure, or the
 * ranking feed for its banner.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

import java.util.List;

public interface YwEarnView extends BaseView {
    void onYwDataSuccess(List<YwEarnBean> list); 
    void onYwDataError();
    void updateDynamic(DiscoverDynamicRankBean bean);
}
