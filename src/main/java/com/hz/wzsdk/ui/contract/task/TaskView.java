package com.hz.wzsdk.ui.contract.task;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveListBean;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

public interface TaskView extends BaseView {
    void onCullingPageError();
    void onMineInfoResult(MineInfo arg0);
    void onReceiveSignRewardSuccess(RewardBean arg0, boolean arg1);
    void onReportReward();
    void onTaskFinish(int arg0);
    void onWanJiaDataFail(String arg0);
    void onWanJiaDataSuccess(ContactServiceBean arg0);
    void updateAchieveTask(DailyOrAchieveListBean arg0);
    void updateDailyTask(DailyOrAchieveListBean arg0);
    void updateFuncInletList(FuncInletListBean.FuncInletBeanList arg0);
    void updateSignConfig(SignListBean arg0);
    void updateSignList(AppSignTaskListBean arg0);
}
