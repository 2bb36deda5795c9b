package app.shelf.adapter;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.shelf.adapter.base.HeaderFooterAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;
import novel.sdk.core.common.adapter.shelf.item.ShelfEmptyItem;

/**
 * The shelf list's adapter: the header views (sign-in head, cloud-sync banner ...) above the rows
 * of one shelf list adapter (list or grid), which holds the books and groups.
 */
public class ShelfAdapter extends HeaderFooterAdapter {

    public final ShelfItemAdapter itemAdapter;
    /** The rows' adapter under the name some callers use to refresh it. */
    public final ShelfItemAdapter itemViewListener;
    public ShelfEmptyItem emptyItem = new ShelfEmptyItem();
    public NovelBaseShelfItemView.ItemCallback itemCallback;

    public ShelfAdapter(ShelfItemAdapter itemAdapter) {
        super(itemAdapter);
        this.itemAdapter = itemAdapter;
        this.itemViewListener = itemAdapter;
    }

    /** The books on the list (not the groups). */
    public List<NovelBookShelfItemInfo> getBookItems() {
        return itemAdapter.items;
    }

    public List<NovelBookShelfItemInfo> getItems() {
        return itemAdapter.items;
    }

    public List<NovelBookShelfItemInfo> getDataList() {
        return itemAdapter.items;
    }

    public ShelfAdapter setBookItems(List<NovelBookShelfItemInfo> books) {
        itemAdapter.setItems(books);
        return this;
    }

    /**
     * A list of views becomes the header views above the rows; a list of books becomes the rows.
     */
    @SuppressWarnings("unchecked")
    public ShelfAdapter setItems(List<?> items) {
        if (items != null && !items.isEmpty() && items.get(0) instanceof View) {
            clearHeaderViews();
            addHeaderViews((List<View>) items);
            notifyDataSetChanged();
        } else {
            itemAdapter.setItems((List<NovelBookShelfItemInfo>) items);
        }
        return this;
    }

    public void clearItems() {
        itemAdapter.setItems(new ArrayList<NovelBookShelfItemInfo>());
    }

    public ShelfAdapter setEditMode(boolean editMode) {
        itemAdapter.isEditMode = editMode;
        return this;
    }

    public ShelfAdapter setItemCallback(NovelBaseShelfItemView.ItemCallback callback) {
        this.itemCallback = callback;
        itemAdapter.itemViewListener = callback;
        return this;
    }

    public ShelfAdapter setItemListener(ShelfGroupListener.ShelfBookSource listener) {
        itemAdapter.shelfListener = listener;
        return this;
    }

    public ShelfAdapter setOnItemListener(ShelfGroupListener.ShelfBookSource listener) {
        return setItemListener(listener);
    }

    /** Takes the rows and their state from the other mode's adapter. */
    public void copyFrom(ShelfAdapter other) {
        if (other != null) {
            itemAdapter.copyFrom(other.itemAdapter);
        }
    }

    /** The row index of a list position (the header views are not rows). */
    public int getDataPosition(int position) {
        return Math.max(0, position - getHeaderCount());
    }

    public void removeLoadingItem() {
        itemAdapter.removeLoadingItem();
    }

    /** Resets the rows' state and redraws the whole list. */
    public void refreshState(boolean reset) {
        itemAdapter.refreshState(reset);
        notifyDataSetChanged();
    }

    public void refresh(boolean reset) {
        itemAdapter.refreshAll(reset);
        notifyDataSetChanged();
    }

    public void notifyDataChanged(boolean withAnimation) {
        itemAdapter.refreshData(true, withAnimation);
        notifyDataSetChanged();
    }
}
