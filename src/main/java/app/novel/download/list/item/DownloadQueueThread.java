/*
 * Runs one download pass over the chapter queue that NovelDownloadManager holds in static fields,
 * off the main thread. The pass runs the origin-specific side effect, then walks chapterItems for
 * the activity's book. It skips finished chapters and marks those whose file already exists. It
 * downloads the rest one by one and posts each change to the adapter. Finally it posts to the main
 * looper to drop downloaded chapters from the shared lists, clear currentBookId and tell the
 * activity the pass ended. The adapter is held weakly, so the thread does not keep a closed screen
 * alive.
 */
package app.novel.download.list.item;

import android.text.TextUtils;

import app.discovery.novel.listener.NovelLogger;
import app.novel.utils.NovelActivityUtils;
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

public class DownloadQueueThread extends Thread {
    public WeakReference<NovelDownloadListAdapter> presenterRef;

    @Override
    public void run() {
        super.run();
        // If the reference is missing or the adapter has been collected, the thread ends without
        // touching the queue.
        if (presenterRef == null) return;
        NovelDownloadListAdapter presenter = presenterRef.get();
        if (presenter == null || NovelDownloadManager.currentChapters() == null ||
                NovelDownloadManager.currentChapters().size() == 0) return;
        final NovelDownloadListActivity activity = presenter.activity;
        if (activity == null || TextUtils.isEmpty(activity.getBookId())) return;

        // The origin string picks one extra step before downloading; any other value, or an empty
        // one, adds nothing.
        String from = presenter.activity.onBeforeFinish();
        if (!TextUtils.isEmpty(from)) {
            if ("detail".equalsIgnoreCase(from)) {
                Runnable detailCallback = NovelDownloadManager.detailCallback;
                if (detailCallback != null) {
                    detailCallback.run();
                    // Cleared after running so the detail callback fires at most once per
                    // assignment.
                    NovelDownloadManager.detailCallback = null;
                }
            } else if ("reader_setting".equalsIgnoreCase(from)) {
                // With no reader instance, null is passed on as the book info.
                BookInfo info = ReaderHolder.mainInstance == null ? null : ReaderHolder.mainInstance.bookInfo;
                if (!ReaderRewardHelper.isExternalNightMode(info)) {
                    ReaderRewardHelper.showRewardToast(info, 1);
                    NetworkHelper.buildNetworkJson(new IntervalItem());
                }
            }
        }

        // The per-book lists are emptied before the pass starts.
        NovelDownloadManager.chapterListsByBook.clear();
        final String bookId = presenter.activity.getBookId();
        // Indexed so the debug log can print the position. chapterItems is read live, as it is
        // shared with the manager.
        for (int i = 0; i < NovelDownloadManager.chapterItems.size(); i++) {
            ChapterItem infoEntity = NovelDownloadManager.chapterItems.get(i);
            // The bookId test is the same on every iteration; only the chapter id varies.
            if (infoEntity == null || TextUtils.isEmpty(bookId) ||
                    TextUtils.isEmpty(infoEntity.chapterId)) continue;

            DownloadStatus2 status = infoEntity.downloadStatus;
            // Chapters already downloaded or marked STATUS_NO_CHECK are not fetched again.
            if (status == DownloadStatus2.STATUS_DOWNLOADED || status == DownloadStatus2.STATUS_NO_CHECK)
                continue;

            // An existing file counts as done without any network call, and its row is still
            // refreshed.
            if (NovelDownloadManager.hasChapterFile(bookId, infoEntity.sourceId)) {
                infoEntity.downloadStatus = DownloadStatus2.STATUS_DOWNLOADED;
                novel.download.manager.ChapterItem listener = NovelDownloadManager.currentChapter;
                if (listener != null) {
                    ((NovelDownloadListAdapter) listener).postItemUpdate(infoEntity);
                }
                continue;
            }

            // Set before each download, so the manager knows which book is in progress while the
            // call runs.
            NovelDownloadManager.currentBookId = bookId;
            NovelLogger.logDebugWithTag(NovelDownloadManager.logTag, " -- download start -- + " + i);
            // One chapter at a time: fetched, kept on the device, its row updated.
            boolean saved = NovelDownloadManager.downloadChapter(bookId, infoEntity);
            // A failed chapter with the network still up does not stop the pass; the loop moves on
            // to the next index.
            if (saved) {
                infoEntity.downloadStatus = DownloadStatus2.STATUS_DOWNLOADED;
                novel.download.manager.ChapterItem listener = NovelDownloadManager.currentChapter;
                if (listener != null) {
                    ((NovelDownloadListAdapter) listener).postItemUpdate(infoEntity);
                }
            } else if (!NovelActivityUtils.isNetworkAvailable()) {
                // no network: the rest stays queued (checked) for the next press of the button
                break;
            }
        }
        // The pass is over: downloaded chapters leave the queue and the screen shows the new state.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The explicit iterator lets chapterList shrink during the walk. The same item is
                // also removed from chapterItems, so both lists lose it together.
                for (java.util.Iterator<ChapterItem> it = NovelDownloadManager.chapterList.iterator(); it.hasNext(); ) {
                    ChapterItem c = it.next();
                    if (c != null && c.downloadStatus == DownloadStatus2.STATUS_DOWNLOADED) {
                        it.remove();
                        NovelDownloadManager.chapterItems.remove(c);
                    }
                }
                // no book is downloading any more: the next selection is queued again
                NovelDownloadManager.currentBookId = "";
                // Runs on the main thread after the lists are pruned, so the activity sees the
                // final state.
                NovelDownloadListActivity.onDownloadFinished(activity);
            }
        });
    }

    /**
     * Only a weak reference is stored; run() checks it before any work.
     */
    public DownloadQueueThread(NovelDownloadListAdapter presenter) {
        presenterRef = new WeakReference<>(presenter);
    }


}
