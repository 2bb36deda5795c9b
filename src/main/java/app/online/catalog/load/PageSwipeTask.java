/*
 * Asks the catalog listener to preload the current book and reports the BookInfo it returns. The
 * same three guards as in the chapter loader notify 1 and return early, but no holder state is
 * changed. Unlike that loader, notifyCompleted follows the listener call without any wait.
 */
package app.online.catalog.load;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.cache2.EventListener2;
import app.cache2.FileCache;
import app.cache2.LoadResult;
import app.reader.data2.BookInfo;
import app.novel.util2.ReaderUtils;

public class PageSwipeTask extends FileCache {

    public Book book;

    public PageSwipeTask(Context appContext, String cacheKey, Book book, EventListener2 parameters) {
        super(appContext, cacheKey, parameters);
        this.book = book;
    }

    @Override
    public void loadContent() {
        CatalogTaskController novelLoader = ReaderUtils.getNovelLoader(appContext);
        if (novelLoader == null) {
            notifyListener(1);
            return;
        }

        LoadResult catalogInfo = novelLoader.catalogInfo;
        if (catalogInfo == null) {
            notifyListener(1);
            return;
        }

        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            notifyListener(1);
            return;
        }

        BookInfo info = book.createBookInfo();
        if (catalogInfo.chapterListener != null) {
            final long taskId = catalogInfo.getId();
            if (catalogInfo.chapterListener != null)
                catalogInfo.chapterListener.onPreloadBook(taskId, info);
            // status and loading are read right after this call, so the listener has to fill them
            // before onPreloadBook returns.
            catalogInfo.notifyCompleted();
        }

        // Status 0 without a BookInfo first in loading notifies 1. Any other
        // status notifies 1.
        if (catalogInfo.status == 0) {
            if (catalogInfo.loading != null && catalogInfo.loading.length > 0 && catalogInfo.loading[0] instanceof BookInfo) {
                BookInfo tmp = (BookInfo) catalogInfo.loading[0];
                // Passes on the BookInfo the listener produced, not the one built from the book
                // above.
                notifyListener(0, tmp);
            } else {
                notifyListener(1);
            }
        } else {
            notifyListener(1);
        }
    }
}
