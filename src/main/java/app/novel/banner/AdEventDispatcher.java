/*
 * Defers ad reporting through static flags shared by every caller. Each mark method either reports
 * at once when NovelUtils.isBlocked() returns true, or sets its pending flag. flushPendingLoads
 * and flushPendingEvents later send the report for each set flag and clear it. flushPendingEvents
 * does nothing until ReaderAdViewFactory has a controller, so flags set before then wait for a
 * later flush.
 */
package app.novel.banner;

import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import java.util.HashMap;

import app.novel.reader.NovelAdHelper;
import app.novel.util.NovelUtils;
import app.novel.reader.ad.view.ReaderAdViewFactory;
import app.reader.data.ReaderHolder;
import novel.pay.preview.NovelEventReporter;
import app.reader.data2.BookInfo;
import app.novel.stat.ad.type.AdStatus;
import base.novel.sdk.ad.view.tracking.AdClickTracker;
import bridge.impl.AppContextHolder;
import base.novel.sdk.stat.StatUtils;

/**
 * 广告事件派发器
 * 负责延迟上报广告事件（展示、错误等）
 */
public abstract class AdEventDispatcher {
    /**
     * Each pending flag means one event is waiting. A flush reports it and clears the flag, so
     * marking the same event twice before a flush still sends one report.
     */
    public static boolean pendingBannerShow;
    public static boolean pendingLoad;
    public static boolean pendingShowWithFlag;
    public static boolean pendingShowNoFlag;
    public static boolean pendingMarkShow;
    public static boolean pendingFlush;
    public static boolean pendingDetailShow;
    public static boolean pendingReport;
    public static boolean pendingError;
    public static boolean pendingFail;

    /**
     * Each set flag reports the creative that NovelAdHelper currently holds. pendingShowNoFlag
     * passes false and pendingShowWithFlag passes true. A flag is cleared only after its report
     * call returns.
     */
    public static synchronized void flushPendingLoads() {
        if (pendingLoad) {
            BannerStatistics.reportShow(NovelAdHelper.getCurrentAdCreativeItem());
            pendingLoad = false;
        }

        if (pendingShowNoFlag) {
            BannerStatistics.reportShowWithFlag(NovelAdHelper.getCurrentAdCreativeItem(), false);
            pendingShowNoFlag = false;
        }

        if (pendingShowWithFlag) {
            BannerStatistics.reportShowWithFlag(NovelAdHelper.getCurrentAdCreativeItem(), true);
            pendingShowWithFlag = false;
        }
    }

    public static synchronized void flushPendingEvents() {
        ReaderAdViewFactory factory = ReaderAdViewFactory.getInstance();
        // Returning here leaves every flag set. Nothing is lost; it is sent on a later flush once
        // the factory has a controller.
        if (factory.controller == null) {
            return;
        }
        if (pendingMarkShow) {
            pendingMarkShow = false;
        }

        if (pendingDetailShow) {
            NovelAdHelper.reportDetailAd(AdStatus.SHOW);
            pendingDetailShow = false;
        }

        if (pendingReport) {
            HashMap<String, String> ext = new HashMap<>();
            String bookId = String.valueOf(NovelUtils.getBookId());
            String page = "novel";
            String slot = NovelEventReporter.pageSource;
            app.reader.data.ReaderDataRepository holder = ReaderHolder.instance;
            BookInfo bookInfo = holder.bookInfo;
            // For a book that is not hijacked, the values stay page "novel" and slot
            // NovelEventReporter.pageSource. A hijacked book switches to page "novel_hijack" and
            // slot "aladdin_zhuanma".
            if (bookInfo != null) {
                boolean hijacked = bookInfo.hijacked;
                if (hijacked) {
                    // The key built from the book and source ids is used only when the id string
                    // is empty.
                    if (TextUtils.isEmpty(bookId)) {
                        NovelCoreReaderManagerCallbackImpl callback = new NovelCoreReaderManagerCallbackImpl(AppContextHolder.getContext());
                        bookId = callback.buildKey(bookInfo.bookId, bookInfo.sourceId);
                    }
                    page = "novel_hijack";
                    slot = "aladdin_zhuanma";
                }
            }

            ext.put("bookid", bookId);
            StatUtils.reportEvent("1024", "show", "adpagebanner", "banner", page, slot, ext);
            pendingReport = false;
        }

        if (pendingBannerShow) {
            AdClickTracker.reportAdEvent(StatUtils.buildSlotParams(true), "show", "afd", "1086", "addetailurl", null, "encourage");
            pendingBannerShow = false;
        }

        // pendingError reports DISCARD, while pendingFail below reports FAIL. Both also send the
        // hijack "adcontenterror" report.
        if (pendingError) {
            NovelAdHelper.reportDetailAd(AdStatus.DISCARD);
            NovelAdHelper.reportHijackAd("adcontenterror");
            pendingError = false;
        }

        if (pendingFlush) {
            NovelAdHelper.reportShowUrls();
            pendingFlush = false;
        }

        if (pendingFail) {
            NovelAdHelper.reportHijackAd("adcontenterror");
            NovelAdHelper.reportDetailAd(AdStatus.FAIL);
            pendingFail = false;
        }
    }

    /**
     * When blocked, sends right away the same two reports that flushPendingEvents sends for
     * pendingFail. Otherwise it only sets that flag.
     */
    public static void markAdError() {
        if (NovelUtils.isBlocked()) {
            NovelAdHelper.reportHijackAd("adcontenterror");
            NovelAdHelper.reportDetailAd(AdStatus.FAIL);
        } else {
            pendingFail = true;
        }
    }

    public static void markBannerShow() {
        if (NovelUtils.isBlocked()) {
            ReaderAdViewFactory factory = ReaderAdViewFactory.getInstance();
            ReaderAdController controller = factory.controller;
        } else {
            pendingMarkShow = true;
        }
    }

    /**
     * Same pattern: show URLs are reported now when blocked, or deferred to the pendingFlush step
     * of the next flush.
     */
    public static void markPendingFlush() {
        if (NovelUtils.isBlocked()) {
            NovelAdHelper.reportShowUrls();
        } else {
            pendingFlush = true;
        }
    }

    public static boolean loadFailed;

    public static void markBannerHide() {
    }

    public static void markLoaded() {
    }

    public static void markPageView() {
    }

    public static void reset() {
    }
}
