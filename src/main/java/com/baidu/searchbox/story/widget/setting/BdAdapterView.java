package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view group that shows the items of an adapter and has one selected item (the base of the
 * wheel-like BdGallery). The listener hears of each new selection.
 */
public abstract class BdAdapterView<T extends Adapter> extends ViewGroup {

    /** Told when the selected item changes (read it with getSelectedItemPosition). */
    public interface OnItemSelectedListener {
        void onItemSelected(BdAdapterView<?> parent);
    }

    protected T adapter;
    protected int selectedPosition = -1;
    protected OnItemSelectedListener onItemSelectedListener;

    public BdAdapterView(Context context) {
        super(context);
    }

    public BdAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BdAdapterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public T getAdapter() {
        return adapter;
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return onItemSelectedListener;
    }

    /** The selected item's adapter position, -1 when the adapter is empty. */
    public int getSelectedItemPosition() {
        return selectedPosition;
    }

    public Object getSelectedItem() {
        return adapter != null && selectedPosition >= 0 && selectedPosition < adapter.getCount()
                ? adapter.getItem(selectedPosition) : null;
    }

    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** Selects position (no scrolling) and tells the listener when it changed. */
    protected void setSelectedPositionInternal(int position) {
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(this);
            }
        }
    }
}
