/*
 * Keeps one shared record of a listening session for reporting: flowData holds the JSON attributes
 * and flowStat the running timed flow from EventTracker. Each reader event ends the current flow
 * through flushFlowData, which reports flowData as its payload, and then opens a new flow, so
 * flows cover back-to-back stretches. startFlow has to run first, because the other report methods
 * only log an error while flowData is null. Tasks scheduled through NovelUtils later rewrite
 * flowData on this same instance.
 */
package app.tts.stat;

import android.text.TextUtils;

import org.json.JSONObject;

import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.EventTracker;
import app.reader.chapter.ReaderManager;
import app.reader.chapter.ReaderState;
import app.reader.data2.BookInfo;
import app.ubc.flow.UnionFlowWrapper;

public class ReaderTtsStat {
    public static ReaderTtsStat instance;
    public JSONObject flowData = null;
    public UnionFlowWrapper flowStat = null;//日志流量

    /**
     * Chooses the labels in reportReaderEnter: "shelf" and "xiangqingye" start a tts_outreader
     * flow, and any other value counts as in-reader.
     */
    public String source = "yueduqi";// "shelf""yueduqi""xiangqingye"
    /**
     * Set once a flow has started inside the reader; PageSwitchTask reads it to tell a first entry
     * from a return.
     */
    public boolean inReader = false;
    public boolean isAutoPlay = false;

