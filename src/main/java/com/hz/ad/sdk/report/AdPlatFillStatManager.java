/*
 * Stores ad fill statistics as JSON lines in a file under the biz directory and uploads them in
 * batches. recordAdBizInfo checks one record, appends it, and then calls upload unless a batch is
 * running. upload runs on the base class executor. It reads the stored lines, parses each back
 * into an AdBizInfo and posts them all in one request. The busy flag is shared with
 * recordAdBizInfo: it is set when the task starts and cleared when the task ends early, when the
 * post succeeds, or when it throws.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.lifecycle.StoragePaths;
import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.ad.sdk.core.AdRequests.FillStatRequest;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.File;
import java.util.List;

public class AdPlatFillStatManager extends BaseAnalysisManager {
    private static AdPlatFillStatManager instance;

    public static AdPlatFillStatManager getInstance() {
        synchronized (AdPlatFillStatManager.class) {
            if (instance == null) {
                instance = new AdPlatFillStatManager();
            }
            return instance;
        }
    }

    @Override
    protected File getLogFile() {
        return new File(StoragePaths.getBizDir(), "adPFStatStatTmp.bat");
    }

    @Override
    protected File getSdkInfo() {
        return new File(StoragePaths.getBizDir(), "adPFStat.bat");
    }

    @Override
    protected int getUploadInterval() {
        return 1;
    }

    @Override
    public void upload() {
        execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                // Marks a batch in progress so that recordAdBizInfo only appends while this task
                // runs.
                busy = true;
                if (!shouldUpload()) {
                    busy = false;
                    return;
                }
                List<String> logs = readLogs();
                if (logs.isEmpty()) {
                    busy = false;
                    return;
                }
                // Kept in a field because the success callback runs later and must pass the count
                // of lines sent, e.g. 5, to trimLogFile.
                batchSize = logs.size();
                JSet<AdBizInfo> adBizInfoSet = new JSet<>();
                for (String log : logs) {
                    adBizInfoSet.add(JsonUtils2.parseObject(log, AdBizInfo.class));
                }
                try {
                    new FillStatRequest(adBizInfoSet).postWithSkType("APP_KEY_PLACEHOLDER", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) {
                            SdkLogger.debugMessage("[stat] ad plat fill response, success: " + response);
                            // The time and the trim change only on success, so after a failed post
                            // the lines stay in the file for the next batch.
                            lastUploadTime = System.currentTimeMillis();
                            trimLogFile(batchSize);
                            busy = false;
                        }
                    });
                } catch (Throwable t) {
                    // Nothing is trimmed here; clearing busy lets the next recorded entry start a
                    // retry.
                    SdkLogger.errorThrowable("[stat] ad plat fill request node fail", t);
                    busy = false;
                }
            }
        });
    }

    public synchronized void recordAdBizInfo(AdBizInfo adBizInfo){
        // A null record, or one missing adId, adType or actionType, is dropped before the file is
        // touched.
        if (adBizInfo == null || TextUtils.isEmpty(adBizInfo.adId) || TextUtils.isEmpty(adBizInfo.adType) || TextUtils.isEmpty(adBizInfo.actionType)) {
            return;
        }
        // When enabled is false, records are discarded rather than stored.
        if (!enabled) {
            return;
        }

        String log = JsonUtils2.toJsonObject(adBizInfo).toString();
        if (TextUtils.isEmpty(log)) {
            return;
        }

        // The record is appended before busy is checked, so one that arrives during an upload is
        // kept for a later batch.
        appendLog(log);

        if (busy) {
            return;
        }

        // This only submits a task; shouldUpload inside that task can still decline to send.
        upload();
    }
}
