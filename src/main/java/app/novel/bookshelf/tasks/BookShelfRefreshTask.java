/*
 * Runnable that reloads shelf contents. When the shelf manager reports the shelf available, it
 * reads the shelf items using the tab's context and posts a ShelfReloadTask carrying this runner
 * and those items.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.List;

import app.novel.ad.view.tracking.event.TrackingEvents;
import app.novel.bookfree.BookShelfManager;
import app.discovery.novel.listener.NovelBookShelfItemInfo;

public class BookShelfRefreshTask implements Runnable {
    public final NovelBookShelfTab bookShelfTab;

    public BookShelfRefreshTask(NovelBookShelfTab novelBookShelfTab) {
        this.bookShelfTab = novelBookShelfTab;
    }

    @Override // java.lang.Runnable
    public void run() {
        // If the shelf is unavailable, nothing is read or posted.
        if (!BookShelfManager.getInstance().isShelfAvailable()) {
            return;
        }
        List<NovelBookShelfItemInfo> shelfItems = BookShelfManager.getInstance().getShelfItems(this.bookShelfTab.getAppContext());
        TrackingEvents.post(new ShelfReloadTask(this, shelfItems));
    }
}
