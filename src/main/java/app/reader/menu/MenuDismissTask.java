/*
 * Runnable that acts only when the manager and its main menu exist. It closes the listen hint if
 * that menu is a MainMenuView, then asks the host controller's voice play manager to resume after
 * the menu.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.reader.ui.ReadingController;
import reader.listener.ReaderHost;

public final class MenuDismissTask implements Runnable {
    public final ReaderMenuManager holder;

    public MenuDismissTask(ReaderMenuManager manager) {
        this.holder = manager;
    }

    @Override
    public void run() {
        if (this.holder != null && this.holder.mainMenu != null) {
            if (this.holder.mainMenu instanceof MainMenuView) {
                ((MainMenuView) this.holder.mainMenu).closeListenHint();
            }
            // ReaderHost.instance must be null or a ReadingController for this cast; a null simply
            // skips the resume.
            ReadingController controller = (ReadingController) ReaderHost.instance;
            if (controller != null && controller.voicePlayManager != null) {
                controller.voicePlayManager.resumeAfterMenu();
            }
        }
    }
}
