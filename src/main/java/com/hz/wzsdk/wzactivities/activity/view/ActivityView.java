/*
 * Declares the callbacks a screen implements to receive lucky-test list, check and reward results,
 * each paired with a failure callback that carries a message.
 */
package com.hz.wzsdk.wzactivities.activity.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestListBean;
import com.hz.wzsdk.wzactivities.lucky.entity.LuckyTestRewardBean;

public interface ActivityView extends BaseView {
    void luckyTestListSuccess(LuckyTestListBean resultBean);
    void luckyTestListFail(String message);

    void checkSuccess(CheckBean resultBean);
    void checkFail(String message);

    void rewardSuccess(int code, LuckyTestRewardBean resultBean);
    void rewardFail(int code, String message);

}
