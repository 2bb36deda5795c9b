/*
 * Dismisses every DanmuGuideManager guide when run; the MainMenuView constructor argument is not
 * stored.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.guide.DanmuGuideManager;

public class MainMenuRefreshRunnable implements Runnable {
    public MainMenuRefreshRunnable(MainMenuView mainMenuView) {
    }

    @Override
    public void run() {
        DanmuGuideManager.getInstance().dismissAllGuides();
    }
}
