/*
 * Shows the task list for one sort type. newInstance stores the type in the fragment arguments,
 * and initView reads it back and sets up the list and its adapter. initData then asks the
 * presenter to load that type, and the presenter calls getDataSuccess, which fills the adapter. A
 * row click opens an H5 route for that task's detail page.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround.hst;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.HstTaskListBean;

public class PromoteTaskListFragment extends BaseCoreFragment implements HstTaskListView {
    private static final String PARAM_TYPE = "param_type";
    @AutoInstantiate
    HstTaskListPresenter mPresenter;
    private RecyclerView recyclerView;
    private HstTaskListAdapter mAdapter;
    private int mType;

    public static PromoteTaskListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PARAM_TYPE, type);
        PromoteTaskListFragment fragment = new PromoteTaskListFragment();
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_promote_task_list;
    }

    @Override
    protected void initView() {
        // Falls back to 0, the first tab's type, when the argument is missing.
        mType = getSupportArguments().getInt(PARAM_TYPE, 0);
        recyclerView = findViewById(R.id.recycler);
        mAdapter = new HstTaskListAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<HstTaskBean>() {
            @Override
            public void onItemClick(View view, HstTaskBean item, int position) {
                // The task id is put into the detail page path, followed by the query flags
                // isTask=1 and isExtra=0.
                QuickManager.INSTANCE.startWithAndroid(_mActivity, "OPEN_PROGRAM_H5",
                        "http://tasks.example/#/task-detail/" + item.getTaskId()
                                + "?isTask=1&isExtra=0"
                );
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the mType read in initView as the sortType of the request.
        mPresenter.loadTaskList(mType);
    }

    @Override
    public void getDataSuccess(HstTaskListBean taskListBean) {
        // A null bean or a null list leaves the current rows as they are.
        if (taskListBean != null && taskListBean.getList() != null) {
            mAdapter.replaceAll(taskListBean.getList());
        }
    }

    @Override
    public void getDataFail(String msg) {

    }
}
