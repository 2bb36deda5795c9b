/*
 * Wraps an ItemBinder in a RecyclerView holder. The binder's root view becomes the item view, and
 * the binder stays reachable for binding. The static factory maps each view type number to a
 * binder class and its layout.
 */
package app.novel.download.list.item;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.download.ui.list.model.entry.holder.BottomEmptyHolder;
import app.download.ui.list.model.entry.chapter.ChapterViewHolder;
import app.download.ui.list.model.entry.holder.IntervalItemHolder;
import app.download.ui.list.model.entry.holder.ItemBinder;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemBinder itemBinder;

    public ItemViewHolder(ItemBinder binder) {
        // RecyclerView.ViewHolder rejects a null item view, so the binder must have built its root
        // view before this call.
        super(binder.rootView);
        itemBinder = binder;
    }

    public static ItemViewHolder create(NovelDownloadListActivity activity,
                                        NovelDownloadListAdapter presenter,
                                        LayoutInflater inflater, ViewGroup viewGroup,
                                        int viewType) {
        ItemViewHolder viewHolder = null;
        // Type 1 builds the interval row, 2 a chapter row and 3 the bottom empty row, each with
        // its own layout.
        switch (viewType) {
            case 1: {
                IntervalItemHolder holder = new IntervalItemHolder(activity, presenter,
                        viewGroup, inflater, R.layout.novel_download_interval_item);
                viewHolder = new ItemViewHolder(holder);
                break;
            }
            case 2: {
                ChapterViewHolder holder = new ChapterViewHolder(activity, presenter,
                        viewGroup, inflater, R.layout.novel_download_chapter_item);
                viewHolder = new ItemViewHolder(holder);
                break;
            }
            case 3: {
                BottomEmptyHolder holder = new BottomEmptyHolder(activity, presenter,
                        viewGroup, inflater, R.layout.novel_download_bottom_empty_item);
                viewHolder = new ItemViewHolder(holder);
                break;
            }
            // Any other view type yields null, so callers should only pass the three handled
            // types.
            default: {
                viewHolder = null;
                break;
            }
        }
        return viewHolder;
    }
}
