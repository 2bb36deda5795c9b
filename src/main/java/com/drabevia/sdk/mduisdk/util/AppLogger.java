/*
 * Logs tagged messages to Android logcat, optionally appends them to a text file, and sends them
 * to a remote URL when the tag matches a filter. The public level methods all funnel into log. log
 * first writes to logcat and the file when SdkConfig2.loggingEnabled is set, then separately
 * decides on remote reporting. Static fields hold shared state: context, tagFilter and reportUrl
 * must be set from outside before file writing or reporting can work. The report identifiers and
 * the log file are filled lazily on first use and then reused.
 */
package com.drabevia.sdk.mduisdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.drabevia.sdk.mduisdk.ExtraKeys;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.net.ApiUrls;

/*
* 日志 utils
* */
public class AppLogger {
    private static String deviceId;
    /**
     * File appending is on by default; when false, log still writes to logcat and may still
     * report.
     */
    private static Boolean fileLogEnabled = true;
    public static Context context;// 用于文件生成
    private static String channelId;// 用于服务器请求
    private static String userId;// 用于获取服务器请求参数
    public static String tagFilter;// 服务器请求标签过滤
    public static String reportUrl;// 日志上报地址
    /**
     * Threshold compared in log; with the default 'v', each message level goes to its matching
     * logcat method.
     */
    private static char logLevel = 'v';
    private static String logDir = "/mdsdk/log";
    private static String logFileName = "Log.txt";
    /**
     * Created on the first file write and then reused, so later lines go into that same file.
     */
    public static File logFile;
    /**
     * Prefixes each file line; minuteFormat names the file and dayFormat names its folder.
     */
    private static SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private static SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd");

    public static void warn(String tag, String msg) {
        log(tag, msg, 'w');
    }

    public static void error(String tag, String msg) {
        log(tag, msg, 'e');
    }

    public static void info(String tag, String msg) {
        log(tag, msg, 'i');
    }

    public static void debug(String tag, String msg) {
        // Unless ApiUrls.debugMode is on, debug messages are dropped entirely: no logcat, no file
        // and no report.
        if (ApiUrls.debugMode) {
            log(tag, msg, 'd');
        }
    }

    /*
    * @param tag:标签，上报日志时，tag满足标签条件的上报
    * */
    private static void log(String tag, String msg, char level) {
        if (SdkConfig2.loggingEnabled) {
            // Each branch needs the message level to fit logLevel; any unmatched pair falls to
            // Log.v, e.g. logLevel 'w' with an 'e' message prints via Log.v.
            if ('e' == level && ('e' == logLevel || 'v' == logLevel)) {
                Log.e(tag, msg);
            } else if ('w' == level && ('w' == logLevel || 'v' == logLevel)) {
                Log.w(tag, msg);
            } else if ('d' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.d(tag, msg);
            } else if ('i' == level && ('d' == logLevel || 'v' == logLevel)) {
                Log.i(tag, msg);
            } else {
                Log.v(tag, msg);
            }

            if (fileLogEnabled) {
                try {
                    // A failed write is printed, not rethrown, so it never stops the caller.
                    appendToFile(String.valueOf(level).toUpperCase(), tag, msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // 日志上报
        if (context == null){
            return;
        }
        // tagFilter is matched by substring: a filter of "net,ad" reports tags "net" and "ad" and
        // also "ne"; "*" reports every tag.
        if ((!TextUtils.isEmpty(tagFilter) && (tagFilter.contains(tag) || tagFilter.equals("*")))
                && !TextUtils.isEmpty(reportUrl)) {
            // 拼装参数
            String appinfo = "";
            // Identifiers are read once and cached in the static fields; a value that is still
            // empty is read again on the next report.
            if (TextUtils.isEmpty(channelId)) {
                channelId = SharedPrefsManager.getInstance(context).getString(ExtraKeys.channelIdKey);
            }
            if (TextUtils.isEmpty(userId)) {
                userId = SharedPrefsManager.getInstance(context).getString(ExtraKeys.userIdKey);
            }
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = DeviceInfo2.getDeviceId(context);
            }
            // Parameters start with "&", so reportUrl must already hold a query string; only msg
            // is URL-encoded, while tag and the ids are appended raw.
            appinfo = "&cid=" + channelId;// 渠道id
            appinfo += "&cuid=" + userId;// 用户id
            appinfo += AppUtils2.getImeiParamPrefix() + deviceId;// 设备id
            appinfo += "&sdkversion=" + SdkConfig2.sdkVersion;// sdk版本
            appinfo += "&tag=" + tag;// 日志标签
            appinfo += "&msg=" + URLEncoder.encode(msg);// 日志信息，需转码

            HttpFetcher.fetch(reportUrl + appinfo, null);
        }

    }

    /*
    * 写日志到文件
    * */
    private static void appendToFile(String level, String tag, String msg) {
        Date now = new Date();
        // Path is <external files dir>/mdsdk/log/<MM-dd>/<yyyy-MM-dd HH:mm>Log.txt, fixed by the
        // time of the first write.
        if (logFile == null) {// 创建日志文件
            String fileName = minuteFormat.format(now);
            // Uses the first external files directory, so context must be set before the first
            // file write.
            File file = new File(ContextCompat.getExternalFilesDirs(context, null)[0].getAbsolutePath());
            String dayName = dayFormat.format(now);
            File logDirFile = new File(file + logDir + "/" + dayName);
            if (!logDirFile.exists()) {
                logDirFile.mkdirs();
            }
            logFile = new File(logDirFile.toString(), fileName + logFileName);
        }
        // 写内容
        String logStr = timestampFormat.format(now) + " " + level + "/" + tag + ": " + msg;
        try {
            if (!logFile.exists()) {
                logFile.createNewFile();
            }
            // Opened in append mode and closed after each line, so every call reopens the file.
            FileWriter fw = new FileWriter(logFile, true);
            BufferedWriter bw = new BufferedWriter(fw);
            bw.write(logStr);
            bw.newLine();
            bw.close();
            fw.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Verbose messages always print via Log.v when logging is enabled, because no branch in log
     * matches level 'v'.
     */
    public static void verbose(String tag, String msg) {
        log(tag, msg, 'v');
    }
}
