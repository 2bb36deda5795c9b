package app.reader.litereader.callback.menu;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

/**
 * Jumps the list to row 0 when the selected position falls in the first half of the visible rows, else scrolls
 * the selected row to the middle of them.
 */
public class ScrollToSelectionRunnable implements Runnable{
    public final NADefaultMenuView menuView;

    public ScrollToSelectionRunnable(NADefaultMenuView menuView) {
        this.menuView = menuView;
    }

    @Override
    public void run() {
        int visibleItemCount = NADefaultMenuView.getListView(this.menuView).getChildCount();
        // With 10 visible children, positions 0 to 4 reset to row 0. With no children, no
        // non-negative position qualifies.
        if (NADefaultMenuView.getSelectedPosition(this.menuView) < visibleItemCount / 2) {
            NADefaultMenuView.setListSelection(this.menuView, 0);
            return;
        }
        // Otherwise the selected row is put in the middle of the visible rows (the selected position is its
        // row in the list as shown, in either order).
        NADefaultMenuView.setListSelection(this.menuView,
                NADefaultMenuView.getSelectedPosition(this.menuView) - visibleItemCount / 2);
    }
}
