/*
 * Builds and shows the bookshelf pop-up menu. A process-wide singleton keeps the context and
 * creates a fresh ShelfEditMenu on every show call. It fills the menu from buildMenuItems and
 * wires a ShelfMenuItemHandler that holds this instance. Which items appear depends on whether the
 * shelf is empty, on whether grid mode was ever used or the recommend config enables it, and on
 * the shelf mode stored in shared preferences.
 */
package app.novel.bookfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.model.WelfareInfo;
import app.toast.ui.ToastHelper;

public class ShelfPopMenu {
    public ShelfEditMenu menu;
    public Context context;
    public static volatile ShelfPopMenu instance;
    /**
     * Double-checked locking on the volatile field creates one instance. The context from the
     * first call is kept, and contexts passed later are ignored.
     */
    public static ShelfPopMenu getInstance(Context context) {
        if (instance == null) {
            synchronized ( ShelfPopMenu.class) {
                if (instance == null) {
                    instance = new  ShelfPopMenu(context);
                }
            }
        }
        return instance;
    }

    public ShelfPopMenu(Context context) {
        this.context = context;
    }
    public void show(View anchorView,int x, int y) {
        Context context = this.context;
        // An empty shelf (an item count of zero or less) means no edit entry is offered.
        boolean shouldInit = BookShelfManager.getInstance().getItemCount() <= 0;
        menu = new ShelfEditMenu(anchorView);
        List<ShelfItemData> list = buildMenuItems(shouldInit);
        // With no items, the menu created above is left unfilled and a toast is shown. No stats
        // are reported in that case.
        if(list.size() == 0) {
            ToastHelper.makeText(context,context.getResources().getString(R.string.novel_add_book_toshelf_tip))
                    .show(false);
            return;
        }
        menu.menuItems = list;
        menu.listener = new ShelfMenuItemHandler(this);
        menu.showAt(x, y);
        NovelStatsReporter.reportShelfEvent("click", "popmenu");
        NovelStatsReporter.reportShelfEvent("show", "edit");
    }

    public final List<ShelfItemData> buildMenuItems(boolean shouldInit) {
        Context context = this.context;
        BookShelfManager shelfManager = BookShelfManager.getInstance();
        // index increases only when an item is added, so positions run 0, 1, 2 in insertion order.
        // For example, an empty shelf in grid mode gets the list-mode item at 0 and history at 1.
        int index = 0;
        List<ShelfItemData> dataList = new ArrayList<>();

        if (!shouldInit) {
            // 编辑
            String editTitle = context.getString(R.string.novel_shelf_pop_menu_edit);
            ShelfItemData itemData = new ShelfItemData(context, ShelfMenuConstants.POP_MENU_EDIT, editTitle, index++);
            itemData.setDrawableRes(R.drawable.novel_shelf_pop_menu_edit);
            dataList.add(itemData);
        }
        WelfareInfo welfareInfo = shelfManager.loadRecommendConfig(context);
        SharedPreferences sp = app.tts.config.PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").sharedPreferences;
        // Null preferences are treated as grid mode never having been used.
        boolean gridModeUsed = sp == null ? false : sp.getBoolean("key_book_shelf_grid_mode_used", false);
        // && binds tighter than ||, so either grid mode was used before or the welfare config
        // exists with a non-zero hasShelfSquare.
        if (gridModeUsed || welfareInfo != null && welfareInfo.hasShelfSquare != 0) {
            sp = app.tts.config.PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").sharedPreferences;
            // The mode defaults to 2 when the key is missing or the preferences are null, and only
            // 1 counts as grid. The menu then offers the other mode.
            boolean isGridMode =  (sp != null ? sp.getInt("key_book_shelf_mode", 2) : 2) == 1;
            if (!isGridMode) {
                // 宫格模式
                String gridTitle = context.getString(R.string.novel_shelf_pop_menu_grid_mode);
                ShelfItemData itemData = new ShelfItemData(context, ShelfMenuConstants.POP_MENU_GRID_MODE, gridTitle, index++);
                itemData.checked = true;
                itemData.setDrawableRes(R.drawable.novel_shelf_pop_menu_grid_mode);
                dataList.add(itemData);

            } else {
                // 列表模式
                String listTitle = context.getString(R.string.novel_shelf_pop_menu_list_mode);
                ShelfItemData itemData = new ShelfItemData(context, ShelfMenuConstants.POP_MENU_LIST_MODE, listTitle, index++);
                itemData.checked = false;
                itemData.setDrawableRes(R.drawable.novel_shelf_pop_menu_list_mode);
                dataList.add(itemData);
            }
        }
        // 阅读记录
        String historyTitle = context.getString(R.string.novel_shelf_pop_menu_read_history);
        ShelfItemData itemData = new ShelfItemData(context, ShelfMenuConstants.POP_MENU_READ_HISTORY, historyTitle, index++);
        itemData.checked = false;
        itemData.setDrawableRes(R.drawable.novel_shelf_pop_menu_read_history);
        dataList.add(itemData);

        return dataList;
    }


    /** The menu was shown (its red dots are then read as seen). */
    public boolean shown;

    public void setShown(boolean shown) {
        this.shown = shown;
    }
}
