package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.HttpCallback;
import com.drabevia.sdk.mduisdk.model.MonitorEvent;
import com.drabevia.sdk.mduisdk.net.ApiUrls;

import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.Map;

/**
 * The SDK's calls to its server for the news and outside tasks: the lists it works from, the task
 * start, finish and anti-cheat checks, and the statistics (read events, monitor, web errors, visits,
 * shares). Parameters go as ApiUrls builds them (encrypted into "m" unless turned off); answers are
 * {"code":1,"msg":...,"data":...} with code 1 for success.
 */
public final class AdReporter {
    private AdReporter() {
    }

    /** The ad configuration of the news task (data is an array, the first entry is used). */
    public static void fetchXwzAds(Context context, HttpCallback callback) {
        HttpFetcher.fetch(ApiUrls.buildAdsUrl(context), callback);
    }

    /** Today's outside tasks: data.list, points done and to do, the fallback page dadi_url. */
    public static void fetchOutsideTasks(Context context, HttpCallback callback) {
        HttpFetcher.fetch(ApiUrls.buildOutsideTasksUrl(context), callback);
    }

    /** A task was started. */
    public static void reportOutsideTask(Context context, String taskId, HttpCallback callback) {
        HttpFetcher.fetch(withTask(ApiUrls.getOutsideTaskUrl(context), context, taskId, null), callback);
    }

    /** Where the task was opened from (key data for the position statistics). */
    public static void reportAccessPos(Context context, String taskId, HttpCallback callback) {
        HttpFetcher.fetch(withTask(ApiUrls.getAccessPosUrl(context), context, taskId, null), callback);
    }

    /**
     * The task's reading is done: asks for its reward. The callback gets the server's answer body (code
     * 1 rewarded, otherwise msg says why not).
     */
    public static void reportOutsideTaskOk(Context context, String taskId, boolean isNewsTask, HttpCallback callback) {
        HttpFetcher.fetch(withTask(ApiUrls.getOutsideTaskOkUrl(context), context, taskId, isNewsTask ? "1" : "0"), callback);
    }

    private static String withTask(String url, Context context, String taskId, String isNews) {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("task_id", taskId == null ? "" : taskId);
        params.put("pos_id", "" + com.drabevia.sdk.mduisdk.SdkConfig2.posId);
        if (isNews != null) {
            params.put("is_news", isNews);
        }
        return ApiUrls.appendEncodedParams(url, params);
    }

    /**
     * Asks whether the page is on the anti-cheat list. A listed page gives onSuccess with the warning
     * page to show instead; an unlisted one (or a failed check) gives onFailure.
     */
    public static void reportAntiNews(Context context, String url, String title, final HttpCallback callback) {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("url", URLEncoder.encode("" + url));
        params.put("title", URLEncoder.encode("" + title));
        HttpFetcher.fetch(ApiUrls.appendEncodedParams(ApiUrls.getAntiUrl(), params), new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject o = new JSONObject(result);
                    JSONObject data = o.optJSONObject("data");
                    String warnUrl = data == null ? "" : data.optString("url");
                    if (o.optInt("code") == 1 && !TextUtils.isEmpty(warnUrl)) {
                        callback.onSuccess(warnUrl);
                    } else {
                        callback.onFailure(o.optString("msg"));
                    }
                } catch (Exception e) {
                    callback.onFailure(String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onFailure(String error) {
                callback.onFailure(error);
            }
        });
    }

    public static void reportReadEvent(Context context, String type, String taskId, String taskUrl, String newsUrl, long duration, int x, int y, int count) {
        HttpFetcher.fetch(ApiUrls.buildReadReportUrl(context, type, taskId, "" + taskUrl, "" + newsUrl, duration, x, y, count), null);
    }

    public static void reportAliyunMonitor(Context context, MonitorEvent event, String status, int adCount, int finishedPages, String pageUrl) {
        HttpFetcher.fetch(ApiUrls.buildAliyunMonitorUrl(context, event, status, adCount, finishedPages, pageUrl), null);
    }

    public static void reportWebError(Context context, String enterUrl, String activity, String errorUrl, String errorCode, String errorMsg) {
        HttpFetcher.fetch(ApiUrls.buildWebViewErrorUrl(context, "" + enterUrl, "" + activity, "" + errorUrl, errorCode, "" + errorMsg), null);
    }

    public static void reportWebviewUpload(Context context, String taskId, String taskUrl, String url, String title, String referrer, String userAgent) {
        HttpFetcher.fetch(ApiUrls.buildOutsideVisitUrl(context, "" + taskId, "" + taskUrl, "" + url, "" + title, "" + referrer, "" + userAgent), null);
    }

    public static void reportShare(Context context, String target, String title, String shareUrl) {
        Map<String, String> params = ApiUrls.getCommonParams(context);
        params.put("target", "" + target);
        params.put("title", URLEncoder.encode("" + title));
        params.put("share_url", URLEncoder.encode("" + shareUrl));
        HttpFetcher.fetch(ApiUrls.appendEncodedParams(ApiUrls.getShareUrl(), params), null);
    }

    /** The host of a URL, "" when it has none. */
    public static String extractHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String host = Uri.parse(url).getHost();
        return host == null ? "" : host;
    }
}
