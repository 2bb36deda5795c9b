/*
 * Runnable that marks the tab's pay-menu popup as shown, and does nothing when getPayMenuPopup
 * returns null.
 */
package app.novel.bookshelf.tasks;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

public class PayMenuPopup implements Runnable {
   public final NovelBookShelfTab tab;

   public PayMenuPopup(NovelBookShelfTab tab) {
      this.tab = tab;
   }

   @Override
   public void run() {
      if (NovelBookShelfTab.getPayMenuPopup(tab) != null) {
         NovelBookShelfTab.getPayMenuPopup(tab).setShown(true);
      }
   }
}
