/*
 * Callback that hides the bookshelf's cloud-sync guide when a PageStateEvent arrives. Without a
 * bound tab it asks TabManager for the current shelf tab and hides that tab's guide, or does
 * nothing if there is none. With a bound tab it acts only while
 * NovelBookShelfTab.isShelfForeground is set.
 */
package app.novel.bookshelf.listeners;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.image.cache2.AdRewardSession;
import app.novel.tab.TabManager;

public final class PageStateListener implements AdRewardSession.RequestCallback {
   public final NovelBookShelfTab tab;

   public PageStateListener(NovelBookShelfTab tab) {
      this.tab = tab;
   }

   @Override
   public void onEvent(Object event) {
      PageStateEvent messageEvent = (PageStateEvent)event;
      if (tab == null) {
         NovelBookShelfTab curtab = TabManager.getInstance().getBookShelfTab();
         if (curtab != null) {
            curtab.hideCloudSyncGuide();
         }
      } else if (NovelBookShelfTab.isShelfForeground) {
         tab.hideCloudSyncGuide();
      }
   }
}
