/*
 * Runnable that updates the shelf view in place when NovelActivityUtils reports the activity
 * running. Otherwise it refreshes the shelf and then runs cloudSyncLayout with false and null.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.utils.NovelActivityUtils;

/** Refreshes the book shelf. */
public class ShelfRefreshTask implements Runnable {

    public final NovelBookShelfTab bookShelfTab;

    public ShelfRefreshTask(NovelBookShelfTab owner) {
        this.bookShelfTab = owner;
    }

    @Override
    public void run() {
        NovelBookShelfTab.getTabContext(this.bookShelfTab);
        if (NovelActivityUtils.isActivityRunning()) {
            NovelBookShelfTab.updateShelfView(this.bookShelfTab);
        } else {
            NovelBookShelfTab.refreshShelf(this.bookShelfTab);
            NovelBookShelfTab.cloudSyncLayout(this.bookShelfTab, false, null);
        }
    }
}
