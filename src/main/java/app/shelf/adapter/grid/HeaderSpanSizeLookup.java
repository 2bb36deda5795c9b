/*
 * Sizes grid cells for a HeaderFooterAdapter: positions whose view type is a header or footer key
 * span the whole row, and every other position is sized by the lookup the grid had before, or
 * given one span when there was none.
 */
package app.shelf.adapter.grid;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.shelf.adapter.base.AdapterRef;
import app.shelf.adapter.base.HeaderFooterAdapter;

import androidx.collection.SparseArrayCompat;


/**
 * Span size lookup that gives header and footer views the full span count.
 */
public final class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AdapterRef headerAdapter;
    public final GridLayoutManager layoutManager;
    /**
     * The grid's earlier lookup, used for inner items; may be null.
     */
    public final GridLayoutManager.SpanSizeLookup originalLookup;

    public HeaderSpanSizeLookup(AdapterRef headerAdapter, GridLayoutManager layoutManager,
            GridLayoutManager.SpanSizeLookup originalLookup) {
        this.headerAdapter = headerAdapter;
        this.layoutManager = layoutManager;
        this.originalLookup = originalLookup;
    }

    @Override
    public int getSpanSize(int position) {
        final HeaderFooterAdapter adapter = headerAdapter.adapter;
        // A disabled adapter gives every position one span, headers included, without asking the
        // original lookup.
        if (!adapter.isEnabled) return 1;

        // Resolves the view type the same way HeaderFooterAdapter.getItemViewType does.
        final int viewType;
        boolean isHeader = position < adapter.getHeaderCount() && HeaderFooterAdapter.getHeaderViews(adapter) != null;
        if (isHeader) {
            SparseArrayCompat<View> headerViews = HeaderFooterAdapter.getHeaderViews(adapter);
            viewType = headerViews.keyAt(position);
        } else if (adapter.isFooterPosition(position) && HeaderFooterAdapter.getFooterViews(adapter) != null) {
            int footerPosition = position - adapter.getHeaderCount() - adapter.getInnerItemCount();
            viewType = HeaderFooterAdapter.getFooterViews(adapter).keyAt(footerPosition);
        } else {
            int innerPosition = position - adapter.getHeaderCount();
            if (adapter.innerAdapter != null) {
                viewType = adapter.innerAdapter.getItemViewType(innerPosition);
            } else {
                viewType = 0;
            }
        }

        // Full width follows the view type: with span count 3 and one header, position 0 resolves
        // to key 100000 and gets 3, while position 1 goes to the original lookup.
        if ((HeaderFooterAdapter.getHeaderViews(headerAdapter.adapter) != null && HeaderFooterAdapter.getHeaderViews(headerAdapter.adapter).get(viewType, null) != null) ||
                (HeaderFooterAdapter.getFooterViews(headerAdapter.adapter) != null && HeaderFooterAdapter.getFooterViews(headerAdapter.adapter).get(viewType, null) != null)) {
            return layoutManager.getSpanCount();
        } else if(originalLookup != null){
            return originalLookup.getSpanSize(position);
        } else {
            return 1;
        }
    }
}
