/*
 * Sends ad error records to the server one at a time from a shared queue. reportError queues the
 * record and then starts a send only when no send is pending, the queue is non-empty and a cached
 * token exists. The send takes the oldest record and posts it on the task executor. The reporting
 * flag is shared between callers and that background task, and it blocks new sends until the post
 * succeeds or throws.
 */
package com.hz.ad.sdk.report;

import android.text.TextUtils;

import com.hz.ad.sdk.biz.model.AdErrorInfo;
import com.hz.ad.sdk.core.AdRequests.AdErrorStatRequest;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.sdk.core.http.BaseRequest;
import com.hz.sdk.core.http.SuccessCallback;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.utils.SdkLogger;

import java.util.LinkedList;

public class AdErrorReporter {

    private static AdErrorReporter instance;

    /**
     * Creates the shared reporter on first use; locking on the class stops two threads from each
     * building one.
     */
    public static AdErrorReporter getInstance() {
        synchronized (AdErrorReporter.class) {
            if (instance == null) {
                instance = new AdErrorReporter();
            }
            return instance;
        }
    }

    private LinkedList<AdErrorInfo> pendingErrors = new LinkedList<>();
    private volatile boolean reporting;

    /**
     * A null record is not queued but still tries a send, so it can push out an error queued
     * earlier. Being synchronized, the queue update and the flag checks act as one step.
     */
    public synchronized void reportError(AdErrorInfo adErrorInfo) {
        if (adErrorInfo != null) {
            pendingErrors.add(adErrorInfo);
        }
        // A report is already in flight; the error stays queued for a later call
        if (reporting) {
            return;
        }
        if (pendingErrors.isEmpty()) {
            return;
        }
        // With no cached token nothing is taken from the queue, so the record waits for a call
        // made after a token exists.
        if (TextUtils.isEmpty(HzParameter.getCachedToken())) {
            return;
        }
        // Only one record goes per send; the rest stay queued until a later call after reporting
        // is cleared.
        final AdErrorInfo convertDownloadTask = pendingErrors.poll();
        // Set when the task is submitted, so later calls queue instead of sending.
        reporting = true;
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                if (convertDownloadTask == null) {
                    return;
                }
                BaseRequest request = new AdErrorStatRequest(convertDownloadTask.reportType, convertDownloadTask);
                try {
                    request.postWithSkType("APP_KEY_PLACEHOLDER", new SuccessCallback() {
                        @Override
                        public void onSuccess(String response) throws Throwable {
                            SdkLogger.debugMessage("[aderror] ad error response, success: " + response);
                            // The flag is cleared only here and in the catch below, so a new send
                            // starts only after this post has finished.
                            reporting = false;
                        }
                    });
                } catch (Throwable t) {
                    SdkLogger.debugMessage("[aderror] ad error response, success: " + t);
                    t.printStackTrace();
                    reporting = false;
                }
            }
        });
    }
}
