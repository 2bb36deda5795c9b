/*
 * A RequestCallback bound to an add-to-bookshelf bar: when a result arrives, it reads the bar's
 * book through the static getBook and passes it back to setBook.
 */
package app.bookshelf.economictips;

import app.image.cache2.RequestCallback;
import app.novel.result.AdResult;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class ReaderTtsHolder implements RequestCallback {
    public final NovelAddToBookShelfActionBarView bookShelfView;

    public ReaderTtsHolder(NovelAddToBookShelfActionBarView shelfView) {
        this.bookShelfView = shelfView;
    }

    @Override
    public void onResult(Object result) {
        // The result is expected to be an AdResult; any other type fails here.
        AdResult adResult = (AdResult) result;
        NovelAddToBookShelfActionBarView shelf = this.bookShelfView;
        // The result's content is not used for the book; setBook receives the book that getBook
        // reads from this same bar.
        shelf.setBook(NovelAddToBookShelfActionBarView.getBook(shelf));
    }
}
