package com.hz.wzsdk.common.widget.krv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A RecyclerView with pull-to-refresh and load-more at the end of the list. After a load the owner
 * reports loadMoreComplete (more may follow) or hasNoMore (the end was reached); loadMoreReLoad
 * allows loading more again after a refresh.
 */
public class CustomRecyclerView extends SwipeRefreshLayout {

    private final RecyclerView mRecyclerView;
    private OnRefreshLoadMoreListener mListener;
    private boolean mLoadMoreEnabled;
    private boolean mLoadingMore;
    private boolean mNoMore;
    private View mHeaderView;
    private RecyclerView.Adapter<?> mInnerAdapter;

    public CustomRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public CustomRecyclerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mListener != null) {
                    mListener.onRefresh();
                } else {
                    setRefreshing(false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    tryLoadMore();
                }
            }
        });
    }

    private void tryLoadMore() {
        if (!mLoadMoreEnabled || mLoadingMore || mNoMore || isRefreshing() || mListener == null) {
            return;
        }
        mLoadingMore = true;
        mListener.onLoadMore();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mInnerAdapter = adapter;
        mRecyclerView.setAdapter(mHeaderView == null || adapter == null ? adapter : new HeaderAdapter(adapter, mHeaderView));
    }

    /**
     * A view shown above the first item, scrolling with the list.
     */
    public void addHeaderView(View headerView) {
        mHeaderView = headerView;
        if (mInnerAdapter != null) {
            setAdapter(mInnerAdapter);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.mListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.mLoadMoreEnabled = enabled;
    }

    public void refreshComplete() {
        setRefreshing(false);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
    }

    public void hasNoMore() {
        mLoadingMore = false;
        mNoMore = true;
    }

    public void loadMoreReLoad() {
        mLoadingMore = false;
        mNoMore = false;
    }

    public interface OnRefreshLoadMoreListener {
        void onRefresh();

        void onLoadMore();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_HEADER = Integer.MIN_VALUE;
        private final RecyclerView.Adapter inner;
        private final View header;

        HeaderAdapter(RecyclerView.Adapter inner, View header) {
            this.inner = inner;
            this.header = header;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            return position == 0 ? TYPE_HEADER : inner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER) {
                if (header.getParent() != null) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                return new RecyclerView.ViewHolder(header) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position > 0) {
                inner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + 1;
        }
    }
}
