/*
 * Supplies a RecyclerView with a single row type, a linear bookshelf item view, for each entry of
 * the inherited items list. onCreateViewHolder wraps a new item view in a NovelViewHolder.
 * onBindViewHolder clears the recycled view, then pushes onto it the entry, the shared listeners,
 * the check mode taken from isCheckable and layout that depends on the row's position.
 */
package app.novel.shelf.adapter.linear;

import app.discovery.novel.listener.NovelBookShelfItemInfo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.shelf.adapter.base.NovelViewHolder;
import com.baidu.searchbox.novel.shelf.widget.linear.NovelLinearBookShelfItemView;

import app.shelf.adapter.base.ListBaseAdapter;

public class LinearBookShelfAdapter extends ListBaseAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        NovelLinearBookShelfItemView mLinearBookShelfItemView = new NovelLinearBookShelfItemView(context);
        NovelViewHolder viewHolder = new NovelViewHolder(context, mLinearBookShelfItemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder == null) {
            return;
        }
        View bindView = holder.itemView;

        // A holder whose view is of any other class is left unbound.
        if (bindView instanceof NovelLinearBookShelfItemView) {
            NovelLinearBookShelfItemView itemView = ((NovelLinearBookShelfItemView) bindView);
            itemView.resetView();
            NovelBookShelfItemInfo item = items.get(position);
            if (clickListener != null) {
                // The listener is stored on the item itself and only when set, so a null
                // clickListener keeps any listener the item already holds.
                item.listener = clickListener;
            }
            itemView.setCheckMode(isCheckable);
            itemView.setData(item);
            if (itemViewListener != null) {
                itemView.setItemViewListener(itemViewListener);
            }
            itemView.setEditMode(isCheckable);
            itemView.setLocalCopy(item.hasLocalCopy);
            itemView.updateTime();
            // Only the first row gets 30 pixels of top padding; every other row is reset to 0 so a
            // recycled view does not keep it.
            itemView.setPadding(0, position == 0 ? 30 : 0, 0, 0);
            // True only for the final row: with 5 items, position 4 gives 1 + 4 == 5.
            itemView.setLastItem(1 + position == (items != null ? items.size() : 0));
            itemView.setDividerVisible(false);
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
