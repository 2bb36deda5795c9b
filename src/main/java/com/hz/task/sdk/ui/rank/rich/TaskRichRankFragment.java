/*
 * Shows a paged ranking of users for one group type. newInstance stores the group type in the
 * fragment arguments, initData reads it back, and getData runs requestRankData on AppExecutor to
 * ask the presenter for the current page. The presenter answers through getRankResult, which
 * passes the data and an empty flag to the paging base class, or through onError, which replaces
 * the loading view with the error view.
 */
package com.hz.task.sdk.ui.rank.rich;

import android.os.Bundle;

import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.rank.TaskRichRankAdapter;
import com.hz.task.sdk.bean.rank.TaskRichListBean;
import com.hz.wzsdk.common.base.AutoInstantiate;

public class TaskRichRankFragment extends TaskBaseRcvPagingFragment<TaskRichListBean.TaskRichUserBean> implements
        TaskRichRankView {
    @AutoInstantiate
    private TaskRichRankPresenter mPresenter;

    private int groupType;
    public static final String GROUP_TYPE = "groupType";

    private void requestRankData() {

        // page comes from the paging base class, and the page size is fixed at 20 rows per
        // request.
        mPresenter.loadRankData(groupType, page, 20);
    }

    public static TaskRichRankFragment newInstance(int i) {
        TaskRichRankFragment fragment = new TaskRichRankFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(GROUP_TYPE, i);
        fragment.addSupportArguments(arguments);
        return fragment;
    }

    @Override
    public void getData() {
        AppExecutor.getInstance().execute(this::requestRankData);
    }

    @Override
    public void getRankResult(TaskRichListBean data, boolean isNull) {

        getDataCallBack(data, isNull);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new TaskRichRankAdapter(getActivity());
    }

    @Override
    protected void initData() {
        // Reads the value under the same GROUP_TYPE key that newInstance wrote, so both must keep
        // using this constant.
        groupType = getSupportArguments().getInt(GROUP_TYPE);
    }

    @Override
    protected void initLayoutManager() {

        defaultRankLayoutManager();

    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast expects initAdapter to have set mAdapter to a TaskRichRankAdapter; the null
        // check covers a fragment destroyed before its adapter was built.
        if (mAdapter != null) {
            ((TaskRichRankAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    public void onError(String string) {

        hideLoadEtcView();
        showErrorView();
    }
}
