/*
 * Maps the state code in an IntValueHolder to a shelf-tab action: 0 shows the empty state, 1 loads
 * shelf update data, and 2 calls runOnShelfThread. Any other code, or a null tab, does nothing.
 * Unlike the other listeners, it does not fall back to the TabManager tab.
 */
package app.novel.bookshelf.listeners;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import app.image.cache2.AdRewardSession;
import app.novel.bookshelf.tasks.IntValueHolder;

public final class TabStateListener implements AdRewardSession.RequestCallback {
   public final NovelBookShelfTab tab;

   public TabStateListener(NovelBookShelfTab tab) {
      this.tab = tab;
   }

   @Override
   public void onEvent(Object event) {
      int state = ((IntValueHolder)event).value;
      switch(state) {
      case 0:
      {
         if (tab != null) {
            tab.showEmptyState();
         }
         break;
      }
      case 1:
      {
         if (tab != null) {
            tab.loadShelfUpdateData2();
         }
         break;
      }
      case 2:
      {
         if (tab != null) {
            tab.runOnShelfThread();
         }
         break;
      }}

   }
}
