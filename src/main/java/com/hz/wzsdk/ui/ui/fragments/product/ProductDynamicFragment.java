/*
 * Shows a paged dynamic list for one app id, taken from the numeric "params" argument.
 * onFirstLoadRemoteData loads page 1. Pull-to-refresh resets page to 1 and load-more increments
 * it, and both submit loadDynamicList in a TaskExecutor task. The presenter replies through
 * onDynamicResult, which replaces the list for page 1 and appends for later pages while driving
 * the empty view and the refresh and load-more indicators. The page field is state shared between
 * the listeners and that callback.
 */
package com.hz.wzsdk.ui.ui.fragments.product;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.lib.xutil.common.RegexUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.view.dynamic.DiscoverDynamicView;
import com.hz.wzsdk.ui.productdetail.DiscoverDynamicPresenter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductDynamicDetailAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

public class ProductDynamicFragment extends MainHeaderFragment implements DiscoverDynamicView {

    @AutoInstantiate
    private DiscoverDynamicPresenter mPresenter;

    /*** 商品Id*/
    private int mAppId;
    private CustomToolBar mCtbBar;
    private CustomRecyclerView mCrvDynamic;
    private ProductDynamicDetailAdapter mAdapter;
    private RelativeLayout mRlEmpty;

    /**
     * Set by onRefresh so that the page-1 reply stops the pull-refresh indicator; the first load
     * leaves it false.
     */
    private boolean mIsPullRefresh;

    /**
     * The page to request, starting at 1; onDynamicResult reads it again to tell a first page from
     * a later one.
     */
    private int page = 1;

    private void getData() {
        TaskExecutor.getInstance().submit(new TaskCallback() {
            @Override
            public void work(Object... inParam) {
                // The page size is fixed at 20 items.
                mPresenter.loadDynamicList(mAppId, page, 20);
            }
        });
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_product_dynamic;
    }

    @Override
    protected void initData() {
        String params = getSupportArguments().getString("params");
        // A non-numeric argument leaves mAppId at 0, and the list is still requested with that id.
        if (!RegexUtils.isNumeric(params)) {
            return;
        }

        mAppId = Integer.valueOf(params);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mCtbBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView ivBack) {
                pop();
            }
        });

        mCrvDynamic.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                mIsPullRefresh = true;
                // Refresh restarts at page 1, so its reply replaces the list instead of appending
                // to it.
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request, so the reply is handled as an appended page.
                page++;
                getData();
            }
        });

    }




    @Override
    protected void initView() {
        super.initView();
        mRlEmpty = (RelativeLayout) findChildViewById(R.id.rl_empty);
        mCtbBar = findChildViewById(R.id.ctb_product_dynamic);
        mCrvDynamic = findChildViewById(R.id.crv_dynamic);

        mAdapter = new ProductDynamicDetailAdapter(getActivity());
        mCrvDynamic.setLayoutManager(new LinearLayoutManager(mContext));
        mCrvDynamic.setLoadMoreEnabled(true);
        mCrvDynamic.setRefreshEnabled(true);
        mCrvDynamic.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers destruction before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.destroyAd();
        }
    }

    @Override
    public void onDynamicResult(DiscoverDynamicRankBean discoverDynamicRankBean,
                                boolean isComplete) {
        // Relies on page still holding the value sent with this request; page 1 replaces the data
        // and later pages append.
        if (page == 1) {
            hideLoading();
            hideLoading(mRlEmpty);
            if (mIsPullRefresh) {
                mIsPullRefresh = false;
                mCrvDynamic.refreshComplete();
            }

            // A null page-1 reply keeps what is already shown, and the empty view appears only if
            // the adapter holds nothing.
            if (discoverDynamicRankBean != null) {
                mAdapter.replaceAll(discoverDynamicRankBean.getList());
                hideEmptyView(mRlEmpty);
            } else if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                showEmptyView(mRlEmpty);
            }
        } else {
            // A later page that arrives complete ends paging and its items are not appended; e.g.
            // if page 3 is complete, the list keeps only pages 1 and 2.
            if (isComplete) {
                mCrvDynamic.hasNoMore();
            } else {
                if (discoverDynamicRankBean != null) {
                    mAdapter.addAll(discoverDynamicRankBean.getList());
                }
                mCrvDynamic.loadMoreComplete();
            }
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Loading is shown in the empty-view container and is cleared by the page-1 reply.
        showLoading(mRlEmpty);
        getData();
    }
    @Override
    protected boolean hasSpace() {
        return true;
    }
}
