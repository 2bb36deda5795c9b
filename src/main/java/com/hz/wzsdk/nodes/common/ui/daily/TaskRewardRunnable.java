/*
 * Sends one reward report for a task key from the executor thread. It packs num 0 and the key into
 * encrypted params, calls reportTask, and subscribes a TaskRewardObserver that keeps this runnable
 * for the retry.
 */
package com.hz.wzsdk.nodes.common.ui.daily;

import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.ApiServices.WzApi;

import java.util.HashMap;
import java.util.Map;

class TaskRewardRunnable implements Runnable {
    final DailyTaskPresenter presenter;
    final String taskKey;

    TaskRewardRunnable(DailyTaskPresenter presenter, String taskKey) {
        this.presenter = presenter;
        this.taskKey = taskKey;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("num", 0);
        params.put("taskKey", taskKey);
        presenter.subscribe(presenter.createService(WzApi.class).reportTask(HttpParams.buildEncryptedParams(params)),
                new TaskRewardObserver(this));
    }
}
