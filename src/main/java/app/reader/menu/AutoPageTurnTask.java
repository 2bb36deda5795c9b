/*
 * Turns pages automatically: each run reposts itself on the menu's handler, delayed by the menu's
 * turn interval, and then turns to the next page.
 */
package app.reader.menu;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class AutoPageTurnTask implements Runnable {

    public final ChangePageMenuView pageMenu;

    public AutoPageTurnTask(ChangePageMenuView menu) {
        pageMenu = menu;
    }

    @Override
    public void run() {
        ChangePageMenuView.accessHandler(pageMenu)
                .postDelayed(this, ChangePageMenuView.getTurnInterval(pageMenu));
        pageMenu.turnNextPage();
    }
}
