package com.hz.wzsdk.ui.ui.fragments.libaray;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.task.sdk.bean.HasList;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * Base of the paged list pages. Subclasses supply getData, initAdapter and initLayoutManager and
 * report each page through getDataCallBack: page 1 replaces the list, later pages append.
 */
public abstract class BaseRcvPagingFragment<T> extends MainHeaderFragment {
    protected static final String TITLE = "title";

    protected RVAdapter<T> mAdapter;
    protected CustomRecyclerView mRecycle;
    protected CustomToolBar mToolBar;
    protected RelativeLayout rlForHide;
    protected View spaceView;
    protected int title;
    protected int page = 1;
    protected boolean isPullRefresh;
    /** The filter chosen in the parent page's drop-down (see spinnerFreshData). */
    protected int spinnerPosition;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read before super.onCreateView: the child layout depends on it.
        title = getSupportArguments().getInt(TITLE, 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** The list as a page of its own, under this title (as a tab of another page it has none). */
    public static <F extends BaseRcvPagingFragment<?>> F titled(F page, int title) {
        Bundle b = new Bundle();
        b.putInt(TITLE, title);
        page.addSupportArguments(b);
        return page;
    }

    /**
     * A page with a title resource gets the layout with a tool bar.
     */
    @Override
    protected int getChildLayoutId() {
        return title != 0 ? R.layout.layout_paging_single_list_with_toolbar : R.layout.layout_paging_single_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        if (mToolBar != null && title != 0) {
            mToolBar.setTitle(title);
        }
        rlForHide = findChildViewById(R.id.rl_for_hide);
        mRecycle = findChildViewById(R.id.rcv);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        initAdapter();
        mRecycle.setAdapter(mAdapter);
        initLayoutManager();
        spaceView = findChildViewById(R.id.ic_space);
        if (spaceView != null && ContentConfig.getWz_sdk_type() == 2) {
            spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        if (mToolBar != null) {
            mToolBar.setOnBackClickListener(this::onToolBarBackClick);
        }
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page += 1;
                getData();
            }

            @Override
            public void onRefresh() {
                isPullRefresh = true;
                page = 1;
                getData();
            }
        });
    }

    private void onToolBarBackClick(ImageView view) {
        pop();
    }

    public abstract void getData();

    /**
     * Takes the drop-down choice the parent page left in the arguments ("spinnerPosition", and
     * "page" to start again from) and drops the rows of the former choice; the parent then calls getData.
     */
    public void spinnerFreshData() {
        Bundle args = getSupportArguments();
        spinnerPosition = args.getInt("spinnerPosition", 0);
        page = args.getInt("page", 1);
        if (mAdapter != null) {
            mAdapter.clear();
        }
        showSetLoading();
    }

    /**
     * The server's group type for a drop-down choice.
     */
    public int dealGroupType(int position) {
        return position;
    }

    protected abstract void initLayoutManager();

    protected abstract void initAdapter();

    protected void defaultLibLayoutManager() {
        mRecycle.setLayoutManager(new FixLinearLayoutManager(mContext));
        mRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = (int) parent.getResources().getDimension(R.dimen.dp_1);
                }
            }
        });
    }

    /**
     * Linear layout manager without predictive item animations.
     */
    public static class FixLinearLayoutManager extends LinearLayoutManager {
        public FixLinearLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }

    protected void getDataCallBack(HasList<T> module, boolean noMore) {
        getDataCallBack(module, noMore, true);
    }

    /**
     * @param noMore       on a later page: the end was reached (the page's items are not added)
     * @param checkAdapter on an empty first page, show the empty view only if the list holds nothing
     */
    protected void getDataCallBack(HasList<T> module, boolean noMore, boolean checkAdapter) {
        hideLoadEtcView();
        if (page == 1) {
            if (isPullRefresh) {
                isPullRefresh = false;
                mRecycle.refreshComplete();
            }
            mRecycle.loadMoreReLoad();
            if (module == null || module.getList() == null || module.getList().isEmpty()) {
                if (!checkAdapter || mAdapter.getData() == null || mAdapter.getData().isEmpty()) {
                    showEmptyView();
                }
                return;
            }
            mAdapter.replaceAll(module.getList());
        } else if (noMore) {
            mRecycle.hasNoMore();
        } else {
            if (module != null) {
                mAdapter.addAll(module.getList());
            }
            mRecycle.loadMoreComplete();
        }
    }

    @Override
    public void showEmptyView() {
        super.showEmptyView(title != 0 ? rlForHide : null);
    }

    @Override
    public void hideEmptyView() {
        super.hideEmptyView(title != 0 ? rlForHide : null);
    }

    public void showSetLoading() {
        super.showLoading(title != 0 ? rlForHide : null);
    }

    public void hideSetLoading() {
        super.hideLoading(title != 0 ? rlForHide : null);
    }

    public void hideLoadEtcView() {
        hideEmptyView();
        hideSetLoading();
        hideErrorView();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showSetLoading();
        getData();
    }
}
