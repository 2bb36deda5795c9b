/*
 * Keeps ad fill events as JSON lines in a log file and sends them in batches to the global fill
 * stat endpoint. recordAdBizInfo checks and serializes an event, appends it, and starts upload
 * unless busy is set. upload runs on the executor: it reads every line, parses each back into
 * AdBizInfo and posts the set. On success it trims the sent count from the log and clears busy.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.biz.model.AdBizInfo;
import com.hz.ad.sdk.core.AdRequests.GlobalFillStatRequest;
import com.hz.ad.sdk.lifecycle.StoragePaths;
import com.hz.ad.sdk.stat.base.BaseAnalysisManager;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.json.JSet;
import com.hz.sdk.core.json.JsonUtils2;
import com.hz.sdk.core.utils.SdkLogger;

import java.io.File;
import java.util.List;

public class AdGlobalFillStatManager extends BaseAnalysisManager {

    private static AdGlobalFillStatManager instance;
    public static AdGlobalFillStatManager getInstance() {
        synchronized (AdGlobalFillStatManager.class) {
            if (instance == null) {
                instance = new AdGlobalFillStatManager();
            }
            return instance;
        }
    }

    /**
     * Unlike AdBizStatManager there is no throttle, loading or token check and no retry: a thrown
     * send only clears busy and leaves the log untrimmed for the next upload.
     */
    @Override
    public void upload() {
        execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {
                // busy is raised only once the task runs, so calls made before that can queue
                // further tasks.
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

                // The count of lines read is kept so the success callback can pass it to
                // trimLogFile.
                batchSize = logs.size();

                JSet<AdBizInfo> infoList = new JSet<>();
                for (String info : logs) {
                    // Each log line is one JSON object written by recordAdBizInfo.
                    infoList.add(JsonUtils2.parseObject(info, AdBizInfo.class));
                }

                try {
                    new GlobalFillStatRequest(infoList).postWithSkType("YOUR_GLOBAL_FILL_STAT_KEY", new SuccessCallback() {
                        @Override
                        public void onSuccess(String data) {
                            SdkLogger.debugMessage("[stat] ad global fill response, success: " + data);
                            lastUploadTime = System.currentTimeMillis();
                            trimLogFile(batchSize);
                            busy = false;
                        }
                    });
                } catch (Throwable ex) {
                    SdkLogger.errorThrowable("[stat] ad global fill request node fail", ex);
                    busy = false;
                }
            }
        });
    }

    synchronized public void recordAdBizInfo(AdBizInfo info) {
        // Requires adType rather than adId, unlike the biz manager's checks.
        if (info == null || TextUtils.isEmpty(info.adType) || TextUtils.isEmpty(info.actionType)) {
            return;
        }
        if (!enabled) {
            return;
        }
        // The JSON form is what upload later parses back, so the line format must stay in step
        // with AdBizInfo.
        final String line = JsonUtils2.toJsonObject(info).toString();
        if (TextUtils.isEmpty(line)) {
            return;
        }

        appendLog(line);
        if (busy) {
            return;
        }
        this.upload();
    }

    @Override
    protected File getSdkInfo() {
        return new File(StoragePaths.getBizDir(),"adGFStat.bat");
    }

    @Override
    protected int getUploadInterval() {
        return 1;
    }

    @Override
    protected File getLogFile() {
        return new File(StoragePaths.getBizDir(),"adGFStatStatTmp.bat");
    }
}
