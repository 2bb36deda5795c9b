/*
 * Refreshes the given menu manager and then the auto-scroll menu of whichever menu ReaderBridge
 * reports as current. It does nothing when no target was given.
 */
package app.reader.page;

import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderMenuManager;

public final class MenuRefreshRunnable implements Runnable {
    public final ReaderMenuManager target;

    public MenuRefreshRunnable(ReaderMenuManager menuManager) {
        this.target = menuManager;
    }


    @Override
    public void run() {
        if (this.target != null) {
            this.target.refreshMenu();
            // The current menu can be a different object from the target, so its auto-scroll state
            // is refreshed separately and only when both exist.
            ReaderMenuManager currenReaderMenuManager = ReaderBridge.getCurrentMenu();
            if (currenReaderMenuManager != null && currenReaderMenuManager.autoScrollMenu != null) {
                currenReaderMenuManager.autoScrollMenu.refreshState();
            }
        }
    }

}
