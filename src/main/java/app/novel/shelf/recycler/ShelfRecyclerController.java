/*
 * Switches one RecyclerView between a three-column grid and a single-column list of shelf items.
 * One ShelfAdapter per mode is created lazily, each wrapping a mode-specific mixed adapter, and
 * currentAdapter points at whichever is attached. On a switch, state is copied from the outgoing
 * adapter into the incoming one, the isEnabled flags are swapped, any extra views are handed to
 * the new adapter, and the scroll position is restored. The constructor only stores the context
 * and view, so nothing is attached until setDisplayMode runs.
 */
package app.novel.shelf.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;

import java.util.ArrayList;
import java.util.List;

import app.novel.ui.shelf.util.display.DimensionUtils;
import app.shelf.adapter.ShelfAdapter;
import app.shelf.adapter.ShelfGroupListener.ShelfBookSource;
import app.shelf.adapter.base.HeaderFooterAdapter;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.shelf.adapter.grid.GridShelfMixedAdapter;
import app.shelf.adapter.grid.ShelfGridLayoutManager;
import app.novel.shelf.adapter.linear.LinearShelfMixedAdapter;
import app.shelf.widget.decoration.ShelfItemSpacingDecoration;

public class ShelfRecyclerController {
    public ShelfAdapter currentAdapter;
    public NovelBaseShelfItemView.ItemCallback itemCallback;
    public ShelfBookSource itemListener;
    public ShelfAdapter gridAdapter;
    public Context context;
    public ShelfAdapter listAdapter;
    public RecyclerView recyclerView;
    public List<View> extraViews;

