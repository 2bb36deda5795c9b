/*
 * Callback contract for the money tree screen. MoneyTreePresenter calls one success or fail method
 * for each request, passing the parsed bean or the error message.
 */
package com.hz.wzsdk.wzactivities.moneytree.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeDetailBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeListBean;
import com.hz.wzsdk.wzactivities.moneytree.entity.MoneyTreeRewardBean;

public interface MoneyTreeView extends BaseView {
    void rewardSuccess(MoneyTreeRewardBean rewardBean);
    void rewardFail(String msg);

    void userRewardListSuccess(MoneyTreeListBean listBean);
    void userRewardListFail(String msg);

    void detailSuccess(MoneyTreeDetailBean detailBean);
    void detailFail(String msg);
}
