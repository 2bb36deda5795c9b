/*
 * Runnable that marks its common web tab visible on each run by passing true to the tab's static
 * setTabVisible.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

public class WebTabShowRunner implements Runnable {
    public final NovelCommonWebTab webTab;

    public WebTabShowRunner(NovelCommonWebTab novelCommonWebTab) {
        this.webTab = novelCommonWebTab;
    }

    @Override // java.lang.Runnable
    public void run() {
        NovelCommonWebTab.setTabVisible(this.webTab, true);
    }
}
