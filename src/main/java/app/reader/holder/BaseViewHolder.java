/*
 * Base for the reader's RecyclerView rows: subclasses implement bindData, and findView caches each
 * id's lookup so repeated binds skip the view-tree search.
 */
package app.reader.holder;

import android.content.res.Resources;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.reader.data2.ChapterNode;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements ChapterNode {

    // cache of views looked up by id
    public final SparseArray<View> views = new SparseArray<>();
    public final Resources resources;
    public BaseViewHolder(View itemView) {
        super(itemView);
        this.resources = itemView.getResources();
    }

    public abstract void bindData(T data, int position);

    /**
     * The cast is unchecked, so asking for the wrong view type fails where the caller assigns the
     * result.
     */
    public <V extends View> V findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }

        return (V) view;
    }
}
