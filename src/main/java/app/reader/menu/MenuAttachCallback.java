/*
 * When a menu hides, promotes the pending sub-menu, if there is one, to the current menu and
 * refreshes the speech menu; with no sub-menu it does nothing.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class MenuAttachCallback implements BMenuView.Callback {
    public final ReaderMenuManager menuManager;

    public MenuAttachCallback(ReaderMenuManager manager) {
        this.menuManager = manager;
    }

    @Override
    public void onMenuHide() {
        if (menuManager.currentSubMenu != null) {
            menuManager.currentMenu = menuManager.currentSubMenu;
            menuManager.updateSpeechMenu();
        }
    }
}
