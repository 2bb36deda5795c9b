package com.hz.wzsdk.ui.contract.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.assets.RewardBean;
import com.hz.wzsdk.core.entity.assets.SignListBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

public interface SignView extends BaseView {
    void adTipsCfg(AdTipsBean adTipsBean);
    void onReceiveSignRewardSuccess(RewardBean rewardBean, boolean isCountAlone);
    void onReportReward();
    void updateSignConfig(SignListBean signListBean);
    void updateSignList(AppSignTaskListBean appSignTaskListBean);
}
