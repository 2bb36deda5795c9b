/*
 * Runnable that asks the manager's main menu to refresh its theme and content, and does nothing
 * when the manager or menu is null or the menu is not a MainMenuView.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public final class MenuRefreshTask implements Runnable {
   public final ReaderMenuManager controller;

   public MenuRefreshTask(ReaderMenuManager manager) {
      this.controller = manager;
   }

   @Override
   public void run() {
      if (this.controller != null && this.controller.mainMenu != null && this.controller.mainMenu instanceof MainMenuView) {
         ((MainMenuView)this.controller.mainMenu).refreshThemeAndContent();
      }

   }
}
