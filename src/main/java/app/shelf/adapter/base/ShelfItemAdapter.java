/*
 * Base for shelf adapters that turn a flat list of books into the grouped display list the shelf
 * shows, supply ad request parameters, and trigger pirated-book handling. setItems copies the
 * books, groups them with ShelfUtils, leaves selection mode if it was on, and adds a header
 * placeholder; the refresh methods then drop a loading entry, check the first displayed book for
 * pirated status, clear ad state and notify the view. copyFrom carries state from another
 * instance, sharing several collections by reference.
 */
package app.shelf.adapter.base;

import app.novel.sdk.business.bookshelf.task.DownloadHelper;
import ad.video.player.shelf.ShelfUtils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.discovery.novel.listener.ThreeColumnViewType;
import app.novel.ads.AdStateHolder;
import app.novel.db.BookDataStore;
import app.novel.db.NovelShelfGroupManager;
import app.reader.data2.BookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.shelf.group.ShelfGroupItem;
import app.novel.shelf.group.ShelfGroupItemBase;
import app.reader.data.PiratedCatalogService;

import app.shelf.adapter.ShelfGroupListener;

/**
 * shelf  ListAdapter base class
 */
public abstract class ShelfItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ShelfGroupListener.AdRequestParams {
    private static final String PIRATED_GID_SPLIT = "";

    public ViewGroup headerView;
    public ShelfGroupListener.ShelfBookSource shelfListener;
    public NovelBaseShelfItemView.ItemViewListener itemViewListener;
    public ArrayList<NovelBookShelfItemInfo> items = new ArrayList<NovelBookShelfItemInfo>();
    public List<ShelfGroupItemBase> displayItems = new ArrayList<ShelfGroupItemBase>();
    public View emptyView;
    public List<ShelfGroupItemBase> cachedItems = new ArrayList<ShelfGroupItemBase>();
    public HashMap<String, String> params = new HashMap<String, String>();
    public boolean isEditMode = false;
    public boolean isSelectionEnabled = false;
    public HashSet<Long> reportedIds = new HashSet<>();

    @Override
    public void refreshState(boolean reset) {
        // The reset flag is not used; every refresh clears all ad state held in AdStateHolder.
        AdStateHolder.INSTANCE.clearAll();
    }

    @Override
    public HashMap<String, String> getParams() {
        // Rebuilt on every call from the current user's shelf groups and stored in params, so
        // copyFrom can pass it on.
        String uid = NovelUtils.getCuid();
        params = ShelfUtils.buildSplitNameMap(NovelShelfGroupManager.getInstance().getAllGroupsByUid(uid));
        return params;
    }

    /**
     * Report pirated books
     */
    public final void reportPirated() {
        // Only the first displayed item is checked, and only when it is a book whose stored
        // preference value equals "pirated".
        if (displayItems == null || displayItems.size() == 0) {
            return;
        }

        ShelfGroupItemBase firstItem = displayItems.get(0);
        // item type 0 is a book item
        if (firstItem != null && firstItem.getItemType() == 0) {
            NovelBookShelfItemInfo item = (NovelBookShelfItemInfo) firstItem;
            String pr = NovelPrefs.getString(PIRATED_GID_SPLIT + item.gid);
            if ("pirated".equals(pr)) {
                long gid = item.gid;
                // reportedIds lets each gid be handled at most once for as long as the set lives;
                // copyFrom shares the set, so a new adapter will not repeat it.
                if (reportedIds != null && !reportedIds.contains(gid)) {
                    reportedIds.add(gid);
                    final app.novel.model.AbstractReaderModel bookInfo = BookDataStore.getInstance().getBookById(String.valueOf(gid));
                    // Books not stored as online books, and online books with an empty
                    // autoBuyTipView, only preload the pirated catalog; otherwise that value is
                    // used as the URL for a download started by id.
                    if (!(bookInfo instanceof OnlineBookInfo)) {
                        PiratedCatalogService.preloadPiratedCatalog(gid, null);
                        return;
                    }

                    OnlineBookInfo info = (OnlineBookInfo) bookInfo;
                    String url = info.autoBuyTipView;
                    if (TextUtils.isEmpty(url)) {
                        PiratedCatalogService.preloadPiratedCatalog(gid, null);
                    } else {
                        DownloadHelper.startDownloadById(String.valueOf(gid), url);
                    }

                }
            }
        }
    }


    /**
     * The loading entry is removed before reportPirated runs, so a loading placeholder at index 0
     * does not hide the first book from the pirated check.
     */
    public void refreshData(boolean reset, boolean withAni) {
        removeLoadingItem();
        reportPirated();
        refreshState(reset);
        if (!withAni) {
            notifyDataSetChanged();
        } else {
            // The changed range covers items.size(), the raw book count rather than the grouped
            // displayItems size; passing a non-null payload lets holders be re-bound with that
            // payload instead of a plain full change.
            int ct = items.size();
            notifyItemRangeChanged(0, ct, new ArrayList());
        }
    }

    public void refreshAll(boolean reset) {
        removeLoadingItem();
        reportPirated();
        refreshState(reset);
        notifyDataSetChanged();
    }

    /**
     * Sends no change notification itself.
     */
    public void setItems(List<NovelBookShelfItemInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<NovelBookShelfItemInfo>();
        }
        this.items.clear();
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
        }
        // displayItems is replaced by a fresh grouped list, so anything added to the old one, such
        // as a loading entry, is gone.
        this.displayItems = ShelfUtils.groupBooksForShelf(this.items);
        // Reset group items to position 0 and leave selection mode.
        if (isSelectionEnabled && displayItems != null && displayItems.size() != 0) {
            for (ShelfGroupItemBase item : displayItems) {
                if (item == null || !(item instanceof ShelfGroupItem)) {
                    continue;
                }
                ((ShelfGroupItem) item).setPosition(0);
            }
            setSelectionEnabled(false);
        }
        // The ThreeColumnViewType placeholder takes index 0, so while headerView is set
        // displayItems is never empty and emptyView stays hidden.
        if (headerView != null) {
            displayItems.add(0, new ThreeColumnViewType());
        }
        if (emptyView != null) {
            emptyView.setVisibility((displayItems.isEmpty() ? View.VISIBLE : View.GONE));
        }
    }

    /**
     * Remove loading item
     */
    public void removeLoadingItem() {
        // Removes only the first entry of type 2 and stops, which also avoids indexing past the
        // shortened list.
        if (displayItems == null || displayItems.size() == 0) {
            return;
        }

        int len = displayItems.size();
        for (int i = 0; i < len; i++) {
            ShelfGroupItemBase item = displayItems.get(i);
            // item type 2 is the loading item
            if (item.getItemType() == 2) {
                displayItems.remove(item);
                return;
            }
        }
    }

    /**
     * Listeners, params, cachedItems and reportedIds are shared by reference, not copied;
     * headerView is not carried over, so setItems adds a header placeholder only if this adapter
     * already has one.
     */
    public void copyFrom(ShelfItemAdapter adapter) {
        this.emptyView = adapter.emptyView;
        this.itemViewListener = adapter.itemViewListener;
        this.shelfListener = adapter.shelfListener;
        this.params = adapter.params;
        this.isEditMode = adapter.isEditMode;
        this.isSelectionEnabled = adapter.isSelectionEnabled;
        this.cachedItems = adapter.cachedItems;
        this.reportedIds = adapter.reportedIds;
        setItems(adapter.items);
    }

    public void setSelectionEnabled(boolean enabled) {
        isSelectionEnabled = enabled;
    }

    public String dataList;


}
