/*
 * Callbacks that DailyTaskPresenter and TaskRewardObserver use to push profile, task list and
 * reward results to the screen.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;

public interface DailyTaskView extends BaseView {
    void onReportReward();
    void updateDailyTask(DailyOrAchieveListBean bean);
    void getUserInfoResult(MineInfo userInfo);
    void getUserInfoFailed();
}
