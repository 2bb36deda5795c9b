/*
 * When built with enabled false, the task re-applies the shelf view's current book through setBook
 * and then shows the "novel" shelf guide. With enabled true, it does nothing.
 */
package app.bookshelf.economictips;

import app.novel.ad.view.tracking.event.ShelfGuideDialogs;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;

public class ShelfAddTask implements Runnable {

    public final NovelAddToBookShelfView owner;
    public final boolean enabled;

    public ShelfAddTask(NovelAddToBookShelfView owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The book is set before the guide dialog is requested.
        if (!enabled) {
            owner
                    .setBook(NovelAddToBookShelfView.getBook(owner));

            ShelfGuideDialogs.showShelfGuide(true, "novel", null, null, null, null);
        }
    }

}
