/*
 * Runnable that delivers a book's chapter catalog to a ResultCallback. Unless a reload is forced,
 * it serves the section cached in ReaderHolder's shared repository. Otherwise, or on a cache miss,
 * it asks that repository to load the catalog from the server with the given timeout.
 */
package app.reader.data;

import app.common.log.LogUtils;
import app.reader.data2.BookInfo;
import app.reader.data2.ChapterSection;
import reader.listener.ResultCallback;

public class PiratedCatalogLoadTask implements Runnable {
    public final boolean forceReload;
    public final BookInfo book;
    public final ResultCallback callback;
    public final long timeoutMillis;;

    public PiratedCatalogLoadTask(PiratedCatalogService service, boolean forceReload, BookInfo book2, ResultCallback callback, long timeoutMillis) {
        this.forceReload = forceReload;
        this.book = book2;
        this.callback = callback;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public void run() {
        // With forceReload true the cache check is skipped, so the server is always queried.
        if (!forceReload) {
            ChapterSection cachedGroup = ReaderHolder.instance.getChapterSection(book);
            if (cachedGroup != null) {
                LogUtils.logDebugWithTag("ReaderDataService", "loadPiratedCatalog: get from cache success");
                // Returning here keeps a cache hit from also starting a server load.
                callback.onSuccess(cachedGroup);
                return;
            }
        }

        // 没获取到缓存则网络请求获取
        ReaderHolder.instance.loadCatalogFromServer(timeoutMillis, callback);
    }
}
