/*
 * Handles the reply to one reward report, reaching the presenter and the task key through the
 * TaskRewardRunnable that created it. A non-error result calls onReportReward, a transport failure
 * schedules the presenter's delayed resend, and an error result does nothing.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

/**
 * @描述:  任务奖励观察者
 */
class TaskRewardObserver extends CommonObserver<ResultBean> {

    final TaskRewardRunnable runnable;

    TaskRewardObserver(TaskRewardRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        runnable.presenter.disposables.add(d);
    }

    @Override
    public void onSuccess(ResultBean bean) {
        super.onSuccess(bean);
        if (!bean.getError()) {      //奖励上报成功
            runnable.presenter.getView().onReportReward();
        }
    }

    @Override
    public void onFail(String msg) {
        runnable.presenter.retryTaskAfterDelay(runnable.taskKey);  //上报失败，2s后重新上报
    }
}
