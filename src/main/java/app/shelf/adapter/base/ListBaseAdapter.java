/*
 * Holds the book list for shelf list adapters, along with the checkable flag and the listeners
 * that concrete subclasses use.
 */
package app.shelf.adapter.base;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.discovery.novel.listener.NovelBookShelfItemInfo;

import app.shelf.adapter.ShelfGroupListener;

/**
 * shelf ListAdapter base class
 */
public abstract class ListBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public ArrayList<NovelBookShelfItemInfo> items;
    public boolean isCheckable = false;
    public ShelfGroupListener.ShelfBookSource clickListener;
    public NovelBaseShelfItemView.ItemViewListener itemViewListener;

    /**
     * Creates the list on first access, so callers never get null.
     */
    public List<NovelBookShelfItemInfo> getItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItemViewListener(NovelBaseShelfItemView.ItemViewListener listener) {
        itemViewListener = listener;
    }

    /**
     * Contents are copied into the adapter's own list, which is cleared first; a null argument
     * clears it without notifying, while a non-null one triggers notifyDataSetChanged.
     */
    public void setItems(List<NovelBookShelfItemInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        } else {
            this.items.clear();
        }

    }
}
