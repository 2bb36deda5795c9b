/*
 * Sends one task report for a scene's task key on whatever thread runs it, pairing the request
 * with a RetryObserver so a failed report is retried through the same scene and key.
 */
package com.hz.wzsdk.core.bll.dynamic.inner;

import com.hz.wzsdk.common.http.HttpClient;
import com.hz.wzsdk.common.http.HttpParams;
import com.hz.wzsdk.core.api2.WzApi;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报任务，失败后由 RetryObserver 重新上报
 */
class TaskSubmitter implements Runnable {

    final String taskKey;
    final TimedRedPacketScene scene;

    TaskSubmitter(TimedRedPacketScene scene, String key) {
        this.scene = scene;
        this.taskKey = key;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("num", 0);
        params.put("taskKey", taskKey);

        // Parameters are encrypted before the reportTask call, and num is always sent as 0; each
        // run makes its own RetryObserver, so a failure leads back to this submitter's taskKey.
        HttpClient.INSTANCE.execute(HttpClient.INSTANCE.getService(WzApi.class).reportTask(HttpParams.buildEncryptedParams(params)), new RetryObserver(this));
    }

}
