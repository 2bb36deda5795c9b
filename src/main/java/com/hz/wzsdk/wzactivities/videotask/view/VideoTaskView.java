/*
 * Callbacks that VideoTaskPresenter uses to report the video task's configuration and reward
 * results, each as a parsed bean or an error message.
 */
package com.hz.wzsdk.wzactivities.videotask.view;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskCfgBean;
import com.hz.wzsdk.wzactivities.videotask.entity.VideoTaskRewardBean;

public interface VideoTaskView extends BaseView {
    void cfgSuccess(VideoTaskCfgBean cfg);
    void cfgFail(String msg);
    void rewardSuccess(VideoTaskRewardBean cfg);
    void rewardFail(String msg);
}
