/*
 * Turns reader events into statistics reports. onEvent sends the open-reader event to a single UBC
 * report and every other event to logExtraEvent, which handles menu, bookmark, TTS timer and
 * toolbar reporting. The same event then goes through a second branch chain. In that chain, start
 * reading opens a flow session in statisticsSession and builds statisticsJson. Chapter-switch and
 * reading-time events reuse both, and the reading-time event ends and clears the session.
 * Performance events are forwarded to ReaderPerformanceReporter or sent as a direct UBC event.
 */
package com.baidu.searchbox.story;

import ad.video.player.ExternalAppIdStore;
import app.novel.sdk.ad.entry.EntryTracker;
import platform.novel.base.api.runtime.impl.UbcTracker;
import app.novel.bridge.NovelBootstrap;
import app.novel.init.AppInitializer;
import bridge.impl.NovelSdk;
import app.ubc.flow.UbcEventReporter;
import app.ubc.flow.UnionFlowWrapper;
import app.novel.sdk.util.NovelUbcUtils;
import app.novel.util.NovelUtils;
import app.novel.reader.TtsFlowController;
import app.novel.reader.TtsTaskHolder;
import app.novel.reader.UbcTtsFlow;
import app.reader.data.ReaderDataRepository;
import app.reader.data.ReaderHolder;
import app.readflow.ReadFlowManager;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderDataHolder;
import app.reader.callback.ReaderEvents;
import app.reader.callback.VoiceEventListener;
import app.download.payload.PayloadHeader;
import app.discovery.novel.listener.NovelEventMarker;
import app.discovery.novel.listener.NovelLog;
import app.discovery.novel.listener.NovelStatsReporter;
import app.discovery.novel.listener.ReaderPerformanceReporter;
import novel.pay.preview.NovelEventReporter;
import discovery.novel.reader.ui.shelf.bookmark.store.prefs.BookmarkManager;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;

