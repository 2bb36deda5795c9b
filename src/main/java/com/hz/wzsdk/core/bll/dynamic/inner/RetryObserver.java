/*
 * Handles the reply to a task report: a failure hands the submitter's taskKey back to its scene,
 * which waits and reports the same key again, while success and subscription only pass through to
 * the base observer.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import com.hz.wzsdk.common.http.CommonObserver;
import com.hz.wzsdk.core.entity.ResultBean;

import io.reactivex.disposables.Disposable;

class RetryObserver extends CommonObserver<ResultBean>{

    final TaskSubmitter submitter;

    RetryObserver(TaskSubmitter submitter) {
        this.submitter = submitter;
    }

    @Override
    public void onSuccess(ResultBean resultBean) {
        super.onSuccess(resultBean);
    }

    @Override
    public void onFail(String msg) {
        submitter.scene.scheduleTask(submitter.taskKey);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
    }
}
