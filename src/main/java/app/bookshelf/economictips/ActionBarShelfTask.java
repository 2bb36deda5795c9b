/*
 * When built with enabled false, the task re-applies the action bar view's current book through
 * setBook and then shows the shelf guide for the "novel" source. When built with enabled true, it
 * does nothing.
 */
package app.bookshelf.economictips;

import app.novel.ad.view.tracking.event.ShelfGuideDialogs;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;

public class ActionBarShelfTask implements Runnable {

    public final NovelAddToBookShelfActionBarView owner;
    public final boolean enabled;

    public ActionBarShelfTask(NovelAddToBookShelfActionBarView owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // The book is set before the guide dialog is requested, so the view is updated first.
        if (!enabled) {
            owner
                    .setBook(NovelAddToBookShelfActionBarView.getBook(owner));

            ShelfGuideDialogs.showShelfGuide(true, "novel", null, null, null, null);
        }
    }

}
