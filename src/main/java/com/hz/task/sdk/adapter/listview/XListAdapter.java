/*
 * Keeps an adapter's items in a private list, with add, remove, replace and set operations that
 * call notifyDataSetChanged when they change the list, plus a selected position where -1 means
 * none. Indexes are checked by isValidPosition, so out-of-range reads return null and out-of-range
 * writes are ignored. Subclasses provide getView, and small helpers read resources from the stored
 * context and change view visibility.
 */
package com.hz.task.sdk.adapter.listview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class XListAdapter<T> extends BaseAdapter {

    /**
     * clear, replaceItems and resetItems reset this to -1. Removals leave it unchanged, and
     * getSelectedItem returns null once it falls out of range.
     */
    protected int selectedPosition = -1;
    /**
     * getItems returns this list itself, so changes a caller makes through it skip
     * notifyDataSetChanged.
     */
    private final List<T> items = new ArrayList<T>();
    private Context context;

    public void removeItem(T item) {
        if (items.contains(item)) {
            items.remove(item);
            notifyDataSetChanged();
        }
    }

    private boolean isValidPosition(int position) {
        // For a size of 3, only 0 to 2 are valid, and on an empty list no index is valid.
        return position >= 0 && position <= items.size() - 1;
    }

    /**
     * This only hides. With false the view keeps its current visibility, so a recycled view stays
     * hidden unless showIf or another call shows it.
     */
    protected void hideIf(boolean flag, View view) {
        if (flag) view.setVisibility(View.GONE);
    }

    public int getSize() {
        return items.size();
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public XListAdapter(Context context, T[] items) {
        this.context = context;
        setItems(items);
    }

    public void appendItem(T items) {
        if (items != null) {
            this.items.add(items);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        if (item != null) {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        this.items.clear();
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    protected Drawable getDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }

    /**
     * INVISIBLE keeps the view's space in the layout, unlike the GONE that hideIf sets.
     */
    protected void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }

    public void addItems(List<T> items) {
        // A null or empty list changes nothing and sends no notification.
        if (items != null && !items.isEmpty()) {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void removeItems(List<T> removeItems) {
        if (removeItems != null && removeItems.size() > 0) {
            // Removal runs only when the adapter holds at least as many items as requested, so 2
            // items and 3 to remove does nothing. Each entry removes only its first equal element.
            if (this.items.size() >= removeItems.size()) {
                for (T item : removeItems) {
                    if (this.items.contains(item)) this.items.remove(item);
                }
                notifyDataSetChanged();
            }
        }
    }

    protected int getColor2(int colorId) {
        return context.getResources().getColor(colorId);
    }

    public void addItems(T[] items) {
        // A null array throws from Arrays.asList, while the List overload ignores null.
        addItems(Arrays.asList(items));
    }

    public List<T> getItems() {
        return items;
    }

    public XListAdapter(Context context) {
        this.context = context;
    }

    public void removeItemAt(int index) {
        if (isValidPosition(index)) {
            this.items.remove(index);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    public Context getContext() {
        return this.context;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void replaceItems(List<T> items) {
        // A null list keeps the current items, and an empty list clears them.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            selectedPosition = -1;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike clear, this sends no notification, so the caller must notify the view.
     */
    public void resetItems() {
        this.items.clear();
        selectedPosition = -1;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids shift when items are removed.
        return position;
    }

    public void setItems(T[] items) {
        // A null or empty array leaves the current items unchanged.
        if (items != null && items.length > 0) {
            replaceItems(Arrays.asList(items));
        }
    }

    protected void showIf(boolean flag, View view) {
        if (flag) view.setVisibility(View.VISIBLE);
    }

    protected String getString2(int resId) {
        return context.getResources().getString(resId);
    }

    /**
     * Accepts any int without a bounds check, and returns the adapter for chaining.
     */
    public XListAdapter setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
        return this;
    }

    @Override
    public T getItem(int index) {
        return isValidPosition(index) ? this.items.get(index) : null;
    }

    public T getSelectedItem() {
        return getItem(selectedPosition);
    }


    public void removeItems(T[] items) {
        if (items != null && items.length > 0) {
            removeItems(Arrays.asList(items));
        }
    }

    /**
     * An out-of-range index is ignored and sends no notification.
     */
    public void setItem(T newItem, int index) {
        if (isValidPosition(index)) {
            this.items.set(index, newItem);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the adapter empty.
     */
    public XListAdapter(Context context, List<T> items) {
        this.context = context;
        replaceItems(items);
    }
}
