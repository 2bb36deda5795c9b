package com.hz.wzsdk.common.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items with one row layout. Subclasses bind a row in
 * {@link #convert}; clicks on a row, a long press and clicks on child views (by id) are reported
 * with the row's item and position.
 */
public abstract class RVAdapter<T> extends RecyclerView.Adapter<RVAdapter.ViewHolder> {

    protected List<T> mData = new ArrayList<>();
    protected Context mContext;
    @LayoutRes
    protected int mItemLayoutId;

    private OnItemClickListener2<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;
    private final SparseArray<OnItemChildClickListener<T>> mChildClickListeners = new SparseArray<>();

    /**
     * For adapters that create their own view holders.
     */
    public RVAdapter() {
    }

    public RVAdapter(@LayoutRes int layoutId) {
        this.mItemLayoutId = layoutId;
    }

    protected abstract void convert(ViewHolder holder, T item, int position);

    /**
     * Binds an ad row; the ad itself is put into the row by the ad adapter.
     */
    protected void convertAd(ViewHolder holder, T item, int position) {
    }

    /**
     * The row view of adapters created with layout id 0.
     */
    protected View getItemView() {
        return null;
    }

    protected ViewHolder getViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    protected ViewHolder getViewHolder(ViewGroup parent, View itemView) {
        return new ViewHolder(itemView);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (mItemLayoutId == 0) {
            return getViewHolder(parent, getItemView());
        }
        return getViewHolder(parent, mItemLayoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, getData(position), position);
        initItemClickListener(holder, position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    protected void initItemClickListener(final ViewHolder holder, final int position) {
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, getData(position), position);
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    mOnItemLongClickListener.onItemLongClick(v, getData(position), position);
                    return true;
                }
            });
        }
        for (int i = 0; i < mChildClickListeners.size(); i++) {
            View child = holder.getView(mChildClickListeners.keyAt(i));
            final OnItemChildClickListener<T> listener = mChildClickListeners.valueAt(i);
            if (child != null) {
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemChildClick(v, getData(position), position);
                    }
                });
            }
        }
    }

    /**
     * The context of the list this adapter is attached to; null before the first row is created.
     */
    protected Context getContext() {
        return mContext;
    }

    public T getData(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    public void replaceAll(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void add(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public void remove(T item) {
        int index = mData.indexOf(item);
        if (index >= 0) {
            mData.remove(index);
            notifyItemRemoved(index);
            notifyItemRangeChanged(index, mData.size() - index);
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener2<T> listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.mOnItemLongClickListener = listener;
    }

    public void setOnItemChildClickListener(@IdRes int viewId, OnItemChildClickListener<T> listener) {
        mChildClickListeners.put(viewId, listener);
    }

    public interface OnItemClickListener2<T> {
        void onItemClick(View v, T data, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View v, T data, int position);
    }

    public interface OnItemChildClickListener<T> {
        void onItemChildClick(View v, T data, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> mViews = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(@IdRes int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return (V) view;
        }

        public ViewHolder setText(@IdRes int viewId, CharSequence text) {
            TextView view = getView(viewId);
            view.setText(text);
            return this;
        }
    }
}
