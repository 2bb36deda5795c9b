/*
 * A Runnable that delivers one chapter to a callback, either from the repository's chapter store
 * or by requesting the chapter's content for the book.
 */
package app.reader.data;

import app.discovery.novel.listener.NovelLog;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import reader.listener.ResultCallback;

public class CatalogLoadTask implements Runnable {
    public final ResultCallback callback;
    public final BookInfo book;
    public final ClickRecord record;
    public final boolean useCache;

    public CatalogLoadTask(PiratedCatalogService piratedCatalogService, boolean z, ClickRecord clickRecord, ResultCallback resultCallback, BookInfo bookInfo) {
        this.useCache = z;
        this.record = clickRecord;
        this.callback = resultCallback;
        this.book = bookInfo;
    }

    @Override
    public void run() {
        // When useCache is false, the repository is checked first by the record's chapter id, and
        // a hit goes to onSuccess without any request. When useCache is true, the lookup is
        // skipped.
        if (!this.useCache) {
            ClickRecord chapterById = ReaderHolder.repository.getChapterById(this.record.chapterId);
            if (chapterById != null) {
                NovelLog.logDebugWithTag("ReaderDataService", "loadPiratedChapter: get from cache success");
                this.callback.onSuccess(chapterById);
                return;
            }
        }
        // This is reached on a lookup miss or when useCache is true. The callback is handed to the
        // repository, which reports the result.
        ReaderHolder.repository.requestChapterContent(this.book, this.record, this.callback);
    }
}
