/*
 * Runnable that refreshes the ReaderMenuManager's main menu when run. It acts only if the menu
 * exists and is a MainMenuView; any other menu view is left untouched.
 */
package app.reader.ui;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.menu.ReaderMenuManager;

public class MenuRefreshTask implements Runnable {
    public final ReaderMenuManager holder;

    public MenuRefreshTask(Object adData, ReaderMenuManager readerMenuManager) {
        this.holder = readerMenuManager;
    }

    @Override
    public void run() {
        BMenuView menuView = holder.mainMenu;
        if (menuView != null && menuView instanceof MainMenuView) {
            ((MainMenuView) menuView).refreshContent();
        }
    }
}
