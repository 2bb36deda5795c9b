/*
 * Runnable that, when run, calls the page-change menu view's startRepeat, so the call can be
 * posted to a handler.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageRunnable implements Runnable {
    public final ChangePageMenuView menuView;

    @Override
    public void run() {
        menuView.startRepeat();
    }

    public ChangePageRunnable(ChangePageMenuView menuView) {
        this.menuView = menuView;
    }
}
