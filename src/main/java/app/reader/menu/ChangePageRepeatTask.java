/*
 * Self-repeating page step. Each run first reposts itself on the repeat handler after
 * getRepeatInterval milliseconds, then calls repeatStep, so it keeps going until it is removed
 * from that handler.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageRepeatTask implements Runnable {
    public final ChangePageMenuView menuView;

    public ChangePageRepeatTask(ChangePageMenuView menuView2) {
        menuView = menuView2;
    }

    @Override
    public void run() {
        ChangePageMenuView.getRepeatHandler(menuView).postDelayed(this, ChangePageMenuView.getRepeatInterval(menuView));
        menuView.repeatStep();
    }
}
