/*
 * Handles the result of the pirated-catalog preload that DownloadHelper.startDownloadById starts.
 * On success or error it clears the shared downloading flag. On success it also queues a
 * ChapterPreloadTask for the book, but only when ReaderHolder has no cached chapter for it.
 */
package app.novel.sdk.business.bookshelf.task;

import app.novel.sdk.business.util.helper.DbHelper;

import android.text.TextUtils;

import app.reader.data2.ChapterSection;
import reader.listener.ResultCallback;
import app.reader.data.ChapterPreloadTask;
import app.reader.data.ReaderHolder;
import app.discovery.novel.listener.Logger;

public final class ChapterPreloadCallback implements ResultCallback {
    public final long chapterId;
    public final String bookId;

    public ChapterPreloadCallback(String bookId, long chapterId) {
        this.bookId = bookId;
        this.chapterId = chapterId;
    }

    @Override
    public void onSuccess(Object result) {
        ChapterSection chapterSection = (ChapterSection) result;
        // The flag is cleared before the bookId check, so an empty id cannot leave later
        // startDownloadById calls blocked.
        DownloadHelper.setDownloading(false);
        if (TextUtils.isEmpty(bookId)) return;
        if (TextUtils.isEmpty(bookId)) {
            Logger.error("ReaderDataService", "loadPiratedChapter: input params is invalid");
            throw null;
        }
        // Preload only when nothing is cached for this book yet
        if (ReaderHolder.INSTANCE.getCachedChapter(bookId) == null) {
            DbHelper.postTask(new ChapterPreloadTask(chapterId, bookId, null), "preloadTransChapter", 0);
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        // Errors reset the flag too, so the next request can start.
        DownloadHelper.setDownloading(false);
    }


}
