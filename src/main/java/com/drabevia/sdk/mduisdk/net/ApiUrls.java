/*
 * Builds the URLs the SDK calls. Fixed endpoints switch between a test and a production host on
 * SdkConfig2.testEnv, and page addresses come from values the init answer stored in
 * SharedPrefsManager. Most builders start from getCommonParams, add their own fields and pass the
 * map to appendEncodedParams. That method joins the map into a query string and, unless
 * ParamSettings.skipEncryption is set, replaces it with a single m parameter. The monitor URL goes
 * through appendParams instead, so its fields stay readable; neither joiner escapes values, so
 * callers URL-encode free text before putting it in the map.
 */
package com.drabevia.sdk.mduisdk.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.BannerAdContainerView;
import com.drabevia.sdk.mduisdk.ExtraKeys;
import com.drabevia.sdk.mduisdk.ParamSettings;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.jsbridge.WebJsInterface;
import com.drabevia.sdk.mduisdk.model.MonitorEvent;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.CryptoUtil;
import com.drabevia.sdk.mduisdk.util.DeviceInfo2;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;
import com.drabevia.sdk.mduisdk.util.ToastUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Centralized API URL construction and parameter encoding.
 * All network endpoint URLs and request parameter builders live here.
 */
public class ApiUrls {
    public static boolean encryptDisabled = false;
    /** Debug output of the SDK's logger (AppLogger.debug). */
    public static boolean debugMode = false;