    /**
     * Only while the reader is open and voice plays without buffering the next part: a flow
     * labelled tts_outreader is ended and replaced by a new one labelled tts_backreader.
     */
    public void reportBackReader() {
        if (ReaderManager.getInstance().isReaderOpen()) {
            boolean voicePlaying = ReaderManager.getInstance().voicePlaying;
            if (voicePlaying) {
                boolean bufferingNext = ReaderManager.getInstance().bufferingNext;
                if (bufferingNext) {
                    return;
                }

                if (flowData == null) {
                    logError("onCreateReaderStat mFlowData == null");
                } else {
                    if (flowData != null) {
                        if ("tts_outreader".equals(flowData.optString("page"))) {
                            flushFlowData();
                            flowStat = EventTracker.createFlow("13");
                            try {
                                flowData.put("page", "tts_backreader");
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a new flow for the current book and then puts back the page value of the previous
     * flow, so an earlier label outlives the default. Example: with source "shelf" and an existing
     * page "tts_backreader", the flow starts as tts_outreader and ends up labelled tts_backreader.
     * With no prior flowData, the new label stays.
     */
    public void reportReaderEnter() {
        BookInfo readBook = ReaderState.getInstance().bookInfo;
        if (readBook == null) {
            return;
        }
        String gid = readBook.gid;

        String reportSource = "yueduqi";
        String reportpage = null;
        if (flowData != null) {
            reportpage = flowData.optString("page");
        }

        switch (source) {
            case "shelf":
                startFlow("tts_outreader", "shelf", gid);
                break;
            case "xiangqingye":
                startFlow("tts_outreader", "xiangqingye", gid);
                break;
            default:
                //yueduqi
                startFlow("tts_inreader", reportSource, gid);
                inReader = true;
                break;
        }

        if (!TextUtils.isEmpty(reportpage) && flowData != null) {
            try {
                flowData.put("page", reportpage);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Ends the current flow and opens a new one, then runs SourceTask against this instance one
     * second later; nothing happens without flowData.
     */
    public void reportToneChange() {
        if (flowData == null) {
            logError("changeToneStat mFlowData == null");
        } else {
            flushFlowData();
            NovelUtils.scheduleTask(new SourceTask(this), "updateTone", 3, 1 * 1000);
            flowStat = EventTracker.createFlow("13");
        }
    }

    /**
     * Flows of 500 ms or less are neither reported nor ended. The payload is the JSON text of
     * flowData, and the report is skipped when that text is empty.
     */
    public final void flushFlowData() {
        if (flowStat != null) {
            String string = null;
            if (flowData != null) {
                string = flowData.toString();
            }
            // only flows that ran longer than 500 ms are ended
            if (flowStat.flow != null && System.currentTimeMillis() - flowStat.flow.beginTime > 500) {
                UnionFlowWrapper endingFlow = flowStat;
                if (!TextUtils.isEmpty(string)) {
                    endingFlow.reportDuration(string);
                }
                endingFlow.endFlow();
            }
        }
    }

    /**
     * When a new page is shown during playback, this ends the flow, opens another, and schedules
     * PageSwitchTask 200 ms later to relabel its page.
     */
    public void reportPageCreate() {
        if (ReaderManager.getInstance().isReaderOpen()) {
            boolean voicePlaying = ReaderManager.getInstance().voicePlaying;
            if (voicePlaying) {
                boolean bufferingNext = ReaderManager.getInstance().bufferingNext;
                if (bufferingNext){
                    return;
                }
                if (flowData == null) {
                    logError("onCreateReaderStat mFlowData == null");
                } else {
                    flushFlowData();
                    NovelUtils.scheduleTask(new PageSwitchTask(this,isAutoPlay), "updateTone", 3, 200);
                    flowStat = EventTracker.createFlow("13");
                }
            }
        }
    }

    /**
     * When the reader closes during playback of the same book, this ends the flow, opens a fresh
     * one, and schedules PageTask 200 ms later.
     */
    public void reportReaderDestroy() {
        if (ReaderManager.getInstance().isReaderOpen()) {
            boolean voicePlaying = ReaderManager.getInstance().voicePlaying;
            if (voicePlaying) {
                boolean bufferingNext = ReaderManager.getInstance().bufferingNext;
                if (bufferingNext) {
                    return;
                }

                if (ReaderState.getInstance().queryIsSameBook()) {
                    // 非切书状态
                    if (flowData == null) {
                        logError("onDestoryReaderStat mFlowData == null");
                    } else {
                        flushFlowData();
                        NovelUtils.scheduleTask(new PageTask(this),"updateStopReaderData", 3, 200);
                        flowStat = EventTracker.createFlow("13");
                    }

                }
            }
        }
    }

    /**
     * Ends any running flow, then builds a fresh flowData. An empty argument leaves its key out;
     * for example, an empty gid produces no ext object. The tone category from TtsReporter becomes
     * source, and reportsource becomes value.
     */
    public final void startFlow(String pageInreader, String reportsource, String gid) {
        flushFlowData();
        String param_type = TtsReporter.getInstance().getToneCategoryFromSettings();
        flowData = new JSONObject();
        try {
            if (!TextUtils.isEmpty("all")) {
                flowData.put("type", "all");
            }

            if (!TextUtils.isEmpty(pageInreader)) {
                flowData.put("page", pageInreader);
            }
            if (!TextUtils.isEmpty(param_type)) {
                flowData.put("source", param_type);
            }
            if (!TextUtils.isEmpty("novel")) {
                flowData.put("from", "novel");
            }
            if (!TextUtils.isEmpty(reportsource)) {
                flowData.put("value", reportsource);
            }
            if (!TextUtils.isEmpty(gid)) {
                JSONObject ext = new JSONObject();
                ext.put("gid", gid);
                flowData.put("ext", ext);
            }
        } catch (Exception e) {
        }

        if (isAutoPlay) {
            flowStat = EventTracker.createDetailFlow("20");
        } else {
            flowStat = EventTracker.createFlow("13");
        }

    }

    public static ReaderTtsStat getInstance() {
        if (instance == null) {
            synchronized (ReaderTtsStat.class) {
                if (instance == null) {
                    instance = new ReaderTtsStat();
                }
            }
        }
        return instance;
    }

    /**
     * Errors go out as a tts_voice_duration record with code "0".
     */
    public final void logError(String str) {
        VoiceStatLogger.getInstance().reportDuration(str, "0");
    }
}
