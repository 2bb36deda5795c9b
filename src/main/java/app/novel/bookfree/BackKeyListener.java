package app.novel.bookfree;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {

    public final ShelfEditMenu owner;

    public BackKeyListener(ShelfEditMenu shelfEditMenu) {
        this.owner = shelfEditMenu;
    }

    // Dismisses the menu when BACK (4) or MENU (82) is released.
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 1 is ACTION_UP. The key-down is not consumed, so only the release dismisses the
        // menu.
        if (event.getAction() != 1 || (keyCode != 4 && keyCode != 82)) {
            return false;
        }
        this.owner.popupWindow.dismiss();
        return true;
    }
}
