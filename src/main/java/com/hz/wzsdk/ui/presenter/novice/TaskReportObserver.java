/*
 * Handles the reply to a task report: the result goes to the view's onVideoReport, and any server
 * error or transport failure asks the presenter to retry with the same task key.
 */
package com.hz.wzsdk.ui.presenter.novice;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

class TaskReportObserver extends CommonObserver<ResultBean> {
    final TaskReportRunnable runnable;

    TaskReportObserver(TaskReportRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onSuccess(ResultBean baseBean) {
        super.onSuccess(baseBean);
        if (!baseBean.getError()) {
            runnable.presenter.getView().onVideoReport(true);
        } else {
            runnable.presenter.getView().onVideoReport(false);
            // scheduleRetry fires at most once per presenter, so repeated failures stop after one
            // retry.
            runnable.presenter.scheduleRetry(runnable.taskKey);
        }
    }

    @Override
    public void onFail(String msg) {
        super.onFail(msg);
        runnable.presenter.getView().onVideoReport(false);
        runnable.presenter.scheduleRetry(runnable.taskKey);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        runnable.presenter.mCompositeDisposable.add(d);
    }
}
