/*
 * Handles the reply to a chapter-content request for one chapter of a book. The constructor
 * captures the request's context, and then onSuccess or execute reports timing and sends stat
 * events through the ReaderManager for the callback id. onSuccess may drop a stale reply, applies
 * pay state and branches on status. Some statuses end with an event, while 300, 103 and unmatched
 * statuses go on to DataServiceCallbackImpl.loadChapterContentFor. For status 103, and for 501
 * with a positive affordable amount, a PayOrder is cached per book and chapter index.
 */
package app.novel.reader.chapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.novel.model.ChapterInfo;
import app.ads.AdStatistics;
import app.ads.NovelAdRepository;
import app.ads.PayOrder;
import app.novel.sync.AdTaskHolder;
import app.common.util.ReaderLogger;
import app.novel.reader.common.utils.ReaderReporter;
import novel.pay.preview.ChapterBuyManager;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderManager;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;
import app.novel.util.NovelUtils;
import app.encoding.util.Utils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.json.JSONObject;

/**
 * Every field is final and set once by the constructor, so one instance serves one request.
 * chapter.position is compared with the reader's current progress to tell whether the reply is for
 * the chapter being read.
 */
public class ChapterContentCallback implements AdTaskHolder.ResultListener<ChapterInfo> {
    public final DataServiceCallbackImpl impl;
    public final long startTime;
    public final BookInfo bookInfo;
    public final String chapterTitle;
    public final long bookGid;
    public final long callbackId;
    /**
     * When true, the stale-reply check in onSuccess is skipped, so a reply of any status is
     * handled even for a chapter that is not current.
     */
    public final boolean acceptAnyStatus;
    public final ClickRecord chapter;
    public final String chapterExtra;
    public final boolean forceReload;

