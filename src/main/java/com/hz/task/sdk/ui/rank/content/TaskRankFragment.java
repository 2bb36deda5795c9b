/*
 * Pages one rank list into a recycler view. newInstance stores rank and group type in the support
 * arguments, initData reads them back, and initAdapter picks the adapter from rank type. getData
 * asks RankPresenter for the current page, whose answer returns through getRankResult into the
 * base paging callback. onDestroy releases the adapter's ads.
 */
package com.hz.task.sdk.ui.rank.content;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.rank.TaskHotRankAdapter;
import com.hz.task.sdk.adapter.rank.TaskProfitRankAdapter;
import com.hz.task.sdk.adapter.rank.TaskRankListAdapter;
import com.hz.task.sdk.bean.rank.TaskRankListBean;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;

public class TaskRankFragment extends TaskBaseRcvPagingFragment<TaskRankListBean.TaskRankItemBean> implements RankResultCallback {
    public static final String RANK_TYPE = "rankType";
    public static final String GROUP_TYPE = "groupType";
    private int rankType;
    private int groupType;
    @AutoInstantiate
    private RankPresenter mPresenter;

    private void requestRankPage() {
        // Page size is fixed at 20; page is the paging base class's current page number.
        this.mPresenter.requestRankList(this.rankType, this.groupType, this.page, 20);
    }

    public static TaskRankFragment newInstance(int type, int group) {
        TaskRankFragment fragment = new TaskRankFragment();
        Bundle bundle = new Bundle();
        // Keys equal GROUP_TYPE and RANK_TYPE, which initData reads; a missing key reads as 0.
        bundle.putInt("groupType", group);
        bundle.putInt("rankType", type);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        this.rankType = this.getSupportArguments().getInt("rankType");
        this.groupType = this.getSupportArguments().getInt("groupType");
    }

    @Override
    public void getData() {
        AppExecutor.getInstance().post(() -> {
            this.requestRankPage();
        });
    }

    @Override
    protected void initAdapter() {
        // Reads rankType set in initData: 1 gives the profit adapter, and any other value,
        // including the default 0, gives the hot adapter.
        if (this.rankType == 1) {
            this.mAdapter = new TaskProfitRankAdapter(this.getActivity());
        } else {
            this.mAdapter = new TaskHotRankAdapter(this.getActivity());
        }

    }

    @Override
    protected void initLayoutManager() {
        this.defaultRankLayoutManager();
    }

    @Override
    public void getRankResult(TaskRankListBean bean, boolean result) {
        // The presenter's flag is passed on unchanged; true arrives with a null bean.
        this.getDataCallBack(bean, result);
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RVAdapter<TaskRankListBean.TaskRankItemBean> adapter = this.mAdapter;
        // Null when no adapter was created yet, so the ad cleanup is skipped.
        if (adapter != null) {
            ((TaskRankListAdapter)adapter).destroyAd();
        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }
}
