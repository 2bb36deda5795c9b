/*
 * Shows a paged, pull-to-refresh list of task entries for one tab, whose group number comes from
 * the fragment arguments. The first load, each refresh and each load-more call the presenter's
 * loadData with the group number, current page and type id. The presenter answers through showYad
 * or showError, which update the adapter, the page counter and the loading, error and empty
 * overlays in the container frame. isRequest stops a second refresh while one is still waiting. A
 * failed load-more steps page back, so the next attempt asks for the same page again.
 */
package com.hz.task.sdk.ui.taskhall.content;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.taskhall.TaskHallAdapter;
import com.hz.task.sdk.bean.YadListBean;
import com.hz.task.sdk.ui.taskhall.TaskHallFragment;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class ContentFragment extends TaskBaseRcvPagingFragment<YadListBean.ListDTO> implements ContentContract.ContentView {

    private CustomRecyclerView mRecycle;
    private TaskHallAdapter taskHallAdapter;
    @AutoInstantiate
    private ContentPresenter mPresenter;
    private int page = 1;
    /**
     * Type id sent as loadData's third argument; it stays "0" until the first load or a refresh
     * replaces it.
     */
    private String types = "0";
    /**
     * Set only by refreshData and cleared by both showError and showYad, so it covers a refresh
     * until its answer arrives.
     */
    private boolean isRequest;
    /**
     * Group number read from the arguments in onCreate and sent as loadData's first argument.
     */
    private int fragmentNum;
    private FrameLayout frameLayout;

    /**
     * Stores typeNum under the "fragmentNum" key that onCreate reads back.
     */
    public static ContentFragment newInstance(
            int typeNum
    ) {
        Bundle args = new Bundle();
        args.putInt("fragmentNum", typeNum);
        ContentFragment fragment = new ContentFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }


    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initLayoutManager() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task_hall_content;
    }

    @Override
    protected void initView() {
        mRecycle = (CustomRecyclerView) findViewById(R.id.task_hall_content_rv);
        frameLayout = (FrameLayout) findViewById(R.id.container);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        taskHallAdapter = new TaskHallAdapter(getActivity());
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycle.setAdapter(taskHallAdapter);
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                refreshData(types);
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; showError undoes this if the load
                // fails.
                page = page + 1;
                mPresenter.loadData(fragmentNum, page, types);
            }
        });

        taskHallAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<YadListBean.ListDTO>() {
            @Override
            public void onItemClick(View v, YadListBean.ListDTO data, int position) {
                // Records the entry source for this item id before the detail screen opens.
                PutStatHelper.getInstance().setEntrySource(data.getId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_TASKHALL.index);
                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", data.getId() + "");
            }
        });
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to group 0 when the argument is missing.
        fragmentNum = getSupportArguments().getInt("fragmentNum", 0);

    }

    @Override
    public void getData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (taskHallAdapter != null) {
            taskHallAdapter.destroyAd();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        // The shared type only replaces the default "0" when it is non-empty.
        String type = TaskHallFragment.getType();
        if (!TextUtils.isEmpty(type)) {
            this.types = type;
        }
        // The request runs on the background executor while the loading overlay is shown at once
        // on this thread.
        AppExecutor.getInstance().runTask(new TaskCallback() {

            @Override
            public void work(Object... params) {
                mPresenter.loadData(fragmentNum, page, types);
            }
        });
        showLoading(frameLayout);
    }


    public void refreshData(String type) {
        // Ignores refresh requests until the pending one has answered.
        if (isRequest) {
            return;
        }
        isRequest = true;
        this.types = type;
        this.page = 1;
        // The list is cleared before the request, so showYad sees an empty adapter and replaces
        // the data instead of appending to it.
        if (taskHallAdapter != null) {
            taskHallAdapter.clear();
            showLoading(frameLayout);
            mPresenter.loadData(fragmentNum, page, type);
        }

    }

    @Override
    public void showError() {
        isRequest = false;
        // A page above 1 means the failed call was a load-more: a failure on page 3 sets page back
        // to 2, and the next onLoadMore asks for page 3 again.
        if (page > 1) {
            page = page - 1;
            mRecycle.loadMoreComplete();
        } else {
            mRecycle.refreshComplete();
        }
        showErrorView(frameLayout);
        hideLoading(frameLayout);
        hideEmptyView(frameLayout);
    }

    @Override
    public void showYad(YadListBean yadListBean) {
        isRequest = false;
        hideLoading(frameLayout);
        hideErrorView(frameLayout);
        hideEmptyView(frameLayout);
        // Null means no items. With an empty adapter this is an empty first page, so the empty
        // view shows; otherwise the list has reached its end.
        if (yadListBean == null) {
            if (taskHallAdapter.getDataSize() == 0) {
                showEmptyView(frameLayout);
                mRecycle.refreshComplete();
            } else {
                mRecycle.hasNoMore();
            }
        } else {
            // An empty adapter marks a first page, as after a refresh, so it replaces the data;
            // otherwise the page is appended as a load-more.
            if (taskHallAdapter.getDataSize() == 0) {
                taskHallAdapter.replaceAll(yadListBean.getList());
                mRecycle.refreshComplete();
            } else {
                taskHallAdapter.addAll(yadListBean.getList());
                mRecycle.loadMoreComplete();
            }
        }


    }
}
