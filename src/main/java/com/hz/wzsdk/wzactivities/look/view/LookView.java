/*
 * Callback contract for the look screen, with one success and one fail method for each of four
 * requests: check, reward list, reward claim and user reward history. Success passes a bean and
 * failure passes a message.
 */
package com.hz.wzsdk.wzactivities.look.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.look.entity.CheckBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardBean;
import com.hz.wzsdk.wzactivities.look.entity.LookRewardListBean;
import com.hz.wzsdk.wzactivities.look.entity.LookUserHistoryBean;

public interface LookView extends BaseView {
    void checkSuccess(CheckBean checkBean);
    void checkFail(String msg);
    void rewardListSuccess(LookRewardListBean rewardListBean);
    void rewardListFail(String msg);
    void rewardSuccess(LookRewardBean rewardBean);
    void rewardFail(String msg);
    void userRewardListSuccess(LookUserHistoryBean userHistoryBean);
    void userRewardListFail(String msg);
}
