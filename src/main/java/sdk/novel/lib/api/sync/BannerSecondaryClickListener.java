package sdk.novel.lib.api.sync;

import app.tips.hint.booklist.BookListLoader;
import app.tips.hint.booklist.BookListRefresher;
import app.tips.hint.booklist.NovelMediaHelper;
import app.tips.hint.booklist.ShelfTask;
import bridge.impl.NovelSdk;

/** Book lists for the host's widgets: the shelf's books (the type asked for picks no other list here). */
public class BannerSecondaryClickListener {

    public static void fetch(int type, BookListLoader loader) {
        NovelMediaHelper.loadShelfAndNotify(NovelSdk.getContext(), new ShelfTask(loader.listCallback), 0);
    }

    public static void fetch(int type, BookListRefresher refresher) {
        NovelMediaHelper.loadShelfAndNotify(NovelSdk.getContext(), new ShelfTask(refresher.listCallback), 0);
    }
}
