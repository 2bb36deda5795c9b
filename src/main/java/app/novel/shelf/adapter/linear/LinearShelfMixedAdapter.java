/*
 * Feeds a RecyclerView from the inherited displayItems list, mixing book rows, group rows, ad rows
 * and one shared header container. getItemViewType reads each item's own view type, and
 * onCreateViewHolder turns that type into the matching view. Both onBindViewHolder overloads bind
 * the same way: a type-specific step first, then common setup for any view that extends
 * NovelBaseShelfItemView. isEditMode drives both check mode and edit mode, and itemViewListener
 * and shelfListener are passed on when set.
 */
package app.novel.shelf.adapter.linear;

import app.discovery.novel.listener.NovelBookShelfItemInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.base.NovelBaseShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfADView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfLianmengADContainer;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearGroupItemView;

import java.util.List;

import app.novel.util.NovelUtils;
import app.shelf.adapter.base.ShelfItemAdapter;
import app.novel.shelf.group.ShelfGroupItemBase;

public class LinearShelfMixedAdapter extends ShelfItemAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        NovelViewHolder viewHolder = null;
        // Java matches case labels regardless of their order, so the default placed before cases 2
        // and 3 only catches types other than 0 to 3; every branch ends in break.
        switch (viewType) {
            case 0:
                NovelLinearBookShelfItemView mBottomMessageView = new NovelLinearBookShelfItemView(context);
                viewHolder = new NovelViewHolder(context, mBottomMessageView);
                break;
            case 1:
                NovelLinearGroupItemView groupItemView = new NovelLinearGroupItemView(context);
                viewHolder = new NovelViewHolder(context, groupItemView);
                break;
            // Unknown types build the same book item view as type 0.
            default:
                NovelLinearBookShelfItemView shelfItemView = new NovelLinearBookShelfItemView(context);
                viewHolder = new NovelViewHolder(context, shelfItemView);
                break;
            case 2:
                NovelLinearBookShelfADView adView = new NovelLinearBookShelfADView(context);
                viewHolder = new NovelViewHolder(context, adView);
                break;
            case 3:
                // The header container is created once and kept in headerView, so every type 3
                // holder wraps the same view instance.
                if (headerView == null) {
                    headerView = new NovelLinearBookShelfLianmengADContainer(parent.getContext());
                }
                // An Android view can have only one parent, so the header is detached from any
                // earlier parent before the new holder takes it.
                NovelUtils.removeFromParent(headerView);
                viewHolder = new NovelViewHolder(context, headerView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View bindView = holder.itemView;
        ShelfGroupItemBase item = null;
        if (displayItems != null) {
            // Out-of-range positions leave item null, and that null still reaches setData below.
            if (position >= 0 && position < displayItems.size()) {
                item = displayItems.get(position);
            }
        } else {
            // With no list at all, nothing is bound.
            return;
        }
        if (bindView instanceof NovelLinearGroupItemView) {
            NovelLinearGroupItemView itemView = ((NovelLinearGroupItemView) bindView);
            // Group rows only get a reset here; their data arrives through the common block below
            // if the view extends NovelBaseShelfItemView.
            itemView.resetView();
        } else if (bindView instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView itemView = ((NovelLinearBookShelfItemView) bindView);
            // The reset comes first so state from the row this recycled view showed before does
            // not carry into the new one.
            itemView.resetView();
            if (item instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo bookShelfItem = (NovelBookShelfItemInfo) item;
                if (shelfListener != null) {
                    // Stored on the item itself and only when set, so a null shelfListener keeps
                    // whatever listener the item already holds.
                    bookShelfItem.listener = shelfListener;
                }
                itemView.setLocalCopy(bookShelfItem.hasLocalCopy);
            }

        } else if (bindView instanceof NovelLinearBookShelfADView) {
            NovelLinearBookShelfADView itemView = ((NovelLinearBookShelfADView) bindView);
            if (item instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo page = (NovelBookShelfItemInfo) item;
                if (itemView != null) {
                    // Ad rows get only the item's gid here; the rest comes from the common block.
                    itemView.setGid(page.gid);
                }
            }
        }
        // Runs after the type-specific branch for every view extending NovelBaseShelfItemView,
        // whichever branch it took.
        if (bindView instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView itemView = (NovelBaseShelfItemView) bindView;
            itemView.setCheckMode(isEditMode);
            itemView.setData(item);
            if (itemViewListener != null) {
                itemView.setItemViewListener(itemViewListener);
            }
            itemView.setEditMode(isEditMode);
            itemView.updateTime();
            // True only for the final row: with 5 items, position 4 gives 1 + 4 == 5.
            itemView.setLastItem(1 + position == (displayItems != null ? displayItems.size() : 0));
            itemView.setDividerVisible(false);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        View bindView = holder.itemView;
        ShelfGroupItemBase item = null;
        if (displayItems == null) {
            return;
        }
        if (displayItems != null) {
            if (position >= 0 && position < displayItems.size()) {
                item = displayItems.get(position);
            }
        }
        if (bindView instanceof NovelLinearGroupItemView) {
            NovelLinearGroupItemView itemView = ((NovelLinearGroupItemView) bindView);
            itemView.resetView();
        } else if (bindView instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView itemView = ((NovelLinearBookShelfItemView) bindView);
            itemView.resetView();
            if (item instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo bookShelfItem = (NovelBookShelfItemInfo) item;
                if (shelfListener != null) {
                    bookShelfItem.listener = shelfListener;
                }
                itemView.setLocalCopy(bookShelfItem.hasLocalCopy);
            }

        } else if (bindView instanceof NovelLinearBookShelfADView) {
            NovelLinearBookShelfADView itemView = ((NovelLinearBookShelfADView) bindView);
            if (item instanceof NovelBookShelfItemInfo) {
                NovelBookShelfItemInfo page = (NovelBookShelfItemInfo) item;
                if (itemView != null) {
                    itemView.setGid(page.gid);
                }
            }
        }
        if (bindView instanceof NovelBaseShelfItemView) {
            NovelBaseShelfItemView itemView = (NovelBaseShelfItemView) bindView;
            itemView.setCheckMode(isEditMode);
            itemView.setData(item);
            if (itemViewListener != null) {
                itemView.setItemViewListener(itemViewListener);
            }
            itemView.setEditMode(isEditMode);
            itemView.updateTime();
            itemView.setLastItem(1 + position == (displayItems != null ? displayItems.size() : 0));
            itemView.setDividerVisible(false);
        }
    }

    @Override
    public int getItemCount() {
        if (displayItems != null) {
            return displayItems.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (displayItems != null && position >= 0 && position <= displayItems.size() - 1) {
            // Each item decides its own row type, which onCreateViewHolder maps to a view class.
            return displayItems.get(position).getViewType();
        }
        // Positions outside the list fall back to type 0, which builds a book item view.
        return 0;
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0.
        return 0;
    }
}
