package app.bookshelf.economictips;

import app.novel.ad.view.tracking.event.ShelfGuideDialogs;

import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView;
import com.baidu.searchbox.novel.reader.widget.NovelAddToBookShelfActionBarView$1;

public class ActionBarShelfTask implements Runnable {

    public final NovelAddToBookShelfActionBarView$1 owner;
    public final boolean enabled;

    public ActionBarShelfTask(NovelAddToBookShelfActionBarView$1 owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // Acts only when enabled is false: the action bar view re-sets its own book, then the
        // shelf guide is shown. Otherwise nothing happens.
        if (!enabled) {
            owner.this$0
                    .setBook(NovelAddToBookShelfActionBarView.getBook(owner.this$0));

            ShelfGuideDialogs.showShelfGuide(true, "novel", null, null, null, null);
        }
    }

}
