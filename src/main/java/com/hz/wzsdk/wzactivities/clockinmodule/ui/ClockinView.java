/*
 * Callback contract, extending BaseView, through which a presenter hands clock-in check, reward,
 * record and account results back to the screen that implements it.
 */
package com.hz.wzsdk.wzactivities.clockinmodule.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinCheckBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRecordListBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardBean;
import com.hz.wzsdk.wzactivities.clockin.entity.ClockinRewardListBean;

public interface ClockinView extends BaseView {

    void onCheckResult(ClockinCheckBean bean);
    void onClockinRewardListResult(ClockinRewardListBean bean);
    void onClockinRecordResult(ClockinRecordListBean bean);

    void onMineInfoResult(MineInfo bean);

    /**
     * Despite the getter-style name, this is a callback that delivers the outcome of a reward
     * claim.
     */
    void getRewardResult(ClockinRewardBean bean);
}
