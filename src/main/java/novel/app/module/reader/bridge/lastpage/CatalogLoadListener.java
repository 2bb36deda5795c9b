/*
 * Fetches chapters added to a book's catalog after a last-page request. It compares the cached
 * chapter list against the chapter count captured when the listener was built. On the first event
 * that shows growth, it queues an immediate online chapter load that starts from the index carried
 * in the event. That load is given a ClearCacheListener.
 */
package novel.app.module.reader.bridge.lastpage;

import android.content.Context;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

import app.cache2.EventListener2;
import app.cache2.FileCache;
import app.online.catalog.load.CatalogTaskController;
import app.online.catalog.load.LoadOnlineChapterTask;

import novel.app.module.reader.load.LoadMode;

import app.book.text.ModelListCache;

public final class CatalogLoadListener implements EventListener2 {
    public final ModelListCache cache;
    /**
     * Chapter count recorded before the request was sent. It is the threshold for detecting new
     * chapters and part of the cache key for the follow-up load.
     */
    public final int catalogSize;
    public final Context context;
    public final Book book;
    public final CatalogTaskController catalogTaskController;

    public CatalogLoadListener(ModelListCache cache, int catalogSize, Context context, Book book, CatalogTaskController catalogTaskController) {
        this.cache = cache;
        this.catalogSize = catalogSize;
        this.context = context;
        this.book = book;
        this.catalogTaskController = catalogTaskController;
    }

    @Override
    public void onEvent(int order, Object... params) {
        // Only event order 0 with exactly one parameter is handled; all other events are ignored.
        if (order == 0 && params != null && params.length == 1) {
            // only continue when the catalog has grown since the request
            if (cache.bookDirectory.chapters.size() <= catalogSize)
                return;

            // The single parameter must be an Integer; any other type throws ClassCastException,
            // and null fails on unboxing.
            int beforeLastPageMaxChapterIdx = (Integer) params[0];
            try {
                // If building the task throws CachedCharStorageException, the catch below swallows
                // it and nothing is dispatched.
                LoadOnlineChapterTask task = new LoadOnlineChapterTask(context, FileCache.buildFileKey(book.getNovelId(), catalogSize, book.getReadType(), 3), book, beforeLastPageMaxChapterIdx, 2, cache, new ClearCacheListener(this));
                catalogTaskController.dispatchResult(1, book.getNovelId(), LoadMode.ONLINEIMMEDIATELY, task, false);
            } catch (CachedCharStorageException ignore) {
            }
        }
    }


}
