/*
 * Runnable that enables the web tab held by its CommonWebTabRunner owner by calling setTabEnabled
 * with true; it never disables the tab.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

/** Enables the common web tab. */
public class ShelfTabEnableTask implements Runnable {

    public final CommonWebTabRunner owner;

    public ShelfTabEnableTask(CommonWebTabRunner runner) {
        this.owner = runner;
    }

    @Override
    public void run() {
        NovelCommonWebTab.setTabEnabled(this.owner.webTab, true);
    }
}
