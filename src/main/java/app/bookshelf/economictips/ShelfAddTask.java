package app.bookshelf.economictips;

import app.novel.ad.view.tracking.event.ShelfGuideDialogs;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfView$1;

public class ShelfAddTask implements Runnable {

    public final NovelAddToBookShelfView$1 owner;
    public final boolean enabled;

    public ShelfAddTask(NovelAddToBookShelfView$1 owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Acts only when enabled is false: the view re-sets its own book, then the shelf guide is
        // shown. Otherwise this does nothing.
        if (!enabled) {
            owner.this$0
                    .setBook(NovelAddToBookShelfView.getBook(owner.this$0));

            ShelfGuideDialogs.showShelfGuide(true, "novel", null, null, null, null);
        }
    }

}
