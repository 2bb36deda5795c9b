/*
 * Applies the view-holder pattern to ListView adapters built on XListAdapter's item list.
 * Subclasses supply a layout, a holder factory and a bind method. getView inflates and tags a new
 * holder only when no recycled view is passed, and otherwise reuses the holder stored in that
 * view's tag.
 */
package com.hz.task.sdk.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T, H> extends XListAdapter<T> {

    protected abstract int getLayoutId();

    protected abstract H createHolder(View view);

    protected abstract void bindHolder(H holder, T item, int inPos);

    public BaseListAdapter(Context context) {
        super(context);
    }

    public BaseListAdapter(Context context, List<T> list) {
        super(context, list);
    }

    public BaseListAdapter(Context context, T[] arr) {
        super(context, arr);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewgroup) {
        H holder;
        View view;
        if (convertView == null) {
            view = View.inflate(getContext(), getLayoutId(), null);
            holder = createHolder(view);
            view.setTag(holder);
        } else {
            // This unchecked cast relies on every recycled view having been inflated here and
            // tagged with an H.
            holder = (H) convertView.getTag();
            view = convertView;
        }
        T item = getItem(position);
        // getItem returns null for an out-of-range position, and the view then comes back unbound,
        // still showing its old contents.
        if (item != null)
            bindHolder(holder, item, position);
        return view;
    }

}
