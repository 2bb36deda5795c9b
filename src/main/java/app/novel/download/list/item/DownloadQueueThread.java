package app.novel.download.list.item;

import android.text.TextUtils;

import app.discovery.novel.listener.NovelLogger;
import app.reader.data2.BookInfo;
import app.download.ui.list.detail.IntervalItem;
import app.download.ui.list.model.entry.item.ChapterItem;
import app.download.ui.list.net.util.NetworkHelper;
import app.novel.common.reader.reward.helper.ReaderRewardHelper;
import novel.download.manager.DownloadOptions;
import novel.download.manager.DownloadStatus2;
import novel.download.manager.NovelDownloadManager;
import app.reader.NovelFileUtils;
import app.reader.data.ReaderHolder;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

/**
 * Background pass over NovelDownloadManager.chapterItems for the activity's book. The adapter is
 * held weakly so this thread does not keep it alive after the screen goes away.
 */
public class DownloadQueueThread extends Thread {
    public WeakReference<NovelDownloadListAdapter> presenterRef;

    @Override
    public void run() {
        super.run();
        if (presenterRef == null) return;
        NovelDownloadListAdapter presenter = presenterRef.get();
        // Nothing runs if the adapter was collected or there are no current chapters.
        if (presenter == null || NovelDownloadManager.currentChapters() == null ||
                NovelDownloadManager.currentChapters().size() == 0) return;
        final NovelDownloadListActivity activity = presenter.activity;
        if (activity == null || TextUtils.isEmpty(activity.getBookId())) return;

        String from = presenter.activity.onBeforeFinish();
        if (!TextUtils.isEmpty(from)) {
            if ("detail".equalsIgnoreCase(from)) {
                // The detail callback runs at most once, because it is cleared right after it
                // runs.
                Runnable detailCallback = NovelDownloadManager.detailCallback;
                if (detailCallback != null) {
                    detailCallback.run();
                    NovelDownloadManager.detailCallback = null;
                }
            } else if ("reader_setting".equalsIgnoreCase(from)) {
                BookInfo info = ReaderHolder.mainInstance.bookInfo;
                // The reward toast and network request happen only when not in external night
                // mode.
                if (!ReaderRewardHelper.isExternalNightMode(info)) {
                    ReaderRewardHelper.showRewardToast(info, 1);
                    NetworkHelper.buildNetworkJson(new IntervalItem());
                }
            }
        }

        // The per-book chapter lists are cleared at the start of every pass.
        NovelDownloadManager.chapterListsByBook.clear();
        final String bookId = presenter.activity.getBookId();
        for (int i = 0; i < NovelDownloadManager.chapterItems.size(); i++) {
            ChapterItem infoEntity = NovelDownloadManager.chapterItems.get(i);
            if (infoEntity == null || TextUtils.isEmpty(bookId) ||
                    TextUtils.isEmpty(infoEntity.chapterId)) continue;

            DownloadStatus2 status = infoEntity.downloadStatus;
            // Chapters already downloaded or marked no-check are skipped.
            if (status == DownloadStatus2.STATUS_DOWNLOADED || status == DownloadStatus2.STATUS_NO_CHECK)
                continue;

            // A chapter whose file is already on disk is marked downloaded and its row is
            // refreshed. It is never counted as pending.
            if (NovelDownloadManager.hasChapterFile(bookId, infoEntity.sourceId)) {
                infoEntity.downloadStatus = DownloadStatus2.STATUS_DOWNLOADED;
                novel.download.manager.ChapterItem listener = NovelDownloadManager.currentChapter;
                if (listener != null) {
                    ((NovelDownloadListAdapter) listener).postItemUpdate(infoEntity);
                }
                continue;
            }

            NovelDownloadManager.currentBookId = bookId;
            NovelLogger.logDebugWithTag(NovelDownloadManager.logTag, " -- download start -- + " + i);
            try {
                String url = infoEntity.chapterId;
                File file = new File(NovelFileUtils.getChapterCacheFile(bookId));
                String sourceId = infoEntity.sourceId;
                DownloadOptions options = NovelDownloadManager.defaults;

                // pendingCount is static and is not reset here, so it accumulates across passes.
                ++NovelDownloadManager.pendingCount;
                // Once the pending count reaches the limit, wait on a fresh latch
                if (NovelDownloadManager.pendingCount >= NovelDownloadManager.maxConcurrent && NovelDownloadManager.initLatch == null) {
                    NovelDownloadManager.initLatch = new CountDownLatch(1);
                    // Blocks this thread until another thread counts the latch down. Because a
                    // latch is only created while initLatch is null, a second one is never created
                    // while one is set. An interrupt is caught below, and the loop continues.
                    NovelDownloadManager.initLatch.await();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    public DownloadQueueThread(NovelDownloadListAdapter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }


}
