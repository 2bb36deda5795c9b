/*
 * Paged list screen of the user's favourite tasks, acting as the CollectView for its presenter.
 * getData requests the current page at 15 items, and each result is handed to the base paging
 * fragment through getDataCallBack. Tapping a row's content opens the task detail unless its
 * status is 0. Tapping cancel shows a loading state and asks the presenter to cancel; on success
 * the row is removed from the adapter. The adapter's ad resources are released in onDestroy.
 */
package com.hz.task.sdk.ui.collection;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.R;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.TaskCollectAdapter;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 任务收藏
 */
public class TaskCollectFragment extends TaskBaseRcvPagingFragment<GameCollectListBean.GameCollectBean> implements CollectView {

    @AutoInstantiate
    CollectPresenter mPresenter;
    private void onContentClick(View v, GameCollectListBean.GameCollectBean bean, int position) {
        // Rows with status 0 do nothing on tap. Otherwise the entry source is recorded with the
        // task id before the detail screen is opened.
        if(bean.getStatus() != 0){
            PutStatHelper.getInstance().setEntrySource(bean.getId()+"", PutStatHelper.PutStatTaskMenu.WZTASK_COLLECTIONLIST.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(bean.getId()));
        }
    }

    /**
     * The title is passed as a string resource id under the "title" key.
     */
    public static TaskCollectFragment newInstance() {
        TaskCollectFragment fragment = new TaskCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("title", R.string.hzwz_text_collect_mine);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new TaskCollectAdapter(getActivity(), mRecycle.getRecyclerView());
    }

    @Override
    protected void initLayoutManager() {
        super.defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        // Calls super first to keep the base fragment's listeners, then binds the row content and
        // cancel-menu clicks on the adapter.
        super.initListener();
       ((TaskCollectAdapter)mAdapter).setContentClickListener(R.id.rl_content,(v, bean, position) -> onContentClick(v,bean, position))
                .setMenuClickListener(R.id.ll_cancel,(v, bean, position) -> onCancelClick(v,bean,position));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void getData() {
        AppExecutor.TaskExecutor.getInstance().executeCallback(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... data) {
                // page is the base fragment's current page. The size is fixed at 15 here.
                mPresenter.loadCollectList(page,15);
            }
        });
    }

    @Override
    public void onCollectListResult(GameCollectListBean bean, boolean isEmpty) {
        // isEmpty is true both for an empty page and for a failed request, so both reach the base
        // paging logic the same way.
        getDataCallBack(bean, isEmpty,false);
    }

    private void onCancelClick(View v,GameCollectListBean.GameCollectBean bean,int position){
        //取消收藏
        showLoading();
        // Passes the bean itself along with its id so onCollectResult can remove that exact item.
        mPresenter.cancelCollect(bean.getId(),bean);
    }

    @Override
    public void onCollectResult(boolean success,GameCollectListBean.GameCollectBean bean) {
        // Hides loading in both branches, pairing with the showLoading call in onCancelClick.
        hideLoading();
        if(success){
            // The row is removed only on success, so a failed cancel leaves the list unchanged.
            mAdapter.remove(bean);
            ToastUtils.toast("取消收藏成功！");
        }else{
            ToastUtils.toast("取消收藏失败！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against destruction before initAdapter has created the adapter.
        if(mAdapter != null){
            ((TaskCollectAdapter)mAdapter).destroyAd();
        }
    }
}
