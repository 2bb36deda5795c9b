/*
 * Sends a JSON body by HTTP POST with an API key header on whatever thread runs it, then reports
 * the outcome to an optional callback on the main thread. run checks connectivity, builds the
 * headers, posts through the holder's net client, and hands success or a numeric failure status to
 * postSuccess or scheduleFailure, which post to a handler shared by all instances.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.applog.FtLnWu11dFtLnWufa0u11d.NCJhUlu100NCJhUlu739u100;
import com.bytedance.applog.ReaderTtsHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * Posts a JSON payload with an API key header and reports the result on the main thread.
 */
public class ApiUploadTask implements Runnable {

    /**
     * Shared by every task so that callback methods run on the main looper no matter which thread
     * called run.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ReaderTtsHolder holder;
    public final Context context;
    public final String apiKey;
    public final String url;
    public final String payload;
    /**
     * May be null, in which case both success and failure results are dropped.
     */
    public final NCJhUlu100NCJhUlu739u100 callback;

    public ApiUploadTask(
            ReaderTtsHolder holder,
            String url,
            String apiKey,
            String payload,
            NCJhUlu100NCJhUlu739u100 callback,
            Context ctx) {
        this.holder = holder;
        this.url = url;
        this.apiKey = apiKey;
        this.payload = payload;
        this.callback = callback;
        this.context = ctx;
    }

    @Override
    public void run() {
        try {
            // 0: no network, 1: request failed
            if (!NetworkUtils.isNetworkAvailable(context)) {
                scheduleFailure(0);
                return;
            }
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Content-Type", "application/json");
            headers.put("X-APIKEY", apiKey);
            // The response is not read, so returning without a throw counts as success; getBytes
            // uses the platform default charset, and any throw here, including from a null
            // payload, lands in the catch with status 1.
            holder.getNetClient().post(url, payload.getBytes(), headers);
            postSuccess();
        } catch (Throwable e) {
            ErrorReporter.report(e);
            scheduleFailure(1);
        }
    }

    public final void scheduleFailure(final int finalStatus) {
        mainHandler.post(() -> this.reportFailure(finalStatus));
    }

    private void notifySuccess() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    private void reportFailure(int finalStatus) {
        if (callback != null) {
            callback.NCJhUlĀNCJhUlܹĀ(finalStatus);
        }
    }

    public final void postSuccess() {
        mainHandler.post(() -> this.notifySuccess());
    }
}
