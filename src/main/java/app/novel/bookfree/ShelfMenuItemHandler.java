/*
 * Handles clicks on the shelf's more-menu entries for its owning pop-up menu, choosing the action
 * by the item's action ordinal. The layout switches write the shelf mode to the
 * NOVEL_SP_BOOK_SHELF preferences, post a NovelStatsCollector and report the choice. The other
 * entries add a desktop entry, post a NovelRecommendImpl, create a group or open read history.
 * Each entry reports a shelf_more click stat, and the pop-up is closed afterwards.
 */
package app.novel.bookfree;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import app.novel.reader.NovelAdHelper;
import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.ads.AdStateHolder;
import app.novel.util.NovelUtils;
import app.novel.ad.AdHelper;
import app.novel.detail.entry.NovelRecommendImpl;
import app.novel.detail.entry.NovelStatsCollector;
import app.novel.shelf.ShelfHelper;
import app.tts.config.PrefsManager;

public class ShelfMenuItemHandler implements ShelfActionListener {

    public final ShelfPopMenu owner;

    public ShelfMenuItemHandler(ShelfPopMenu menu) {
        owner = menu;
    }

    @Override
    public void onMenuItemClick(ShelfItemData item) {
        // Cases follow ShelfMenuAction's declaration order, so reordering its constants changes
        // which branch runs; an ordinal outside 0 to 5 does nothing but close the menu.
        switch (item.actionType.ordinal()) {
            case 2:
                AdStateHolder.INSTANCE.onMenuAction();
                PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 2); //切换列表
                AdHelper.post(new NovelStatsCollector());
                NovelStatsReporter.reportShelfEvent("click", "list");
                AdHelper.reportStat(NovelHomeActivity.statSource, "click", "shelf_more", "list", null, null, null);
                break;
            case 1:
                AdStateHolder.INSTANCE.onMenuAction();
                PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").putInt("key_book_shelf_mode", 1); //切换宫格
                // Only the grid branch records that grid mode has been used.
                PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").putBoolean("key_book_shelf_grid_mode_used", true);
                AdHelper.post(new NovelStatsCollector());
                NovelStatsReporter.reportShelfEvent("click", "sudoku");
                AdHelper.reportStat(NovelHomeActivity.statSource, "click", "shelf_more", "sudoku", null, null, null);
                break;
            case 3:
                // The only branch that skips AdStateHolder.onMenuAction.
                NovelAdHelper.addToDesktop(owner.context); //添加到首页
                AdHelper.reportStat(NovelHomeActivity.statSource, "click", "shelf_more", "addtohome", null, null, null);
                break;
            case 0:
                AdStateHolder.INSTANCE.onMenuAction();
                AdHelper.post(new NovelRecommendImpl());
                NovelStatsReporter.reportShelfEvent("click", "edit");
                AdHelper.reportStat(NovelHomeActivity.statSource, "click", "shelf_more", "shelf_edit", null, null, null);
                break;
            case 4:
                AdStateHolder.INSTANCE.onMenuAction();
                ShelfHelper.createGroup(owner.context, 0);
                AdHelper.reportStat(NovelHomeActivity.statSource, "click", "shelf_more", "new_group", null, null, null);
                break;
            case 5:
                AdStateHolder.INSTANCE.onMenuAction();
                NovelUtils.openReadHistory(owner.context); //从书架进历史
                AdHelper.reportStat(NovelHomeActivity.statSource, "click", "shelf_more", "history", null, null, null);
                break;
        }
        // Runs after every branch, and also after an unmatched ordinal, so the menu always closes;
        // owner.menu and its popupWindow must be set by then.
        owner.menu.popupWindow.dismiss();
    }

}
