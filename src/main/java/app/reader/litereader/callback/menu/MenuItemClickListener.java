/*
 * Handles a tap on a menu list item. Without network it only shows an error toast and leaves the
 * menu open. Otherwise it reports the tapped item's index to the item-selected listener, if one is
 * set, and then hides the menu.
 */
package app.reader.litereader.callback.menu;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

import app.reader.litereader.callback.MenuActionListener;
import app.reader.menu.ReaderBridge;
import app.image.ImageUtils2;

public class MenuItemClickListener implements AdapterView.OnItemClickListener{
    public final NADefaultMenuView menuView;

    public MenuItemClickListener(NADefaultMenuView nADefaultMenuView) {
        this.menuView = nADefaultMenuView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!ImageUtils2.isNetworkAvailable(NADefaultMenuView.getReaderContext(this.menuView))) {
            ReaderBridge.showWifiErrorToast(NADefaultMenuView.getReaderContext(this.menuView));
            return;
        }
        if (this.menuView.itemSelectedListener != null) {
            // In descending order the shown position is mirrored: with 5 items, position 0 maps to
            // index 4 and position 4 maps to index 0.
            if (NADefaultMenuView.isAscendingOrder(this.menuView)) {
                ((MenuActionListener) this.menuView.itemSelectedListener).onItemSelected(position);
            } else {
                // Items are shown in reverse order, so map the position back.
                ((MenuActionListener) this.menuView.itemSelectedListener).onItemSelected((NADefaultMenuView.getItemCount(this.menuView) - 1) - position);
            }
        }
        this.menuView.hideMenu();
    }
}
