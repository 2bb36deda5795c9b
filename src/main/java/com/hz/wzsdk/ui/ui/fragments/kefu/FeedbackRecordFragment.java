/*
 * Shows the user's past feedback submissions in a pull-to-refresh list. The first remote load
 * shows a loading overlay in mFlLoading and runs FeedbackRecordPresenter.loadFeedbackRecords on
 * the TaskExecutor; a pull runs the same load with isPullRefresh set. The presenter answers
 * through getFeedbackRecordResult or onError. Both clear every overlay and, for a pull, stop the
 * refresh indicator before showing the list, an empty view or an error view.
 */
package com.hz.wzsdk.ui.ui.fragments.kefu;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.PresenterView.FeedbackRecordCallback;
import com.hz.wzsdk.ui.entity.kefu.FeedbackRecordListBean;
import com.hz.wzsdk.ui.invite.feedback.FeedbackRecordPresenter;
import com.hz.wzsdk.ui.ui.adapter.kefu.FeedbackRecordAdapter;
import com.hz.wzsdk.ui.ui.fragments.MainHeaderFragment;

/**
 * 反馈记录
 */
public class FeedbackRecordFragment extends MainHeaderFragment implements FeedbackRecordCallback {
    private CustomToolBar mToolBar;
    private CustomRecyclerView mRecycle;
    private FrameLayout mFlLoading;
    private FeedbackRecordAdapter feedbackRecordAdapter;
    /**
     * Set only by onRefresh and cleared by whichever result callback arrives, so refreshComplete
     * is called once per pull and is not called after the first load.
     */
    protected boolean isPullRefresh;
    @AutoInstantiate
    private FeedbackRecordPresenter mPresenter;

    public FeedbackRecordFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_feedback_record;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar = findChildViewById(R.id.tool_bar);
        mRecycle = findChildViewById(R.id.crv_feed);
        mFlLoading = findChildViewById(R.id.fl_loading);

        feedbackRecordAdapter = new FeedbackRecordAdapter(getActivity());
        mRecycle.setAdapter(feedbackRecordAdapter);
        // The records come from a single request, so only pull-to-refresh is enabled and
        // onLoadMore is left empty.
        mRecycle.setLoadMoreEnabled(false);
        mRecycle.setRefreshEnabled(true);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mRecycle.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefresh() {
                isPullRefresh = true;
                getData();
            }
        });

        mToolBar.setOnBackClickListener(this::onBackClick);
    }

    private void onBackClick(ImageView view) {
        pop();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // onFirstLoadRemoteData drives the initial fetch, which is why initData is empty.
        showLoading(mFlLoading);
        getData();
    }


    private void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                mPresenter.loadFeedbackRecords();
            }
        });
    }

    @Override
    public void onError(String errorMessage) {
        hideAllCover();
        if (isPullRefresh) {
            isPullRefresh = false;
            mRecycle.refreshComplete();
        }
        showErrorView(mFlLoading);
    }

    /**
     * Clears the loading, empty and error overlays in mFlLoading so that only the view the caller
     * picks next is shown.
     */
    private void hideAllCover() {
        hideLoading(mFlLoading);
        hideEmptyView(mFlLoading);
        hideErrorView(mFlLoading);
    }

    @Override
    public void getFeedbackRecordResult(FeedbackRecordListBean feedbackRecordListBean) {
        hideAllCover();
        if (isPullRefresh) {
            isPullRefresh = false;
            mRecycle.refreshComplete();
        }
        // A null bean, a null list or a list of size 0 each show the empty view; otherwise the
        // list goes to the adapter through replaceAll.
        if (feedbackRecordListBean == null || feedbackRecordListBean.getList() == null || feedbackRecordListBean.getList().size() <= 0) {
            showEmptyView(mFlLoading);
        } else {
            feedbackRecordAdapter.replaceAll(feedbackRecordListBean.getList());
        }
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initData() {

    }
}
