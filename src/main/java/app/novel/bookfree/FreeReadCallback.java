/*
 * Applies one book's free-reading lookup result to the reader. It sets the free-book flag and the
 * TTS controller, records the active free mode through manager.setAdInfo, and shows the matching
 * notice. If the result carries a countdown, it also starts an hourly refresh scheduler, passing
 * itself to the scheduler's callback. A null result falls back to the manager's temporary free
 * time. The four fields are fixed at construction and read when the callback runs.
 */
package app.novel.bookfree;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.discovery.novel.listener.NovelHomeRefresher2;
import app.novel.sdk.business.shelf.free.NovelFreeTimeManager;
import bridge.impl.NovelSdk;
import novel.download.manager.NovelDownloadManager;
import app.novel.util.NovelUtils;
import app.novel.reader.TtsFlowController;
import app.novel.reader.TtsTaskHolder;
import app.ads.NovelAdRepository;
import app.novel.reader.ad.NovelAdStatistics;
import app.reader.data2.ReaderManager;

/**
 * 限免阅读回调
 */
public class FreeReadCallback implements FreeEndTimeCallback {
    public final NovelFreeTimeManager manager;
    public final long bookId;
    public final Context context;
    public final boolean showDialog;
    public FreeReadCallback(NovelFreeTimeManager manager, long bookId, Context context, boolean showDialog) {
        this.manager = manager;
        this.bookId = bookId;
        this.context = context;
        this.showDialog = showDialog;
    }

    @Override
    public void onFreeEndTimeResult(ShelfBookInfo freeInfo) {
        // With no result, only a positive temporary free time changes state. Otherwise the method
        // returns without touching isFreeBook or the ad info.
        if(freeInfo == null) {
            long tempFreeTime = manager.getTempFreeTime(bookId);
            if(tempFreeTime > 0L) {
                manager.setAdInfo("bookfree", "");
                NovelCoreReaderManagerCallbackImpl.isFreeBook = true;
                NovelFreeTimeManager.callShowTempFreeNotice(manager, context, tempFreeTime, showDialog);
            }
            return;
        }
        NovelCoreReaderManagerCallbackImpl.isFreeBook = freeInfo.isFreeForNow;
        TtsFlowController controller = TtsTaskHolder.flowController;
        controller.setCurrentTask(freeInfo.noAdAuth);
        controller.listener = freeInfo.coverInfo;

        // An active coverInfo empties the shared ad repository up front. The same flag picks the
        // vip branch at the end.
        if (freeInfo.coverInfo != null && freeInfo.coverInfo.active) {
            NovelAdRepository.instance.clear();
        }
        BookShelfManager.updateBookAuthor(manager, bookId, freeInfo.author);
        // The branches are exclusive and checked in order: membership, seven-day free, limited
        // free, then a reset of both ad info values.
        ShelfItemRecord item = freeInfo.membership;
        if(item != null) {
            // 会员信息
            String freeBookId = item.memberId;
            String url = item.url;
            long endTime = item.endTime;
            // endTime is compared with the current time in seconds, so it is epoch seconds. The
            // stored info has the form "url:endTime" under the "membership" key, yet the reader is
            // still notified with "7daysfree".
            if(endTime > (System.currentTimeMillis() / 1000)) {
                String info = url + ":" + endTime;
                manager.setAdInfo("membership", info);
                ReaderManager.getInstance(NovelSdk.getAppContext()).notifyEvent("7daysfree", null);
            }
            // The member notice depends only on a non-empty memberId, so it is shown even when
            // endTime has already passed.
            if(!TextUtils.isEmpty(freeBookId)) {
                BookShelfManager.showMemberNotice(manager, context, freeBookId, showDialog);
            }
        } else if(freeInfo.inSevenDaysFree) {
            // 7天免费
            String url = freeInfo.bookUrl;
            long endTime = freeInfo.sevenDaysEndTime;
            if(endTime > (System.currentTimeMillis() / 1000)) {
                String info = url + ":" + endTime;
                manager.setAdInfo("7daysfree", info);
                ReaderManager.getInstance(NovelSdk.getAppContext()).notifyEvent("7daysfree", null);
            }
            // The seven-day toast is shown whether or not endTime is still in the future.
            NovelFreeTimeManager.callShowNoticeText(manager, context, freeInfo.sevenDaysToast, showDialog);
        } else if(freeInfo.isFreeForNow) {
            // 限免
            manager.setAdInfo("bookfree", "");
            // parseTime's result is multiplied by 1000, so it is treated as seconds and passed on
            // in milliseconds.
            long updateTimeMs = NovelUtils.parseTime(freeInfo.path) * 1000;
            NovelFreeTimeManager.callShowTempFreeNotice(manager, context, updateTimeMs, showDialog);
        } else {
            manager.setAdInfo("", "");
            ReaderManager.getInstance(NovelSdk.getAppContext()).notifyEvent("7daysfree", null);
        }

        if(freeInfo.hasCountdown) {
            // addTime is rescaled in place from seconds to milliseconds, so the freeInfo handed to
            // the scheduler callback carries milliseconds.
            freeInfo.addTime *= 1000;
            // Example: an addTime of 10,000 s becomes 10,000,000 ms; at a current time of
            // 9,000,000 ms, remain is 1,000,000 ms.
            long remain = freeInfo.addTime - System.currentTimeMillis();
            // An expired countdown or any empty string here returns early, which also skips the
            // vip handling below.
            if(remain <= 0 || TextUtils.isEmpty(freeInfo.sourceId) || TextUtils.isEmpty(freeInfo.sourceName)
                    || TextUtils.isEmpty(freeInfo.lastChapter) || TextUtils.isEmpty(freeInfo.name)) {
                return;
            }
            if(manager.shouldShowLoginGuide(remain)) {
                manager.onProgressUpdate(context, freeInfo, remain);
            }
            // 每小时一个刷新点，共 23 个
            long[] timeList = new long[23];
            // Entry i holds (i + 1) hours in milliseconds: index 0 is 3,600,000 and index 22 is
            // 82,800,000.
            for (int i = 22; i >= 0; i--) {
                timeList[i] = (i + 1) * 3600000L;
            }
            // The static flag allows only one scheduler at a time. Returning here also skips the
            // vip handling.
            if(NovelHomeRefresher2.CountdownScheduler.scheduled)
                return;
            NovelHomeRefresher2.CountdownScheduler scheduler = NovelHomeRefresher2.CountdownScheduler.create(remain, timeList);
            scheduler.callback = new PayStateListenerImpl(this, freeInfo);
            scheduler.scheduleNext();
        }
        // vip处理
        if (freeInfo.coverInfo != null) {
            if (freeInfo.coverInfo.active) {
                ReaderManager.getInstance(NovelSdk.getAppContext()).notifyEvent("update_vip_menu", null);
                NovelAdStatistics.onVipUpdated();
            } else {
                // An inactive coverInfo clears the download manager's vip state, keyed by bookId
                // as a string.
                NovelDownloadManager.updateVipState(false, bookId + "");
            }
        }
    }


}
