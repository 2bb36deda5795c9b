/*
 * Syncs the main menu's mode switch with the current theme, selecting position 0 for the Day theme
 * and 1 for any other theme. Does nothing if the switch is absent.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.MainMenuView;

public class NightModeRunnable implements Runnable {
    public final MainMenuView menuView;

    public NightModeRunnable(MainMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        if (MainMenuView.getModeSwitch(menuView) != null) {
            MainMenuView.getModeSwitch(menuView).setSelection(menuView.getThemeMode() == BMenuView.Theme.Day ? 0 : 1);
        }
    }
}