import android.content.Context;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NovelStatisticListenerImpl implements VoiceEventListener {
    /**
     * Flow opened on start reading; it is null before that and again after the reading-time event,
     * and chapter-switch and reading-time handling do nothing while it is null.
     */
    public UnionFlowWrapper statisticsSession;
    /**
     * JSON text built on start reading and fed to updateDurationValue on later events; it is not
     * cleared when the session ends.
     */
    public String statisticsJson;
    /**
     * Used by logExtraEvent to resolve the countdown option labels from resources.
     */
    public Context context;

    @Override
    public void onEvent(ReaderEvents event, String... args) {

        if (event.equals(ReaderEvents.GMV_EVENT_OPEN_FBREADER)) {

            try {
                JSONObject json = new JSONObject();
                NovelUbcUtils.isEnabled();
                // islogin is always reported as false here.
                json.put("islogin", false);
                UbcTracker.getReporter().reportEvent("0020100289h", json);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            logExtraEvent(event, args);
        }

        if (event.equals(ReaderEvents.UBC_EVENT_START_READING)) {

            ReaderDataRepository holder = ReaderHolder.instance;
            BookInfo bookInfo = holder.bookInfo;
            // The flow manager's mReadStartTs is the default book id; if it is 0 or less and a
            // book is loaded, the parsed bookIdText replaces it and the old format is chosen, e.g.
            // 0 with bookIdText "123" gives 123 and flow id "1052".
            long flowBookId = ReadFlowManager.getInstance().mReadStartTs;
            boolean isOldFormat = false;

            if (flowBookId <= 0L && bookInfo != null) {
                flowBookId = NovelUtils.parseLongSafe(bookInfo.bookIdText);
                isOldFormat = true;
            }

            // Any session already stored is overwritten by the new one.
            statisticsSession = UbcTracker.getReporter().startFlowWithPriority(
                    (isOldFormat ? "1052" : "14"), 4);

            new PayloadHeader();
            new PayloadHeader();

            JSONObject json = new JSONObject();
            JSONObject ext = new JSONObject();

            // When there is no current chapter, cpid is reported as an empty string.
            ReaderDataHolder holder2 = holder.getCurrentChapterInfo();

            try {
                String chapterIdOrUrl = "";

                if (holder2 != null) {
                    chapterIdOrUrl = holder2.sourceId;
                }

                String fromValue = NovelEventReporter.referrer;

                if (isOldFormat) {
                    // Hijacked books report their key encoded through NovelUbcUtils instead of the
                    // shared reporter value.
                    if (bookInfo != null && bookInfo.hijacked) {
                        json.put("from", "novel_hijack");
                        json.put("value", NovelUbcUtils.encodeHijackValue(bookInfo.key, "novel_hijack"));
                    } else {
                        json.put("from", "novel_encode");
                        json.put("value", NovelEventReporter.value);
                    }

                    json.put("type", "time");
                    json.put("page", "encodereader");
                    ext.put("cpid", chapterIdOrUrl);
                } else {
                    json.put("page", fromValue);
                    TtsFlowController controller = TtsTaskHolder.instance;
                    int vipStatus = controller.vipStatus;
                    json.put("is_vip", String.valueOf(vipStatus));
                    if (vipStatus == 1) {
                        json.put("vip_type", String.valueOf(controller.priority));
                    }
                    json.put("value", NovelEventReporter.value);
                }

                // This overwrites an earlier key: in old format "value" ends up as the referrer,
                // not the hijack or encode value, and in new format "page" is set again to the
                // same referrer.
                json.put((isOldFormat ? "value" : "page"), fromValue);
                ext.put("membership", TtsTaskHolder.instance.membership);
                json.put("ext", ext);
                // org.json removes a key put with null, so readtime_uid never appears in the
                // output.
                json.put("readtime_uid", null);
                json.put("readtime_bookid", flowBookId);

                // args[0] carries a read type code. Only 4 maps to "txt", any other number gives
                // an empty readtype, and a non-numeric value leaves readtype unset because the
                // parse exception is caught here.
                if (args.length > 0) {
                    if (!TextUtils.isEmpty(args[0])) {
                        try {
                            int type = Integer.parseInt(args[0]);
                            String readType = "";
                            if (type == 4) {
                                readType = "txt";
                            }
                            json.put("readtype", readType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The raw first argument is stored even when it is empty.
                    json.put("unknowable", args[0]);

                    // add slog
                    JSONObject slog = null;

                    // args[1], when present and non-empty, is parsed as JSON. An invalid value
                    // throws into the outer catch, which skips the rest of this block. Without
                    // args[1], or when it is empty, a fresh slog holding only trace_log (or
                    // nothing) is sent.
                    if (args.length > 1) {
                        if (!TextUtils.isEmpty(args[1])) {
                            slog = new JSONObject(args[1]);

                            String traceLog = NovelUtils.buildCacheKey();
                            if (TextUtils.isEmpty(traceLog)) {
                                // without a trace log the given slog is left out
                                slog = null;
                            } else {
                                slog.put("trace_log", traceLog);
                            }
                        } else {
                            slog = new JSONObject();

                            String traceLog = NovelUtils.buildCacheKey();

                            if (!TextUtils.isEmpty(traceLog)) {
                                slog.put("trace_log", traceLog);
                            }
                        }
                    } else {
                        slog = new JSONObject();

                        String traceLog = NovelUtils.buildCacheKey();

                        if (!TextUtils.isEmpty(traceLog)) {
                            slog.put("trace_log", traceLog);
                        }

                    }

                    if (slog != null) {
                        json.put("slog", slog);
                    }
                }

            } catch (Exception e) {
                // After a failure the partly filled json is still serialized below, so
                // statisticsJson reflects only the keys set before the exception.
                e.printStackTrace();
            }

            statisticsJson = json.toString();

            // A running TTS flow is closed and the pending one begun whenever reading starts.
            if (UbcTtsFlow.flowRunning) {
                UbcTtsFlow.closeCurrentFlow();
                UbcTtsFlow.beginPendingFlow();
            }

        } else if (event.equals(ReaderEvents.EVENT_SWITCH_CHAPTER)) {

            // Chapter switches attach the union package, app id and SDK values to the flow, add
            // event "22" and refresh the duration value from the stored JSON.
            if (statisticsSession != null) {
                if (statisticsSession.flow != null) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("union_pakagename", ExternalAppIdStore.packageName);
                    map.put("union_appsid",
                            ExternalAppIdStore.readAppIdFromPrefs(
                                    NovelBootstrap.getContext()));
                    map.put("union_sdkver", AppInitializer.appKey);
                    statisticsSession.flow.setValue(map);
                    statisticsSession.flow.addEvent("22");
                }

                updateDurationValue(statisticsJson);

            }

        } else if (event.equals(ReaderEvents.EVENT_LOG_READING_TIME)) {
            // The duration value is refreshed before the flow ends, and the session is cleared so
            // later chapter switches are ignored until the next start reading.
            if (statisticsSession != null) {
                updateDurationValue(statisticsJson);
                statisticsSession.endFlow();
                statisticsSession = null;
            }

            // TTS UBC flow lifecycle
            if (UbcTtsFlow.flowRunning) {
                // The active TTS flow is ended and a new one started on every reading-time event
                // while a TTS flow is running.
                UbcTtsFlow.endActiveFlow();
                UbcTtsFlow.startActiveFlow();
            }

        } else if (event.equals(ReaderEvents.EVENT_READER_PERFORMANCE_START_READER)) {
            try {
                // Needs at least five arguments; an empty first argument becomes -1 instead of
                // being parsed.
                if (args.length >= 5) {
                    long toc = TextUtils.isEmpty(args[0]) ? -1 : NovelUtils.parseLongSafe(args[0]);
                    ReaderPerformanceReporter.reportReaderStart(toc, args[1], args[2], args[3], args[4]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.equals(ReaderEvents.EVENT_READER_PERFORMANCE_LOAD_CHAPTER)) {
            if (args.length >= 3) {
                // Same -1 rule as above; the number is converted to text for the report, so an
                // empty argument is sent as "-1".
                long toc = TextUtils.isEmpty(args[0]) ? -1 : NovelUtils.parseLongSafe(args[0]);
                String startTime = args[1];
                String endTime = args[2];
                ReaderPerformanceReporter.reportPerfEvent("load_chapter", (toc + ""), startTime, endTime, null, null);
            }
        } else if (event.equals(ReaderEvents.EVENT_READER_PERFORMANCE_READER_STATUS)) {
            // Needs four arguments: source, type, gid and cid. The payload is translated by the
            // reporter and sent only when a manager exists, while the debug log is written either
            // way.
            if (args.length >= 4) {
                String source = args[0];
                String type = args[1];
                String gid = args[2];
                String cid = args[3];

                JSONObject json = new JSONObject();
                try {
                    json.put("from", "novel");
                    json.put("source", source);
                    json.put("type", type);
                    JSONObject ext = new JSONObject();
                    ext.put("gid", gid);
                    ext.put("cid", cid);
                    json.put("ext", ext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                UbcEventReporter ubc = UbcTracker.getReporter();
                String payload = ubc.translateValue(json.toString());
                if (ubc.getManager() != null) {
                    ubc.getManager().onEvent("580", payload);
                }
                NovelLog.logDebugWithTag("NovelPerformanceUbc", "reader status: " + json.toString());
            }
        }
    }

    public NovelStatisticListenerImpl(Context context) {
        this.context = context;
    }

    /**
     * Callers check statisticsSession for null first. The update only happens when the session has
     * a flow, and it stores the union JSON built from logData as a value with duration.
     */
    public final void updateDurationValue(String logData) {
        if (statisticsSession.flow != null) {
            String duration = statisticsSession.buildUnionJson(logData);
            statisticsSession.flow.setValueWithDuration(duration);
        }
    }

    /**
     * Handles the UI-related reader events that onEvent delegates; events without a branch here
     * are ignored.
     */
    public final void logExtraEvent(ReaderEvents event, String... args) {
        if (event == null || args == null || args.length < 0) {
            return;
        }

        if (event.equals(ReaderEvents.EVENT_CLICK_MENU_ITEM)) {
            if (args.length > 0 && !TextUtils.isEmpty(args[0])) {
                NovelStatsReporter.reportReaderSettingClick(args[0]);
            }
        } else if (event.equals(ReaderEvents.EVENT_READER_INTERVAL_PAGE)) {
            // Free-error reporting uses the first argument when it is non-empty.
            if (!TextUtils.isEmpty(args[0])) {
                NovelStatsReporter.reportFreeError(args[0]);
            }
        } else if (event.equals(ReaderEvents.EVENT_CLICK_BOOKMARK)) {
            // A first argument of "0" means a bookmark was added. If the book was not bookmarked
            // before, it is bookmarked with 1, a toast is shown and an EntryTracker is posted on
            // the bus; otherwise only a toast is shown. Any other value shows the deletion toast
            // and nothing else.
            if (args.length >= 1 && TextUtils.equals(args[0], "0")) {
                BookInfo bookInfo = ReaderHolder.instance.bookInfo;
                boolean isMarked = BookmarkManager.isBookmarked(bookInfo);
                if (!isMarked) {
                    BookmarkManager.addBookmark(bookInfo, 1);
                    ToastHelper.makeToast(AppContextHolder.getCurrentActivity(), "已成功添加书签，并加入书架")
                            .show();

                    app.bus.dispatch.BusFactory.getBus().post(new EntryTracker());
                } else {
                    ToastHelper.makeToast(AppContextHolder.getCurrentActivity(), "已成功添加书签").show();
                }
            } else {
                ToastHelper.makeToast(AppContextHolder.getCurrentActivity(), "已成功删除书签").show();
            }
        } else if (event.equals(ReaderEvents.EVENT_SETTINGS_PAGE)) {
            // nothing is reported for the settings page
        } else if (event.equals(ReaderEvents.EVENT_TTS_MENU_SHOW)) {
            NovelEventReporter.reportPageEventNoValue("reader_setting", "tts", "show");
        } else if (event.equals(ReaderEvents.EVENT_TTS_TIMER_OPTION)) {

            String from = null;
            if (args[0] != null) {
                // The option text is compared with the localized countdown labels, so it must
                // match a resource string exactly; an unmatched or null option sends no report.
                if (TextUtils.equals(args[0], context.getString(R.string.novel_count_down_time15))) {
                    from = "tts_countdown_15";
                } else if (TextUtils.equals(args[0], context.getString(R.string.novel_count_down_time30))) {
                    from = "tts_countdown_30";
                } else if (TextUtils.equals(args[0], context.getString(R.string.novel_count_down_time60))) {
                    from = "tts_countdown_60";
                } else if (TextUtils.equals(args[0], context.getString(R.string.novel_count_down_time120))) {
                    from = "tts_countdown_120";
                } else {
                    return;
                }

                NovelEventReporter.reportPageEventNoValue("reader_setting", from, "click");
            }
        } else if (event.equals(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK)) {
            // Reported only when exactly two non-null arguments are given.
            if (args.length == 2 && args[0] != null && args[1] != null) {
                NovelUbcUtils.reportToolbarMenuClick(args[0], args[1]);
            }

        } else if (event.equals(ReaderEvents.UBC_EVENT_TOOLBAR_SHOW)) {
            // Same two-argument rule as the toolbar click above.
            if (args.length == 2 && args[0] != null && args[1] != null) {
                NovelUbcUtils.reportToolbarShow(args[0], args[1]);

            }
        }
    }
}
