package com.hz.wzsdk.wzactivities.passbarrier.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierCfgBean;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierRewardBean;

import java.util.Map;

/**
 * Callbacks of the pass-barrier page; a null bean means the request failed.
 */
public interface PassBarrierView extends BaseView {
    void updateCheckPointCfg(PassBarrierCfgBean bean);

    void updateCheckPointRecord(Map<String, Object> params, String result);

    void updateCheckPointReward(int gold);

    void updateCheckPointRewardFail(String errorMsg);

    void updateCheckPointRewardList(PassBarrierRewardBean bean);

    void updateUserInfo(MineInfo mineInfo);
}
