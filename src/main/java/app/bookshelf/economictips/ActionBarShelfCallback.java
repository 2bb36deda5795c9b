/*
 * Handles a request event by passing the action bar view's own book, read through its static
 * getBook accessor, back into its setBook method.
 */
package app.bookshelf.economictips;

import app.image.cache2.RequestCallback;
import app.novel.detail.entry.NovelEntryWrapper;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class ActionBarShelfCallback implements RequestCallback {

    public final NovelAddToBookShelfActionBarView actionBarView;

    public ActionBarShelfCallback(NovelAddToBookShelfActionBarView actionBarView) {
        this.actionBarView = actionBarView;
    }

    @Override
    public void onEvent(Object obj) {
        // A non-null event of any other type makes this cast throw ClassCastException before
        // setBook runs.
        final NovelEntryWrapper topView = (NovelEntryWrapper) obj;
        actionBarView.setBook(NovelAddToBookShelfActionBarView.getBook(actionBarView));
    }

}
