/*
 * Handles a tap on a shelf edit menu item. It hides the item's red-dot badge and saves a
 * per-action flag in the "novel_one_time_flags" preferences so the dot counts as seen. It then
 * passes the item to the menu's listener, if one is set, and closes the popup.
 */
package app.novel.bookfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import app.novel.ad.AnimUtils;

import com.baidu.searchbox.novel.common.ui.bdview.customs.view.BadgeView;
import com.example.novelaarmerge.R;

public class MenuRedPointClickListener implements View.OnClickListener {

    public final ShelfEditMenu menu;
    public final ShelfItemData item;

    public MenuRedPointClickListener(ShelfEditMenu menu, ShelfItemData item) {
        this.menu = menu;
        this.item = item;
    }


    @Override
    public void onClick(View v) {
        BadgeView redPoint = (BadgeView) v.findViewById(R.id.novel_menu_item_red_point);
        if (redPoint != null) {
            redPoint.hide();
        }
        // The key is specific to each action type; an actionType printing as "DELETE" gives
        // "shelf_menu_item_red_point_clicked_DELETE".
        String key = "shelf_menu_item_red_point_clicked_" + item.actionType.toString();
        SharedPreferences sp = bridge.impl.NovelSdk.getAppContext().getSharedPreferences("novel_one_time_flags", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, true);
        // apply writes to disk asynchronously, so the click is not held up by storage.
        editor.apply();
        if (menu.listener != null) {
            menu.listener.onMenuItemClick(item);
        }
        // The popup is dismissed even when no listener is registered.
        menu.popupWindow.dismiss();
    }
}
