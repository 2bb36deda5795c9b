package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

/**
 * Starts (again) the shelf's follow-up of its running downloads.
 */
public class TabUpdateTask implements Runnable {
    public final NovelBookShelfTab tab;

    public TabUpdateTask(NovelBookShelfTab tab) {
        this.tab = tab;
    }

    @Override
    public void run() {
        tab.startUpdateThread();
    }
}
