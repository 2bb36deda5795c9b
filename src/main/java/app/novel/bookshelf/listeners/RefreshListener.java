/*
 * Callback that refreshes the bookshelf when a BaseTabEvent arrives. An unbound listener (null
 * tab) refreshes the shelf tab TabManager currently holds, or does nothing if there is none. A
 * bound listener refreshes its own tab only while the shelf is in the foreground.
 */
package app.novel.bookshelf.listeners;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.image.cache2.AdRewardSession;
import app.novel.tab.TabManager;

public final class RefreshListener implements AdRewardSession.RequestCallback {
   public final NovelBookShelfTab tab;

   public RefreshListener(NovelBookShelfTab tab) {
      this.tab = tab;
   }

   @Override
   public void onEvent(Object event) {
      BaseTabEvent messageEvent = (BaseTabEvent)event;
      if (tab == null) {
         NovelBookShelfTab curtab = TabManager.getInstance().getBookShelfTab();
         if (curtab != null) {
            curtab.refreshShelf();
         }
      } else if (NovelBookShelfTab.isShelfForeground) {
         tab.refreshShelf();
      }
   }
}
