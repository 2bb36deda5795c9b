package com.hz.wzsdk.ui.contract.onemoney;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyConfigBean;
import com.hz.wzsdk.ui.entity.onemoney.OneMoneyRewardBean;

public interface OneMoneyView extends BaseView {
    void getOneMoneyApplyResult(OneMoneyRewardBean rewardBean);
    void getOneMoneyCfgResult(OneMoneyConfigBean oneMoneyConfigBean);
    void onMoneyNotEnough();
}
