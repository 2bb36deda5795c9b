/*
 * On click, removes the overlay view from the menu's container and hides the menu. This undoes the
 * insertion that AddViewAnimationListener makes into the same container.
 */
package app.reader.litereader.callback.menu;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class RemoveViewClickListener implements View.OnClickListener{
    public final NADefaultMenuView menuView;

    public RemoveViewClickListener(NADefaultMenuView nADefaultMenuView) {
        this.menuView = nADefaultMenuView;
    }

    @Override
    public void onClick(View v) {
        NADefaultMenuView.getContainer(this.menuView).removeView(NADefaultMenuView.getOverlayView(this.menuView));
        this.menuView.hideMenu();
    }
}