    @Override
    public void onSuccess(Object response) {
        // A response that is not a ChapterInfo, including null, becomes null and ends at the -126
        // report at the bottom.
        ChapterInfo chapterInfo = response instanceof ChapterInfo ? (ChapterInfo) response : null;
        // The elapsed milliseconds since the request started are reported before any check, so
        // they are sent even for dropped or failing replies.
        ReaderReporter.reportReaderVelocity("request_return", "content", "" + (System.currentTimeMillis() - this.startTime), this.bookInfo.bookId, this.chapterTitle);
        ReaderLogger.logDebugWithTag("ReaderStart", "s3-5 content onSuccess");
        if (chapterInfo != null) {
            ReaderLogger.logDebugWithTag("DataServiceCallbackImpl", Utils.newBuilder("onSuccess():statusCode=").append(chapterInfo.getStatus()).append(" ChapterTitle=").append(chapterInfo.getTitle()).toString());
            // A reply is dropped only when all of these hold: acceptAnyStatus is false, the status
            // is neither 100 nor 103, the chapter is not at the current progress, and no voice
            // playback is running. Example: status 500, position 3, progress 4 and no voice
            // playback send event 7 and nothing else.
            if (!this.acceptAnyStatus && chapterInfo.getStatus() != 100 && chapterInfo.getStatus() != 103 && this.chapter.position != ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).getProgress() && !app.reader.chapter.ReaderManager.getInstance().voicePlaying) {
                if (DataServiceCallbackImpl.DEBUG) {
                    Log.d("ChapterCacheTimeStamp", "Abandon data because status error and this is not the current chapter");
                }
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 7, new Object[0]);
                return;
            }
            ChapterBuyManager.getInstance().applyPayState(chapterInfo);
            // The gotoCurrentChapterStartPosition call is made only when getEvaCompleteTimes() is
            // exactly 1 and this chapter is at the current progress.
            if (chapterInfo.getEvaCompleteTimes() == 1 && this.chapter.position == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).getProgress()) {
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).invoke("gotoCurrentChapterStartPosition", new Object[0]);
            }
            DataServiceCallbackImpl.refreshBookState(this.impl, this.bookGid);
            // The auto-buy guide shown here once per book needed a client auto-buy flag of "1",
            // which this client never sets, so no guide opens from this point.
            // Status 100 with an affordable amount is rewritten to 103 before branching. It then
            // takes the 103 branch, saves a PayOrder and still loads the content. For example,
            // status 100 with affordable 5 is handled as 103.
            if (chapterInfo.getStatus() == 100 && chapterInfo.getAffordable() > 0) {
                chapterInfo.setStatus(103);
            }
            ClickRecord result;
            // This test comes before every status test, so a pay-required reply with a pay message
            // ends with event 4 whatever its status, including a rewritten 103.
            if (chapterInfo.isPayRequired() && chapterInfo.getPayMessage()) {
                result = DataServiceCallbackImpl.buildChapterResult(this.chapterExtra, chapterInfo, this.bookGid, this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 4, new Object[]{result});
                return;
            } else if (chapterInfo.getStatus() == 200) {
                result = DataServiceCallbackImpl.buildChapterResult(this.chapterExtra, chapterInfo, this.bookGid, this.chapterTitle);
                // Status 200 reports -121 and sends event 3 with the built result, and no content
                // is loaded.
                ReaderReporter.reportReadError("-121", "show not login", Utils.appendLong(new StringBuilder(), this.bookGid, ""), this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 3, new Object[]{result});
                return;
            } else if (chapterInfo.getStatus() == 501) {
                // Status 501 sends event 1 with the next chapter id, last update, word count,
                // chapter status and VIP text. It returns without loading content, and a pay order
                // is cached only when the affordable amount is positive.
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 1, new Object[]{chapterInfo.getNextChapterId(), chapterInfo.getLastUpdate(), Integer.valueOf(chapterInfo.getWordCount()), Integer.valueOf(chapterInfo.getChapterStatus()), chapterInfo.getVipText()});
                if (chapterInfo.getAffordable() > 0) {
                    int index = this.chapter.position;
                    PayOrder payOrder = new PayOrder(this.bookInfo.bookId, index, this.chapterTitle, chapterInfo.getAffordable(), chapterInfo.getAutoBuyText(), chapterInfo.getTagText());
                    // The repository is read before cacheOrderByKey, so the order is reported only
                    // the first time for this book and index, and only when that chapter is
                    // current. Example: index 5, progress 5 and nothing cached report and then
                    // cache; a second reply for index 5 only caches.
                    if (index == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).getProgress() && NovelAdRepository.instance.getOrderByKey(this.bookInfo.bookId, index) == null) {
                        AdStatistics.report(payOrder);
                    }
                    NovelAdRepository.instance.cacheOrderByKey(payOrder);
                }
                return;
            } else if (chapterInfo.getStatus() == 102) {
                // (An "auto-pay failed" toast belonged here for a client auto-buy flag of "1", which
                // this client never sets.)
                result = DataServiceCallbackImpl.buildChapterResult(this.chapterExtra, chapterInfo, this.bookGid, this.chapterTitle);
                // When both content and preview URL are empty, the reply reports -122 and sends
                // event 1 with no payload. Otherwise event 4 carries the built result.
                if (TextUtils.isEmpty(chapterInfo.getContent()) && TextUtils.isEmpty(chapterInfo.getPreviewContentUrl())) {
                    ReaderReporter.reportReadError("-122", "content and preview content url null error in content", Utils.appendLong(new StringBuilder(), this.bookGid, ""), this.chapterTitle);
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 1, new Object[0]);
                } else {
                    ReaderReporter.reportReadError("-123", "show not pay", Utils.appendLong(new StringBuilder(), this.bookGid, ""), this.chapterTitle);
                    ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 4, new Object[]{result});
                }
                return;
            } else if (chapterInfo.getStatus() == 101) {
                result = DataServiceCallbackImpl.buildChapterResult(this.chapterExtra, chapterInfo, this.bookGid, this.chapterTitle);
                ReaderReporter.reportReadError("-124", "show introduce", Utils.appendLong(new StringBuilder(), this.bookGid, ""), this.chapterTitle);
                // Status 101 reports -124 and sends event 5 with the built result, and no content
                // is loaded.
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 5, new Object[]{result});
                return;
            } else if (chapterInfo.getStatus() == 300) {
                // The page URL fills the dialog's title key, and monthlyBtnTxt fills its
                // button-text key.
                String title = chapterInfo.getPageUrl();
                String desc = chapterInfo.getDesc();
                String chapterId = chapterInfo.monthlyBtnTxt;
                try {
                    // The dialog opens only in FbReader mode with a current activity. Any
                    // exception is only logged, so the status-300 path always continues to
                    // loadChapterContentFor.
                    if (NovelUtils.isFbReader() && AppContextHolder.getCurrentActivity() != null) {
                        Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                        intent.putExtra("guide_type", "buy_31_day_read_privilege_dlg");
                        intent.putExtra("is_fullscreen", true);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("buy_31_day_read_privilege_dlg_title", title);
                        jSONObject.put("buy_31_day_read_privilege_dlg_desc", desc);
                        jSONObject.put("buy_31_day_read_privilege_dlg_btn_txt", chapterId);
                        intent.putExtra("extra", jSONObject.toString());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        AppContextHolder.getCurrentActivity().startActivity(intent);
                    }
                } catch (Exception e) {
                    ReaderLogger.logError(e.toString());
                }
            } else if (chapterInfo.getStatus() == 103) {
                int index = this.chapter.position;
                PayOrder payOrder = new PayOrder(this.bookInfo.bookId, index, this.chapterTitle, chapterInfo.getAffordable(), chapterInfo.getAutoBuyText(), chapterInfo.getTagText());
                // This follows the same first-time report rule as the 501 branch, but here the
                // order is cached for any affordable amount, including zero, and content still
                // loads afterward.
                if (index == ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).getProgress() && NovelAdRepository.instance.getOrderByKey(this.bookInfo.bookId, index) == null) {
                    AdStatistics.report(payOrder);
                }
                NovelAdRepository.instance.cacheOrderByKey(payOrder);
            } else if (chapterInfo.getStatus() == 500) {
                // Status 500 reports -125 and sends event 1 with no payload, without loading
                // content.
                ReaderReporter.reportReadError("-125", "status error in content", Utils.appendLong(new StringBuilder(), this.bookGid, ""), this.chapterTitle);
                ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 1, new Object[0]);
                return;
            }
            // This is reached for status 300, for 103 and for any unmatched status, such as 100
            // with an affordable amount of zero. A true result ends the callback; false falls
            // through to the -126 report and event 1.
            if (DataServiceCallbackImpl.loadChapterContentFor(this.impl, this.bookInfo, chapterInfo, this.chapter, this.bookGid, this.forceReload, this.callbackId)) {
                return;
            }
        }
        // This is the shared end for a null reply and for a load that returned false.
        ReaderReporter.reportReadError("-126", "chapter null in content", Utils.appendLong(new StringBuilder(), this.bookGid, ""), this.chapterTitle);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 1, new Object[0]);
    }

    @Override
    public void execute() {
        // This sends the same latency report as onSuccess, then a -119 network error and event 1
        // with no payload. No status handling or pay order happens on this path.
        ReaderReporter.reportReaderVelocity("request_return", "content", "" + (System.currentTimeMillis() - this.startTime), this.bookInfo.bookId, this.chapterTitle);
        ReaderReporter.reportReadError("-119", "net exception in content", Utils.appendLong(new StringBuilder(), this.bookGid, ""), this.chapterTitle);
        ReaderManager.getInstance(DataServiceCallbackImpl.getContext(this.impl)).sendStatEvent(this.callbackId, 1, new Object[0]);
    }

    /**
     * Arguments are stored as given. bookInfo must be non-null for both callbacks, and chapter
     * must be non-null once onSuccess has a ChapterInfo, because both are dereferenced without
     * checks.
     */
    public ChapterContentCallback(DataServiceCallbackImpl impl, long startTime, BookInfo bookInfo, String chapterTitle, long bookGid, long callbackId, boolean acceptAnyStatus, ClickRecord chapter, String chapterExtra, boolean forceReload) {
        this.impl = impl;
        this.startTime = startTime;
        this.bookInfo = bookInfo;
        this.chapterTitle = chapterTitle;
        this.bookGid = bookGid;
        this.callbackId = callbackId;
        this.acceptAnyStatus = acceptAnyStatus;
        this.chapter = chapter;
        this.chapterExtra = chapterExtra;
        this.forceReload = forceReload;
    }


}
