/*
 * Sends one report for the stored task key on whichever thread runs it, and passes the reply to a
 * TaskReportObserver that reads the key and presenter back from this object.
 */
package com.hz.wzsdk.ui.presenter.novice;

import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.ui.api.WzApi;

import java.util.HashMap;
import java.util.Map;

class TaskReportRunnable implements Runnable {
    final String taskKey;
    final NoviceTaskPresenter presenter;

    TaskReportRunnable(NoviceTaskPresenter presenter, String taskKey) {
        this.taskKey = taskKey;
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Map<String, Object> map = new HashMap<>();
        // num is always sent as 0.
        map.put("num", 0);
        map.put("taskKey", taskKey);
        presenter.subscribe2(presenter.getApi(WzApi.class).reportTask(HttpParams.buildEncryptedParams(map))
                , new TaskReportObserver(this));
    }
}
