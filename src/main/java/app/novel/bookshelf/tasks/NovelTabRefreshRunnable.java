/*
 * Holds a TabManager and a tab and, when run, calls refreshTab on that manager for that tab;
 * nothing happens at construction.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelTab;

public class NovelTabRefreshRunnable implements Runnable {
    public final app.novel.tab.TabManager holder;
    public final NovelTab tab;

    public NovelTabRefreshRunnable(app.novel.tab.TabManager holder, NovelTab tab) {
        this.holder = holder;
        this.tab = tab;
    }

    @Override
    public void run() {
        holder.refreshTab(tab);
    }
}
