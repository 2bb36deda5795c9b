/*
 * Refreshes a bookshelf add view once a request reports back, by reading the view's current book
 * info and passing it to the view's state update.
 */
package app.bookshelf.economictips;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

import app.image.cache2.RequestCallback;
import app.novel.detail.entry.NovelEntryWrapper;

public class BookShelfAddListener implements RequestCallback {

    public final NovelAddToBookShelfView bookShelfView;

    public BookShelfAddListener(NovelAddToBookShelfView bookShelfView) {
        this.bookShelfView = bookShelfView;
    }

    @Override
    public void onResult(Object object) {
        // A result of any other type throws ClassCastException here, before the view is refreshed.
        NovelEntryWrapper entryWrapper = (NovelEntryWrapper) object;
        bookShelfView.updateBookShelfState(NovelAddToBookShelfView.getBookInfo(bookShelfView));
    }
}
