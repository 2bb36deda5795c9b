/*
 * Runnable that applies a new item list to the book shelf reached through its BookShelfRefreshTask
 * owner. It first restores the stored shelf mode. When the shelf has an adapter, it replaces the
 * items, refreshes the item adapter and notifies the list, and shows or hides the defaultSelectGid
 * view by whether any items remain on display. It then calls markRemoved on AdStateHolder.
 * onShelfReloaded runs last whether or not an adapter exists.
 */
package app.novel.bookshelf.tasks;

import android.content.SharedPreferences;
import android.view.View;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import java.util.List;

import app.novel.ads.AdStateHolder;
import app.novel.shelf.group.ShelfGroupItemBase;
import app.tts.config.PrefsManager;
import app.shelf.adapter.ShelfAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;

/** Reload shelf items and adapter state. */
public class ShelfReloadTask implements Runnable {

    public final BookShelfRefreshTask refreshTask;

    /**
     * Raw list handed unchanged to the shelf adapter's setItems.
     */
    public final List items;

    public ShelfReloadTask(BookShelfRefreshTask owner, List items) {
        this.refreshTask = owner;
        this.items = items;
    }

    @Override
    public void run() {
        // The mode defaults to 2 when the preferences object or the key is missing.
        int tab = 2;
        SharedPreferences sharedPreferences = PrefsManager.PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF").preferences;
        if (sharedPreferences != null) {
            tab = sharedPreferences.getInt("key_book_shelf_mode", 2);
        }
        NovelBookShelfTab.setShelfMode(this.refreshTask.bookShelfTab, tab);
        if (NovelBookShelfTab.getShelfAdapter(this.refreshTask.bookShelfTab) != null) {
            NovelBookShelfTab.getShelfAdapter(this.refreshTask.bookShelfTab).setItems(this.items);
            // This runs after setItems and before displayItems is read, so the visibility check
            // sees the state after the refresh.
            notifyAdapterDataChanged();
            if (NovelBookShelfTab.defaultSelectGid(this.refreshTask.bookShelfTab) != null) {
                ShelfItemAdapter itemAdapter = NovelBookShelfTab
                        .getShelfAdapter(this.refreshTask.bookShelfTab).itemAdapter;
                List<ShelfGroupItemBase> datas = (itemAdapter != null) ? itemAdapter.displayItems : null;

                // A null item adapter, a null display list or an empty one all give INVISIBLE,
                // which keeps the view's layout space. For example, zero displayed items gives
                // INVISIBLE and one gives VISIBLE.
                if (datas == null || datas.isEmpty()) {
                    NovelBookShelfTab.defaultSelectGid(this.refreshTask.bookShelfTab)
                            .setVisibility(View.INVISIBLE);
                } else {
                    NovelBookShelfTab.defaultSelectGid(this.refreshTask.bookShelfTab)
                            .setVisibility(View.VISIBLE);
                }
            }
            AdStateHolder.INSTANCE.markRemoved();
        }
        NovelBookShelfTab.onShelfReloaded(this.refreshTask.bookShelfTab);
        NovelBookShelfTab.isShelfForeground(this.refreshTask.bookShelfTab);
    }

    /**
     * Only called after run has checked getShelfAdapter for null. itemAdapter may still be null,
     * in which case only notifyDataSetChanged runs.
     */
    private void notifyAdapterDataChanged() {
        ShelfAdapter adapter = NovelBookShelfTab.getShelfAdapter(this.refreshTask.bookShelfTab);
        ShelfItemAdapter shelfItemAdapter = adapter.itemAdapter;
        if (shelfItemAdapter != null) {
            shelfItemAdapter.refreshData(true, true);
        }
        adapter.notifyDataSetChanged();
    }
}
