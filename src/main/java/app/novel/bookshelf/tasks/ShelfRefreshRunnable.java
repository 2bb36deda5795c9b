/*
 * When run, flags the read-flow manager as needing a refresh; the tab passed to the constructor is
 * ignored.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.readflow.ReadFlowManager;

public class ShelfRefreshRunnable implements Runnable {
    public ShelfRefreshRunnable(NovelBookShelfTab tab) {

    }

    @Override
    public void run() {
        ReadFlowManager.getInstance().setRefreshRequired(true);
    }
}
