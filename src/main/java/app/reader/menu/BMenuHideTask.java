/*
 * Runnable that hides the given menu view at once, through BMenuView's static hideNow, whenever it
 * is posted or run.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.BMenuView;

public class BMenuHideTask implements Runnable {
    public final BMenuView menuView;

    public BMenuHideTask(BMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        BMenuView.hideNow(menuView);
    }
}
