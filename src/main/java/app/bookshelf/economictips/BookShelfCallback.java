/*
 * Handles a request event by passing the shelf view's own book, read through its static getBook
 * accessor, back into its setBook method.
 */
package app.bookshelf.economictips;

import app.image.cache2.RequestCallback;
import app.novel.reader.view.entry.BookShelfResult;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

public class BookShelfCallback implements RequestCallback {

    public final NovelAddToBookShelfView shelfView;

    public BookShelfCallback(NovelAddToBookShelfView shelfView) {
        this.shelfView = shelfView;
    }

    @Override
    public void onEvent(Object obj) {
        // A non-null event that is not a BookShelfResult makes this cast throw ClassCastException.
        final BookShelfResult topView = (BookShelfResult) obj;
        shelfView.setBook(NovelAddToBookShelfView.getBook(shelfView));
    }

}
