/*
 * Runnable that, when run, posts a ShelfTabEnableTask built from this runner and hence its webTab
 * field.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelCommonWebTab;

import app.novel.ad.view.tracking.event.TrackingEvents;

public class CommonWebTabRunner implements Runnable {
    public final NovelCommonWebTab webTab;

    public CommonWebTabRunner(NovelCommonWebTab novelCommonWebTab) {
        this.webTab = novelCommonWebTab;
    }

    @Override // java.lang.Runnable
    public void run() {
        TrackingEvents.post(new ShelfTabEnableTask(this));
    }
}
