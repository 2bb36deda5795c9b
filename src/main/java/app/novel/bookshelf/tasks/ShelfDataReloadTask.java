/*
 * Runnable that refreshes the shelf of the callback's tab. It is rate-limited through the static
 * NovelBookShelfTab.lastLoadTime, which every instance shares.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.novel.model.WelfareInfo;
import app.novel.ad.AdHolder;

public class ShelfDataReloadTask implements Runnable {
   public final BookShelfDataJsonCallback callback;
   public final WelfareInfo dataSource;

   public ShelfDataReloadTask(BookShelfDataJsonCallback callback, WelfareInfo dataSource) {
      this.callback = callback;
      this.dataSource = dataSource;
   }

   @Override
   public void run() {
      // A reload within 3 seconds of the previous one is skipped and clears the timestamp
      if (System.currentTimeMillis() - NovelBookShelfTab.lastLoadTime < 3000L) {
         NovelBookShelfTab.lastLoadTime = 0L;
      } else {
         // The time is stored before the refresh. For example, a run at t=0 refreshes, and a run
         // at t=1000 ms only resets the stamp to 0, so a run at t=1500 ms refreshes again.
         NovelBookShelfTab.lastLoadTime = System.currentTimeMillis();
         NovelBookShelfTab.refreshShelf(callback.tab);
      }
   }
}