    public void setDisplayMode(int displayMode) {
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView == null) {
            return;
        }
        // mode 1 shows a three-column grid, any other mode a single-column list
        boolean isGridMode = 1 == displayMode;
        // Rebuild only if no layout manager is set yet or the requested mode's adapter is not the
        // current one; for example, calling with mode 1 while gridAdapter is current does nothing.
        if (recyclerView.getLayoutManager() == null || ((!isGridMode || this.currentAdapter != this.gridAdapter) && (isGridMode || this.currentAdapter != this.listAdapter))) {
            // Drop every decoration first so repeated switches never stack the grid spacing and
            // list mode is left with none.
            while (this.recyclerView.getItemDecorationCount() > 0) {
                this.recyclerView.removeItemDecorationAt(0);
            }

            RecyclerView recyclerView2 = this.recyclerView;
            if (recyclerView2 != null) {
                RecyclerView.LayoutManager lm = recyclerView2.getLayoutManager();
                // An existing GridLayoutManager is reused with a new span count; otherwise a
                // ShelfGridLayoutManager is installed, so list mode is still a grid, just with one
                // span.
                if (lm instanceof GridLayoutManager) {
                    ((GridLayoutManager) lm).setSpanCount(isGridMode ? 3 : 1);
                } else {
                    recyclerView2.setLayoutManager(new ShelfGridLayoutManager(this.context, isGridMode ? 3 : 1));
                }
            }

            if (isGridMode) {
                // Both spacings are given in dp and converted to pixels before being handed to the
                // decoration.
                ShelfItemSpacingDecoration decoration = new ShelfItemSpacingDecoration(DimensionUtils.dp(18.0f), DimensionUtils.dp(10.0f));
                this.recyclerView.addItemDecoration(decoration);
            }

            // The first visible position is read before the views are removed and the adapter is
            // swapped, so it can be restored at the end; it stays 0 if the manager is not a
            // LinearLayoutManager.
            RecyclerView.LayoutManager lm2 = this.recyclerView.getLayoutManager();
            int firstVisibleItemPos = 0;
            if (lm2 instanceof GridLayoutManager) {
                firstVisibleItemPos = ((GridLayoutManager) lm2).findFirstVisibleItemPosition();
            } else if (lm2 instanceof LinearLayoutManager) {
                firstVisibleItemPos = ((LinearLayoutManager) lm2).findFirstVisibleItemPosition();
            }
            this.recyclerView.removeAllViews();
            if (isGridMode) {
                // The callback and listener are copied from the fields only at creation; later
                // listener changes reach existing adapters through setItemListener.
                if (this.gridAdapter == null) {
                    GridShelfMixedAdapter adapter = new GridShelfMixedAdapter();
                    this.gridAdapter = new ShelfAdapter(adapter);
                    this.gridAdapter.setItemCallback(this.itemCallback);
                    this.gridAdapter.setItemListener(this.itemListener);
                }
                this.currentAdapter = this.gridAdapter;
            } else {
                if (this.listAdapter == null) {
                    LinearShelfMixedAdapter adapter = new LinearShelfMixedAdapter();
                    this.listAdapter = new ShelfAdapter(adapter);
                    this.listAdapter.setItemCallback(this.itemCallback);
                    this.listAdapter.setItemListener(this.itemListener);
                }
                this.currentAdapter = this.listAdapter;
            }

            if (isGridMode) {
                // The incoming adapter copies from the outgoing one, and only the incoming adapter
                // is left enabled.
                this.gridAdapter.copyFrom(this.listAdapter);
                HeaderFooterAdapter adapter2 = this.listAdapter;
                if (adapter2 != null) {
                    adapter2.isEnabled = false;
                }
                ShelfAdapter adapter3 = this.gridAdapter;
                if (adapter3 != null) {
                    adapter3.isEnabled = true;
                }
                this.currentAdapter = adapter3;
            } else {
                this.listAdapter.copyFrom(this.gridAdapter);
                HeaderFooterAdapter adapter4 = this.gridAdapter;
                if (adapter4 != null) {
                    adapter4.isEnabled = false;
                }
                ShelfAdapter adapter5 = this.listAdapter;
                if (adapter5 != null) {
                    adapter5.isEnabled = true;
                }
                this.currentAdapter = adapter5;
            }

            if (this.extraViews != null) {
                if (this.extraViews == null) {
                    this.extraViews = new ArrayList<>();
                }
                // A View can have only one parent, so each extra view is detached from wherever it
                // currently sits before it is reattached.
                for (View view : this.extraViews) {
                    ViewParent parent = view.getParent();
                    if (parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                }
                // Headers are cleared from both adapters so no extra view stays registered with
                // the adapter that is being switched away from.
                HeaderFooterAdapter adapter6 = this.gridAdapter;
                if (adapter6 != null) {
                    adapter6.clearHeaderViews();
                }
                HeaderFooterAdapter adapter7 = this.listAdapter;
                if (adapter7 != null) {
                    adapter7.clearHeaderViews();
                }

                this.currentAdapter.setItems(this.extraViews);
            }

            // The adapter is attached before refreshState(true) so the refresh acts on the adapter
            // the RecyclerView now shows.
            this.recyclerView.setAdapter(this.currentAdapter);
            this.currentAdapter.refreshState(true);
            if (this.recyclerView.getLayoutManager() != null) {
                // Returns to the saved adapter position; for example, if item 6 was first visible
                // in the grid, the list scrolls to item 6.
                this.recyclerView.scrollToPosition(firstVisibleItemPos);
            }
        }
    }

    /**
     * Stores the listener for adapters created later and pushes it into the item adapter of every
     * adapter that already exists; an adapter whose itemAdapter is null is skipped.
     */
    public void setItemListener(ShelfBookSource listener) {
        this.itemListener = listener;

        ShelfAdapter adapter = this.currentAdapter;
        if (adapter != null) {
            ShelfItemAdapter itemAdapter = adapter.itemAdapter;
            if (itemAdapter != null) {
                itemAdapter.shelfListener = listener;
            }
        }

        ShelfAdapter adapter2 = this.listAdapter;
        if (adapter2 != null) {
            ShelfItemAdapter adapter3 = adapter2.itemAdapter;
            if (adapter3 != null) {
                adapter3.shelfListener = listener;
            }
        }

        ShelfAdapter adapter4 = this.gridAdapter;
        if (adapter4 != null) {
            ShelfItemAdapter adapter5 = adapter4.itemAdapter;
            if (adapter5 != null) {
                adapter5.shelfListener = listener;
            }
        }
    }

    /**
     * Only stores references; no layout manager, decoration or adapter is set here.
     */
    public ShelfRecyclerController(Context context, RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.context = context;
    }

    public ShelfAdapter getCurrentAdapter() {
        return this.currentAdapter;
    }
}
