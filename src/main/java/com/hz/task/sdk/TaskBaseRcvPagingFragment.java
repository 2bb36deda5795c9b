/*
 * Base fragment for a paged list in a CustomRecyclerView with pull-to-refresh and load-more. A
 * title resource id read from the arguments picks the layout and decides whether the toolbar
 * exists and whether empty and loading views go into rlForHide. Subclasses supply getData,
 * initAdapter and initLayoutManager. onRefresh resets page to 1 and onLoadMore raises it, then
 * both call getData, whose result must come back through getDataCallBack. That callback replaces
 * the adapter contents on page 1 and appends on later pages. The first remote load shows the
 * loading view and then calls getData.
 */
package com.hz.task.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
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
import com.hz.wzsdk.core.entity.AdAdapterBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

public abstract class TaskBaseRcvPagingFragment<PayPreviewType extends AdAdapterBean> extends BaseCoreFragment {
    protected RVAdapter<PayPreviewType> mAdapter;

    protected CustomRecyclerView mRecycle;
    protected CustomToolBar mToolBar;
    protected RelativeLayout rlForHide;
    protected static final String TITLE = "title";
    /**
     * String resource id for the toolbar; 0 means no toolbar, which is also the default when the
     * argument is absent.
     */
    protected int title;
    /**
     * One-based page number that getData is expected to request; getDataCallBack treats 1 as a
     * first page and anything else as an append.
     */
    protected int page = 1;
    /**
     * Set only by onRefresh, so getDataCallBack ends the refresh animation only after a pull and
     * not after the first load.
     */
    protected boolean isPullRefresh;
    protected View spaceView;

    /**
     * The spacer view is hidden only when ContentConfig reports SDK type 2.
     */
    public boolean isSpaceHide() {
        return ContentConfig.getWz_sdk_type() == 2;
    }

    @Override
    protected int getLayoutId() {
        return title != 0 ? R.layout.layout_task_paging_single_list_with_toolbar : R.layout.layout_task_paging_single_list;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes sure a bundle exists so the getInt below never reads from null.
        if (getSupportArguments() == null) {
            addSupportArguments(new Bundle());
        }
        // Read before super.onCreateView so that getLayoutId, initView and the view helpers all
        // see the right title.
        title = getSupportArguments().getInt(TITLE, 0);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // The toolbar and rl_for_hide are looked up only when title is set, because the toolbar
        // layout is chosen only then.
        if (title != 0) {
            mToolBar = (CustomToolBar) findViewById(R.id.tool_bar);
            mToolBar.setTitle(title);
            rlForHide = (RelativeLayout) findViewById(R.id.rl_for_hide);
        }

        mRecycle = (CustomRecyclerView) findViewById(R.id.rcv);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);

        // initAdapter must assign mAdapter here, or setAdapter gets null and getDataCallBack
        // cannot use it.
        initAdapter();
        mRecycle.setAdapter(mAdapter);

        initLayoutManager();

        spaceView = findViewById(R.id.ic_space);
        if (isSpaceHide()) {
            spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListener() {
        if (title != 0) {
            mToolBar.setOnBackClickListener(this::onToolBarBackClick);
        }
        if (mRecycle == null) {
            return;
        }
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page rises before the fetch, so after the first page a load-more asks for
                // page 2, then 3.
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

    protected abstract void initLayoutManager();

    protected abstract void initAdapter();

    /**
     * Only the item at adapter position 0 gets a top offset of the dp_1 dimension; every other
     * item gets none.
     */
    protected void defaultLibLayoutManager() {
        FixLinearLayoutManager mLayoutManager = new FixLinearLayoutManager(mContext);
        mRecycle.setLayoutManager(mLayoutManager);
        mRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if ((parent.getChildAdapterPosition(view)) == 0) {
                    outRect.top = (int) parent.getResources().getDimension(R.dimen.dp_1);
                }
            }
        });
    }

    protected void defaultRankLayoutManager() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mRecycle.setLayoutManager(mLayoutManager);
    }

    // Layout manager with predictive item animations turned off
    public static class FixLinearLayoutManager extends LinearLayoutManager {

        public FixLinearLayoutManager(Context context) {
            super(context);
        }

        public FixLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        public FixLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean supportsPredictiveItemAnimations() {
            return false;
        }
    }


    /**
     * Defaults checkAdapter to true, so an empty first page keeps any items already shown.
     */
    protected void getDataCallBack(HasList<PayPreviewType> module, boolean Item) {
        getDataCallBack(module, Item, true);
    }

    // Item: no more pages; checkAdapter: on an empty first page, show the empty view only if the adapter holds no data
    protected void getDataCallBack(HasList<PayPreviewType> module, boolean Item, boolean checkAdapter) {
        // Example: a refresh returns an empty list while the adapter holds 10 items; with
        // checkAdapter true no empty view appears and the 10 items stay.
        hideLoadEtcView();
        hideEmptyView(rlForHide);
        if (page == 1) {
            if (isPullRefresh) {
                isPullRefresh = false;
                mRecycle.refreshComplete();
            }
            // Re-enables load-more after a first page, in case an earlier hasNoMore turned it off.
            mRecycle.loadMoreReLoad();
            if (module == null || module.getList() == null || module.getList().size() == 0) {
                if (!checkAdapter || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                return;
            }
            mAdapter.replaceAll(module.getList());
        } else {
            // When Item is true the module is ignored and the list is only marked as having no
            // more pages.
            if (Item) {
                mRecycle.hasNoMore();
            } else {
                // A null module on a later page still completes load-more, so the footer does not
                // stay loading.
                if (module != null) {
                    mAdapter.addAll(module.getList());
                }
                mRecycle.loadMoreComplete();
            }
        }
    }

    @Override
    public void showEmptyView() {
        // With a toolbar the empty view goes into rlForHide; without one null is passed to the
        // base class.
        if (title != 0) {
            super.showEmptyView(rlForHide);
        } else {
            super.showEmptyView(null);
        }
    }

    @Override
    public void hideEmptyView() {
        if (title != 0) {
            super.hideEmptyView(rlForHide);
        } else {
            super.hideEmptyView(null);
        }
    }

    public void showSetLoading() {
        if (title != 0) {
            super.showLoading(rlForHide);
        } else {
            super.showLoading(null);
        }
    }

    public void hideSetLoading() {
        if (title != 0) {
            super.hideLoading(rlForHide);
        } else {
            super.hideLoading(null);
        }
    }

    /**
     * Clears the empty, loading and error views together before a result is shown.
     */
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
