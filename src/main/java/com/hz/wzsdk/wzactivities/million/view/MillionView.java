/*
 * Callback contract through which a presenter hands the million activity screen its task list, its
 * reward list and its jackpot events; the implementing view decides how each result is shown.
 */
package com.hz.wzsdk.wzactivities.million.view;

import android.widget.TextView;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.reawrd.RewardSignBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionRewardBean;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

public interface MillionView extends BaseView {

    void onTaskList(MillionTaskBean millionTaskBean);

    void onRewardList(MillionRewardBean millionRewardBean);

    void onFakeJackPot(int i,int size);

    void onCheckJackPot(int i);

    void onRewardInfoJackPot(TextView tvGoldCoin, int position, RewardSignBean rewardSignBean, String terminal_id);
}
