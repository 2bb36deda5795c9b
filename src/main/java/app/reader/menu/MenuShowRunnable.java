/*
 * Finishes showing the main menu. If the fade view exists, it is made fully opaque and the toggle
 * view is re-enabled. The menu's shown callback runs in every case.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MenuShowRunnable implements Runnable {
    public final MainMenuView menuView;

    public MenuShowRunnable(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (MainMenuView.getFadeView(menuView) != null) {
            MainMenuView.getFadeView(menuView).setAlpha(1.0f);
            MainMenuView.getToggleView(menuView).setEnabled(true);
        }
        MainMenuView.onMenuShown(menuView);
    }
}