    /**
     * The task hall page of a page type: the page the init answer gave for that type
     * (KEY_INDEXED_PREFIX + type), else the general task page with the type added; the common
     * parameters are attached either way.
     */
    public static String getTaskPageUrl(Context context, int pageType) {
        // The per-type page is stored under the prefix key plus the type number, so type 3 is
        // looked up under KEY_INDEXED_PREFIX + 3.
        String page = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_INDEXED_PREFIX + pageType);
        if (TextUtils.isEmpty(page)) {
            page = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_TASK_URL);
            if (TextUtils.isEmpty(page)) {
                return "";
            }
            page = page + (page.contains("?") ? "&" : "?") + "type=" + pageType;
        }
        return appendEncodedParams(page, getCommonParams(context));
    }

    /** The hall's home page from the init answer, with the common parameters. */
    public static String getHomePageUrl(Context context) {
        String page = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_HOME_URL);
        // An empty stored value yields an empty string rather than a bare query built from the
        // parameters alone.
        return TextUtils.isEmpty(page) ? "" : appendEncodedParams(page, getCommonParams(context));
    }

    /** The hall's task list page from the init answer, with the common parameters. */
    public static String getListPageUrl(Context context) {
        String page = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_LIST_URL);
        return TextUtils.isEmpty(page) ? "" : appendEncodedParams(page, getCommonParams(context));
    }

    /**
     * The toast only warns when the news URL is not configured. The method then returns an
     * empty string instead of a URL.
     */
    public static String getNewsUrl(Context context) {
        String url = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_NEWS);
        LogUtil.info("UrlConstant", "urlNews:" + url);
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showWhenReady(context, "看看赚任务未配置");
            return "";
        }
        return appendEncodedParams(url, getCommonParams(context));
    }

    /**
     * Each fixed endpoint getter returns its test address when SdkConfig2.testEnv is set; some use
     * the fixed test host and others the host held in BannerAdContainerView.testHost, read at call
     * time.
     */
    public static String getCrashUrl() {
        if (SdkConfig2.testEnv) {
            return "https://testad.adserver.example/api/dd/crash/";
        }
        return "https://ad.adserver.example/api/dd/crash/";
    }

    /**
     * A new map is built on every call, so builders can add their own keys without affecting other
     * callers.
     */
    public static Map<String, String> getCommonParams(Context context) {
        String cid = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_CID);
        String cuid = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_CUID);
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        params.put("cuid", cuid);
        // The key name for the IMEI value comes from AppUtils2.getImeiKey rather than a literal.
        params.put(AppUtils2.getImeiKey(), DeviceInfo2.getImei(context));
        params.put("oaid", DeviceInfo2.getOaid(context));
        params.put("sdkversion", SdkConfig2.sdkVersion);
        // The X5 flag is sent as "1" or "0", not as true or false.
        params.put("isX5Success", String.valueOf(SdkConfig2.x5Success ? 1 : 0));
        return params;
    }

    public static String buildWebViewErrorUrl(Context context, String enterUrl, String current, String errorUrl, String errorCode, String errorMsg) {
        // Shares the report endpoint with buildReadReportUrl; the product, type and tablename
        // fields tell the two reports apart.
        String url = SdkConfig2.testEnv ? "https://" + BannerAdContainerView.testHost + "/api/dd/index?" : "https://ad.adserver.example/api/dd/index?";
        Map<String, String> params = getCommonParams(context);
        params.put("product", "xwz");
        params.put("type", "webviewerror");
        params.put("tablename", "dd_sdk_webviewerror");
        params.put("pos_id", "" + SdkConfig2.posId);
        // Free-text fields are encoded here because appendEncodedParams joins values as given;
        // vendor, android_version and err_code are put in unencoded.
        params.put("enter_url", URLEncoder.encode(enterUrl));
        params.put("vendor", DeviceInfo2.getVendor());
        params.put("model", URLEncoder.encode(Build.MODEL));
        params.put("android_version", Build.VERSION.RELEASE);
        params.put("activity", URLEncoder.encode(current));
        params.put("url", URLEncoder.encode(errorUrl));
        params.put("err_code", errorCode);
        params.put("err_msg", URLEncoder.encode(errorMsg));
        return appendEncodedParams(url, params);
    }

    public static String getAntiUrl() {
        if (SdkConfig2.testEnv) {
            return "https://testad.adserver.example/api/anti/url/";
        }
        return "https://ad.adserver.example/api/anti/url/";
    }

    public static String getAdRecordUrl() {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/ads/addrecord";
        }
        return "https://ad.adserver.example/api/ads/addrecord";
    }

    public static String getAppInitUrl() {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/ads/appinit";
        }
        return "https://ad.adserver.example/api/ads/appinit";
    }

    public static String buildAliyunMonitorUrl(Context context, MonitorEvent event, String adSource, int taskCount, int retryCount, String finishUrl) {
        Map<String, String> params = getCommonParams(context);
        params.put("report_type", "SDK");
        params.put("ad_sence", event.adSence);
        // Concatenating with "" turns a null url into the text "null" before encoding, so
        // URLEncoder never receives null here.
        params.put("url", URLEncoder.encode("" + event.url));
        params.put("page_count", "" + event.pageCount);
        params.put("page_time", "" + event.pageTime);
        params.put("ad_source", event.adSource);
        // The status field carries the adSource argument, ad_count carries taskCount and
        // finish_page_count carries retryCount, so the field names differ from the parameter
        // names.
        params.put("status", adSource);
        params.put("ad_count", "" + taskCount);
        params.put("page_url", URLEncoder.encode("" + finishUrl));
        params.put("finish_page_count", "" + retryCount);
        LogUtil.info("aliyunMonitor paramsMap", params.toString());
        // appendParams leaves the fields readable, and because the base already holds
        // "?APIVersion=0.6.0" the fields are joined on with "&".
        return appendParams("https://ggpt.cn-shenzhen.log.aliyuncs.com/logstores/yyz/track_ua.gif?APIVersion=0.6.0", params);
    }

    public static String getCpaMonitorUrl() {
        if (SdkConfig2.testEnv) {
            return "https://testad.adserver.example/api/cpa/monitor/";
        }
        return "https://ad.adserver.example/api/cpa/monitor/";
    }

    public static String buildAdsUrl(Context context) {
        // The trailing "?" makes appendEncodedParams attach the parameters directly, with no extra
        // separator.
        String url = SdkConfig2.testEnv ? "https://testad.adserver.example/api/xwzv/getads?" : "https://ad.adserver.example/api/xwzv/getads?";
        Map<String, String> params = getCommonParams(context);
        params.put("pos_code", "xwz");
        params.put("pos_id", "" + SdkConfig2.posId);
        return appendEncodedParams(url, params);
    }

    public static String buildOutsideVisitUrl(Context context, String externalId, String referer, String url, String title, String referrer, String userAgent) {
        Map<String, String> params = getCommonParams(context);
        params.put("adid", externalId);
        // The adurl field is filled from the referer argument and the referer field from referrer,
        // so the two referrer-like values land in differently named fields.
        params.put("adurl", URLEncoder.encode(referer));
        params.put("url", URLEncoder.encode(url));
        params.put("title", URLEncoder.encode(title));
        params.put("referer", URLEncoder.encode(referrer));
        params.put("ua", URLEncoder.encode(userAgent));
        // Unlike the monitor URL, this log store request goes through appendEncodedParams, so its
        // fields are sent inside m unless encryption is skipped.
        return appendEncodedParams("https://ggpt.cn-shenzhen.log.aliyuncs.com/logstores/outside_visit_m/track?APIVersion=0.6.0&", params);
    }

    public static String getAccessPosUrl(Context context) {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/yyz/accesspos";
        }
        return "https://ad.adserver.example/api/yyz/accesspos";
    }

    public static String getOutsideTaskUrl(Context context) {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/cps/outsidetask";
        }
        return "https://ad.adserver.example/api/cps/outsidetask";
    }

    public static String getMonitorUrl() {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/ads/monitor";
        }
        return "https://ad.adserver.example/api/ads/monitor";
    }

    public static String getOrderOkUrl() {
        if (SdkConfig2.testEnv) {
            return "https://testad.adserver.example/api/tb618/orderok/";
        }
        return "https://ad.adserver.example/api/tb618/orderok/";
    }

    public static String buildReadReportUrl(Context context, String type, String externalId, String referer, String url, long duration, int counter, int flag, int taskCount) {
        String reportUrl = SdkConfig2.testEnv ? "https://" + BannerAdContainerView.testHost + "/api/dd/index?" : "https://ad.adserver.example/api/dd/index?";
        Map<String, String> params = getCommonParams(context);
        params.put("product", "xwz");
        params.put("type", "read");
        params.put("tablename", "dd_xwz_read");
        params.put("pos_code", "xwz");
        params.put("report_type", type);
        params.put("adid", externalId);
        params.put("task_url", URLEncoder.encode(referer));
        params.put("news_url", URLEncoder.encode(url));
        params.put("time", "" + duration);
        // The position fields carry the counter and flag arguments, and newsok_count carries
        // taskCount.
        params.put("pos_x", "" + counter);
        params.put("pos_y", "" + flag);
        params.put("newsok_count", "" + taskCount);
        // from_pos_code is read from the static WebJsInterface.newsPosCode at call time, so it
        // reflects whatever the bridge last stored there.
        params.put("from_pos_code", WebJsInterface.newsPosCode);
        return appendEncodedParams(reportUrl, params);
    }

    public static String buildConfigUrl(Context context) {
        String baseUrl = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_CONFIG_URL);
        // The stored config address is used without an empty check, so with no stored value the
        // result starts with "?" followed by the parameters.
        return appendEncodedParams(baseUrl, getCommonParams(context));
    }

    public static String getCpaListUrl() {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/cpa/yylist";
        }
        return "https://ad.adserver.example/api/cpa/yylist";
    }

    public static String getOutsideTaskOkUrl(Context context) {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/cps/outsidetaskok";
        }
        return "https://ad.adserver.example/api/cps/outsidetaskok";
    }

    public static String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            // The map is usually a HashMap, so the order of the pairs in the query is not fixed.
            for (String key : params.keySet()) {
                sb.append("&" + key + "=");
                sb.append(params.get(key));
            }
            String paramStr = sb.toString();
            // Each pair is written with a leading "&", so the first one is dropped here to avoid a
            // stray separator.
            if (!TextUtils.isEmpty(paramStr) && paramStr.startsWith("&")) {
                paramStr = paramStr.substring(1);
            }
            // An empty map still passes these steps, so the URL gains a trailing "?" or "&" with
            // nothing after it.
            if (!url.contains("?")) {
                url = url + "?";
            }
            if (url.endsWith("?")) {
                url = url + paramStr;
            } else {
                url = url + "&" + paramStr;
            }
        }
        return url;
    }

    /**
     * Joins params the same way as appendParams, then unless ParamSettings.skipEncryption is set
     * replaces the whole joined string with m=<result of CryptoUtil.encryptForUrl>. The server
     * then receives one m parameter instead of the individual fields.
     */
    public static String appendEncodedParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                sb.append("&" + key + "=");
                sb.append(params.get(key));
            }
            String paramStr = sb.toString();
            if (!TextUtils.isEmpty(paramStr) && paramStr.startsWith("&")) {
                paramStr = paramStr.substring(1);
            }
            if (!ParamSettings.skipEncryption) {
                // The encryption step gets the joined string after the leading "&" is removed, so
                // its input has the form cid=7&cuid=u1.
                paramStr = "m=" + CryptoUtil.encryptForUrl(paramStr);
            }
            if (!url.contains("?")) {
                url = url + "?";
            }
            if (url.endsWith("?")) {
                url = url + paramStr;
            } else {
                url = url + "&" + paramStr;
            }
        }
        return url;
    }

    public static String getAdPackagesUrl(Context context) {
        // Sends only the common parameters, with no fields of its own.
        String url = SdkConfig2.testEnv ? "https://" + BannerAdContainerView.testHost + "/api/ads/ad_packages?" : "https://ad.adserver.example/api/ads/ad_packages?";
        Map<String, String> params = getCommonParams(context);
        return appendEncodedParams(url, params);
    }

    public static String buildIndexedUrl(Context context, int index) {
        // Same lookup key as the per-type page in getTaskPageUrl, but with no fallback to the
        // general task page and no type field added.
        String prefix = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_INDEXED_PREFIX + index);
        return TextUtils.isEmpty(prefix) ? "" : appendEncodedParams(prefix, getCommonParams(context));
    }

    public static String buildTaskUrl(Context context) {
        String baseUrl = SharedPrefsManager.getInstance(context).getString(ExtraKeys.KEY_TASK_URL);
        // An empty stored value is returned as it was read, before any "?" is added.
        if (TextUtils.isEmpty(baseUrl)) {
            return baseUrl;
        }
        // Adding "?" here makes appendEncodedParams attach the parameters right after it, just as
        // it would if the "?" were added there.
        if (!baseUrl.contains("?")) {
            baseUrl = baseUrl + "?";
        }
        return appendEncodedParams(baseUrl, getCommonParams(context));
    }

    public static String buildOutsideTasksUrl(Context context) {
        // Uses the same pos_code and pos_id fields as buildAdsUrl, against the outside-tasks
        // endpoint.
        String url = SdkConfig2.testEnv ? "https://" + BannerAdContainerView.testHost + "/api/cps/outsidetasks?" : "https://ad.adserver.example/api/cps/outsidetasks?";
        Map<String, String> params = getCommonParams(context);
        params.put("pos_code", "xwz");
        params.put("pos_id", "" + SdkConfig2.posId);
        return appendEncodedParams(url, params);
    }

    public static String getShareUrl() {
        if (SdkConfig2.testEnv) {
            return "https://" + BannerAdContainerView.testHost + "/api/wxs/share";
        }
        return "https://ad.adserver.example/api/wxs/share";
    }
}
