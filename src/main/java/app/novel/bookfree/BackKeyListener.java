package app.novel.bookfree;

import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements View.OnKeyListener {

    public final ShelfEditMenu owner;

    public BackKeyListener(ShelfEditMenu shelfEditMenu) {
        this.owner = shelfEditMenu;
    }

    // Dismisses the menu when BACK or MENU is released.
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // The key-down is not consumed, so only the release dismisses the menu.
        if (event.getAction() != KeyEvent.ACTION_UP || (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_MENU)) {
            return false;
        }
        this.owner.popupWindow.dismiss();
        return true;
    }
}
