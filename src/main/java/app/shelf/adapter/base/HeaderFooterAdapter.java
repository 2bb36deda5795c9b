/*
 * Wraps an inner RecyclerView adapter and shows header views before its items and footer views
 * after them, in one position space ordered as headers, then inner items, then footers. Header and
 * footer views are stored in sparse arrays keyed by view type, so getItemViewType,
 * onCreateViewHolder and HeaderSpanSizeLookup each map a position to a key and the key back to a
 * prebuilt view. Positions in the inner range are shifted by the header count before they reach
 * the inner adapter. Header and footer rows are made full width: in a GridLayoutManager by the
 * span lookup installed on attach, and in a StaggeredGridLayoutManager when their holder is
 * attached to the window.
 */
package app.shelf.adapter.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;

import java.util.List;


import app.shelf.adapter.grid.HeaderSpanSizeLookup;

import androidx.collection.SparseArrayCompat;

/**
 * Adds header and footer views to the list (header view types start at 100000)
 */
public abstract class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Maps each header view type to its view; keys grow with insertion, so index order in the
     * array is also display order.
     */
    public SparseArrayCompat<View> headerViews = new SparseArrayCompat<View>();
    /**
     * Footer views keyed by view type; footer index i sits at position header count + inner item
     * count + i.
     */
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<View>();
    public RecyclerView.Adapter innerAdapter;
    /**
     * Read only by HeaderSpanSizeLookup; when false, every position gets a span of one.
     */
    public boolean isEnabled = true;
    /**
     * Registered on this adapter itself in the constructor, so whole-dataset change notifications
     * on this adapter are passed on to the inner adapter.
     */
    public ForwardingObserver observerAdapter = new ForwardingObserver();

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        registerAdapterDataObserver(observerAdapter);
    }

    public static SparseArrayCompat<View> getHeaderViews(HeaderFooterAdapter adapter) {
        return adapter.headerViews;
    }

    public static SparseArrayCompat<View> getFooterViews(HeaderFooterAdapter adapter) {
        return adapter.footerViews;
    }

    /**
     * Keys are 100000 plus the current header count, so starting empty, two views get 100000 and
     * 100001; null entries are skipped and take no key. No change notification is sent here.
     */
    public void addHeaderViews(List<View> views) {
        for (View header : views) {
            if (header == null) {
                continue;
            }

            if (headerViews == null) {
                headerViews = new SparseArrayCompat<View>();
            }
            int position = 100000 + headerViews.size();
            headerViews.put(position, header);
        }
    }

    /**
     * Clearing lets the next addHeaderViews call restart keys at 100000; like adding, it sends no
     * change notification.
     */
    public void clearHeaderViews() {
        if (headerViews == null) {
            return;
        }
        headerViews.clear();
    }

    public int getHeaderCount() {
        return headerViews != null ? headerViews.size() : 0;
    }

    /**
     * Maps an adapter position to the inner adapter's position: with two headers, position 5
     * becomes 3, while any header or footer position yields -1.
     */
    public int toInnerPosition(int position) {
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            return -1;
        }
        return position - getHeaderCount();
    }

    public final boolean isHeaderPosition(int position) {
        return position < getHeaderCount();
    }

    /**
     * Any position at or past the end of the inner items counts as a footer, including positions
     * beyond getItemCount.
     */
    public final boolean isFooterPosition(int position) {
        return position >= getHeaderCount() + getInnerItemCount();
    }

    public final int getInnerItemCount() {
        return (innerAdapter != null) ? innerAdapter.getItemCount() : 0;
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + (footerViews != null ? footerViews.size() : 0) + getInnerItemCount();
    }

    /**
     * Header and footer rows return their sparse-array keys; inner rows return the inner adapter's
     * type for the shifted position. Inner types must not equal a header or footer key, because
     * onCreateViewHolder and the span lookup check those maps first.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderCount() && headerViews != null) {
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position) && footerViews != null) {
            int footerPosition = position - getHeaderCount() - getInnerItemCount();
            return footerViews.keyAt(footerPosition);
        }

        return innerAdapter != null ? innerAdapter.getItemViewType(position - getHeaderCount()) : 0;
    }

    /**
     * Without an inner adapter nothing is forwarded and no span lookup is installed.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        final RecyclerView.Adapter innerAdapter = this.innerAdapter;
        if (innerAdapter == null) {
            return;
        }

        AdapterRef headerAdapterRef = new AdapterRef(this);

        if (recyclerView != null && innerAdapter != null) {
            innerAdapter.onAttachedToRecyclerView(recyclerView);

            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                // The grid's current lookup is kept as the fallback that sizes inner items, while
                // the wrapper gives header and footer keys the full span count.
                GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridLayoutManager.getSpanSizeLookup();
                gridLayoutManager.setSpanSizeLookup(
                        new HeaderSpanSizeLookup(headerAdapterRef, gridLayoutManager, originalSpanSizeLookup));
                gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
            }
        }
    }

    /**
     * Header and footer holders are not bound: they already wrap their fixed views.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isHeaderPosition(position) && !isFooterPosition(position) && innerAdapter != null) {
            innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
        }
    }

    /**
     * A null parent yields a null holder. Otherwise the view type is looked up among header keys,
     * then footer keys, then handed to the inner adapter; an empty NovelViewHolder is made only
     * when there is no inner adapter.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (parent == null) {
            return null;
        }

        RecyclerView.ViewHolder holder;
        if (headerViews != null && headerViews.get(viewType, null) != null) {
            holder = new NovelViewHolder(parent.getContext(), headerViews.get(viewType, null));
        } else if (footerViews != null && footerViews.get(viewType, null) != null) {
            holder = new NovelViewHolder(parent.getContext(), footerViews.get(viewType, null));
        } else if (innerAdapter != null) {
            holder = innerAdapter.onCreateViewHolder(parent, viewType);
        } else {
            holder = new NovelViewHolder(parent.getContext());
        }

        return holder;
    }

    /**
     * The inner adapter is told about every attached holder, header and footer holders included.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        final RecyclerView.Adapter innerAdapter = this.innerAdapter;
        if (innerAdapter != null) {
            innerAdapter.onViewAttachedToWindow(holder);
        }

        if (holder != null) {
            int position = holder.getLayoutPosition();
            // Staggered grids use no span lookup, so header and footer items are stretched here by
            // marking their layout params full span; other layout managers' params are left alone.
            if (isHeaderPosition(position) || isFooterPosition(position)) {
                View hv = holder.itemView;
                if (hv != null) {
                    ViewGroup.LayoutParams layoutParams = hv.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                        ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
                    }
                }
            }
        }
    }

    /**
     * Only onChanged is overridden, so only whole-dataset changes reach the inner adapter; range
     * notifications are not forwarded.
     */
    private class ForwardingObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            RecyclerView.Adapter innerAdapter = HeaderFooterAdapter.this.innerAdapter;
            if (innerAdapter != null) {
                innerAdapter.notifyDataSetChanged();
            }
        }
    }
}
