/*
 * Long-press handler that sets the static ChangePageMenuView.longPressed flag, which all instances
 * share, and posts its runnable on the menu's repeat handler. With no handler, only the flag
 * changes.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChangePageMenuView;

public class ChangePageLongClickListener implements View.OnLongClickListener {
    public final ChangePageMenuView menuView;
    public final Runnable runnable;

    public ChangePageLongClickListener(ChangePageMenuView menuView2, Runnable runnable2) {
        menuView = menuView2;
        runnable = runnable2;
    }

    @Override
    public boolean onLongClick(View v) {
        ChangePageMenuView.longPressed = true;
        if (ChangePageMenuView.getRepeatHandler(menuView) != null) {
            ChangePageMenuView.getRepeatHandler(menuView).post(runnable);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
