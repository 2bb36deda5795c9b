/*
 * Keeps reader performance state in static fields and sends timings and errors as UBC events.
 * markReaderStart records when the reader was entered; reportReaderStart uses that mark, turns it
 * into an elapsed time and resets it to -1. reportPageStart uses pageStartTime the same way. Some
 * methods build JSON themselves and send it as event "580" through the reporter's manager.
 * reportReaderStart and reportPerfEvent instead wrap their values in a ReaderStatisticsReporter
 * and send it through UbcTracker.sendEvent.
 */
package app.discovery.novel.listener;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data2.BookInfo;
import novel.pay.preview.NovelEventReporter;
import novel.sdk.core.util.net.NetworkUtils;
import app.reader.guide.ReaderLog;
import app.reader.menu.ReaderBridge;
import app.encoding.util.Utils;
import platform.novel.base.api.runtime.impl.UbcTracker;
import bridge.impl.NovelSdk;
import app.ubc.flow.UbcEventReporter;
import app.novel.detail.js.NovelCoreJsInterface;

public abstract class ReaderPerformanceReporter {

    /**
     * A value of -1 means no reader entry has been marked since the last report.
     */
    public static long readerStartTime = -1;//进入阅读器的时间
    public static long pageStartTime = -1;//页面加载的开始时间
    /**
     * Stays true until the first call to appendReaderState, so only that call reports cold_boot as
     * 1.
     */
    public static boolean coldBoot = true;
    public static boolean forceUpdate = false;
    public static boolean useCache = false;
    public static int chapterIndex = -1;

    /**
     * The ext object is stored in msg as a string, not as a nested object.
     */
    public static void reportReaderVelocity(String name, String type, String duration, String gid, String cid) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("from", NovelEventReporter.getFromModule());
            msg.put("value", NovelEventReporter.value);
            msg.put("type", name);
            msg.put("source", type);

            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            ext.put("gid", gid);
            ext.put("cid", cid);
            msg.put("ext", ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        UbcEventReporter reporter = UbcTracker.getReporter();
        // The message is passed through translateValue before it is sent. If the reporter has no
        // manager, the event is dropped but the debug log line still runs.
        String jsonObject = reporter.translateValue(msg.toString());
        if (reporter.getManager() != null) {
            reporter.getManager().onEvent("580", jsonObject);
        }
        ReaderLog.debugTagged("ReaderStart", "reader velocity:" + msg.toString());
    }

    /**
     * A null argument gets a new object. Otherwise the given object is filled in place and
     * returned.
     */
    public static JSONObject appendReaderState(JSONObject extInfo){
        if (extInfo == null) {
            extInfo = new JSONObject();
        }
        try {
            extInfo.put("cold_boot", coldBoot ? 1 : 0);
            // Cleared right after it is written, so every later call reports 0.
            coldBoot = false;

            extInfo.put("forceUpdate", forceUpdate ? 1 : 0);
            extInfo.put("fromaction", NovelEventReporter.getFromModule());
            extInfo.put("useCache", useCache ? 1 : 0);
            extInfo.put("chapterIndex", chapterIndex);
            extInfo.put("network", NetworkUtils.getNetworkType(NovelSdk.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return extInfo;
    }

    public static void reportReaderStart(long startTime, String duration, String from, String gid, String cid) {
        // Without an earlier markReaderStart, the duration is reported as -1. For example, a mark
        // at 1000 and a startTime of 1800 give 800.
        long startDuration = -1;
        if (readerStartTime != -1) {
            startDuration = startTime - readerStartTime;
        }

        // Reset before sending, so a second report with no new mark sends -1.
        readerStartTime = -1;
        ReaderStatisticsReporter statisticsReporter = new ReaderStatisticsReporter(
                "start_reader"
                , Utils.concatLong(startDuration, "")
                , duration
                , from
                , gid
                , cid
        );
        UbcTracker.sendEvent(statisticsReporter, "readerPerfUbc", 3);
        if (ReaderLog.enabled) {
            android.util.Log.d("--kzw--", "打点了，-startTime--" + System.currentTimeMillis() + "-duration--" + startDuration);
        }
    }

    public static void markReaderStart() {
        // Each new reader entry clears forceUpdate.
        forceUpdate = false;
        BookInfo bookInfo = ReaderBridge.getReaderMode();
        // For a hijacked book with a positive pending time from the JS interface, that earlier
        // time is used as the start. Otherwise the current time is used.
        if (bookInfo != null && bookInfo.hijack && NovelCoreJsInterface.sPendingTime > 0) {
            readerStartTime = NovelCoreJsInterface.sPendingTime;
        } else {
            readerStartTime = System.currentTimeMillis();
            if (ReaderLog.enabled) {
                android.util.Log.d("--kzw--duration--", "-0-初始化--" + readerStartTime);
            }
        }
    }

    public static void reportReadError(String errno, String errorMsg, String gid, String cid) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("from", "novel");
            msg.put("type", "error");
            JSONObject ext = new JSONObject();
            ext.put("errno", errno);
            ext.put("error_msg", errorMsg);
            ext.put("gid", gid);
            ext.put("cid", cid);
            // Unlike the other reports, ext is nested here as a JSON object.
            msg.put("ext", ext);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter reporter = UbcTracker.getReporter();
        String jsonObject = reporter.translateValue(msg.toString());
        if (reporter.getManager() != null) {
            reporter.getManager().onEvent("580", jsonObject);
        }
        ReaderLog.debugTagged("NovelPerformanceUbc", "read error: " + msg.toString());
    }

    public static void reportPageStart(long endTime, String type, String source) {
        // Without a page start mark nothing is sent. The mark is cleared after one report.
        if (pageStartTime == -1) {
            return;
        }
        long duration = endTime - pageStartTime;
        pageStartTime = -1;
        JSONObject msg = new JSONObject();
        try {
            // For "novel_detail" the value is the given source; for any other type it is the home
            // page's sUbcValue. For a hijacked book, both from and value are then replaced.
            String value = "novel_detail".equals(type) ? source : NovelHomeActivity.sUbcValue;
            msg.put("value", value);
            msg.put("from", "novel");

            BookInfo bookInfo = ReaderBridge.getReaderMode();
            if (bookInfo != null && bookInfo.hijack) {
                msg.put("from", "novel_hijack");
                msg.put("value", type);
            }

            msg.put("page", type);
            msg.put("source", "start");
            JSONObject ext = new JSONObject();
            ext.put("duration", duration);
            msg.put("ext", ext.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEventReporter reporter = UbcTracker.getReporter();
        String jsonObject = reporter.translateValue(msg.toString());
        if (reporter.getManager() != null) {
            reporter.getManager().onEvent("580", jsonObject);
        }
    }

    /**
     * 阅读器性能事件打点
     */
    public static void reportPerfEvent(String type
            , String value
            , String source
            , String gid
            , String cid
            , String extraInfo) {
        // Sent the same way as reportReaderStart, with the same "readerPerfUbc" key and the
        // argument 3.
        ReaderStatisticsReporter statisticsReporter = new ReaderStatisticsReporter(type, value, source, gid, cid, extraInfo);
        UbcTracker.sendEvent(statisticsReporter, "readerPerfUbc", 3);
    }


}
