/*
 * Deferred task that turns the main menu's listen hint off when it runs, and does nothing if the
 * menu has closed by then.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.MainMenuView;

public class MainMenuHideTask implements Runnable {
    public final MainMenuView view;

    public MainMenuHideTask(MainMenuView view2) {
        this.view = view2;
    }

    @Override
    public void run() {
        // Passes false, and only while isShowing() reports true.
        if (this.view.isShowing()) {
            MainMenuView.setListenHintShown(this.view, false);
        }
    }
}
