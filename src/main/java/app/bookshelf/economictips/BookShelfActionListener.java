package app.bookshelf.economictips;

import app.image.cache2.RequestCallback;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

/**
 * Shelf-change subscriber of the reader's action-bar shelf button: on any shelf event the button
 * re-applies its own book, so its label follows the new shelf state.
 */
public class BookShelfActionListener implements RequestCallback {

    public final NovelAddToBookShelfActionBarView actionBarView;

    public BookShelfActionListener(NovelAddToBookShelfActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public void onEvent(Object event) {
        actionBarView.setBook(NovelAddToBookShelfActionBarView.getBook(actionBarView));
    }
}
