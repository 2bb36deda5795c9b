/*
 * Callback contract through which a view receives the results of app-list, video-count, reward,
 * subsidy-reward, config and ad-tips requests, with separate failure methods for config and for
 * everything else.
 */
package com.hz.wzsdk.wzactivities.dose.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.VideoWatchNumBean;
import com.hz.wzsdk.core.entity.dialog.AdTipsBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseAppListBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseConfigBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseRewardBean;
import com.hz.wzsdk.wzactivities.dose.entity.UserDoseVideoBean;

public interface DoseView extends BaseView {

    void appListSuccess(UserDoseAppListBean bean);
    void videoNumSuccess(VideoWatchNumBean bean, int position);
    void videoCountSuccess(UserDoseVideoBean bean, int position);
    void rewardSuccess(UserDoseRewardBean bean);
    void subsidyRewardSuccess(UserDoseRewardBean bean, int position);
    void cfgSuccess(UserDoseConfigBean bean);
    /**
     * Config failures have their own method apart from fail, so a view can react to a missing
     * config separately.
     */
    void cfgFail(String msg);
    void fail(String msg);
    void adTipsCfg(AdTipsBean bean);
}
