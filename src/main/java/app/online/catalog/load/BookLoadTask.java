/*
 * Loads a book's catalog info through the controller returned by ReaderUtils.getNovelLoader and
 * reports the outcome to the listener passed to the constructor. Every failure path marks the
 * shared ModelListCache as loaded and notifies with code 1, while success notifies with code 0 and
 * the BookInfo found in the first result slot.
 */
package app.online.catalog.load;

import android.content.Context;
import android.text.TextUtils;

import org.geometerplus.fbreader.book.Book;

import app.book.text.ModelListCache;
import app.cache2.EventListener2;
import app.cache2.FileCache;
import app.cache2.LoadResult;
import app.novel.util2.ReaderUtils;
import app.reader.data2.BookInfo;

public class BookLoadTask extends FileCache {
    public Book book;

    public ModelListCache cache;

    public BookLoadTask(Context context, String str, Book book, ModelListCache pageListCache,
                        EventListener2 eventListener2) {
        super(context, str, eventListener2);
        this.book = book;
        this.cache = pageListCache;
    }

    @Override
    public void loadContent() {
        // Each missing piece (the controller, its catalogInfo result, the book or its novel id)
        // ends the load early with the same failure signal.
        CatalogTaskController controller = ReaderUtils.getNovelLoader(this.appContext);
        if (controller == null) {
            this.cache.loaded = true;
            notifyListener(1);
            return;
        }

        LoadResult loadResult = controller.catalogInfo;
        if (loadResult == null) {
            this.cache.loaded = true;
            notifyListener(1);
            return;
        }
        Book book = this.book;
        if (book == null || TextUtils.isEmpty(book.getNovelId())) {
            this.cache.loaded = true;
            notifyListener(1);
            return;
        }
        BookInfo bookInfo = this.book.createBookInfo();
        if (loadResult.chapterListener != null) {
            loadResult.chapterListener.onPreloadBook(loadResult.getLoadId(), bookInfo);
            loadResult.notifyLoaded();
        }
        // The result fields are read only after the listener call and notifyLoaded above, and a
        // nonzero resultCode counts as failure even when results are present.
        if (loadResult.resultCode != 0) {
            this.cache.loaded = true;
            notifyListener(1);
        } else if (loadResult.results != null && loadResult.results.length > 0 && (loadResult.results[0] instanceof BookInfo)) {
            notifyListener(0, (BookInfo) loadResult.results[0]);
        } else {
            this.cache.loaded = true;
            notifyListener(1);
        }
    }
}
