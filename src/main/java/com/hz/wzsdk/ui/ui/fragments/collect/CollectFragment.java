/*
 * Shows the user's collected apps as a paged list. getData runs the list load on a TaskExecutor
 * worker, and the presenter reports back through onCollectAppResult, which passes each page to the
 * base class's getDataCallBack. Tapping an item's content records a location stat and opens that
 * app's detail screen through QuickManager. Tapping its menu asks the presenter to remove the
 * item, may queue a cancel dialog, and drops the row from the adapter at once. The adapter's ads
 * are released in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.collect;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.data.SPUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.dialog.DialogQueueManager;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.collect.CollectAppListBean;
import com.hz.wzsdk.ui.mine.collect.AsyncTasks;
import com.hz.wzsdk.ui.ui.adapter.collect.CollectAdapter;
import com.hz.wzsdk.ui.ui.dialog.CancelCollectDialog;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;
import com.hz.wzsdk.ui.view.collect.CollectView;

public class CollectFragment extends BaseRcvPagingFragment<CollectAppListBean.CollectAppBean> implements CollectView {
    @AutoInstantiate
    private AsyncTasks mPresenter;

    /**
     * The title is stored as a string resource id under the key "title", not as text.
     */
    public static CollectFragment newInstance() {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putInt("title", R.string.hzwz_text_collect_mine);
        fragment.addSupportArguments(args);
        return fragment;
    }
    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initAdapter() {
        // The adapter is bound to the base class's RecyclerView, so mRecycle must already exist
        // when initAdapter runs.
        mAdapter = new CollectAdapter(getActivity(),mRecycle.getRecyclerView());
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void getData(){
        // The load runs off the calling thread, and page is read when the task runs, so it uses
        // whatever page number the base class holds at that moment.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                mPresenter.loadCollectList(15, page);
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        ((CollectAdapter) mAdapter).setContentClickListener(R.id.rl_content, (v, item, position) -> {
            openProductDetail(v,item,position);
        });

        ((CollectAdapter) mAdapter).setMenuClickListener(R.id.lsv_menu, (v, item, position) -> {
            cancelCollect(v,item,position);
        });
    }

    private void openProductDetail(View v, CollectAppListBean.CollectAppBean item, int position) {
        PutStatHelper.getInstance().enterLocation(item.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_MINE_MYCOLLECT.index);

        QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(item.getAppId()));
    }


    private void cancelCollect(View v, CollectAppListBean.CollectAppBean item, int position) {
        mPresenter.removeCollect(item.getAppId());
        // The dialog is skipped once the "isCancelCollectQuick" preference is true; it defaults to
        // false, so on a first cancel the dialog is queued.
        boolean isCollectQuick = SPUtils.getBoolean("isCancelCollectQuick", false);
        if (!isCollectQuick) {
            CancelCollectDialog dialog = new CancelCollectDialog(getActivity(), item.getAppName());
            DialogQueueManager.INSTANCE.addTask(getActivity(), dialog, true);
        }
        // The row is removed locally without waiting for onRemoveCollectComplete, which does
        // nothing.
        mAdapter.remove(item);
    }

    @Override
    public void onRemoveCollectComplete() {

    }

    @Override
    public void onCollectAppResult(CollectAppListBean data, boolean hasMore) {
      // The page and the hasMore flag go to the base paging logic, and the third argument is false
      // for every result.
      getDataCallBack(data,hasMore,false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against onDestroy running before initAdapter has created the adapter.
        if (mAdapter!=null){
            ((CollectAdapter) mAdapter).destroyAd();
        }
    }
}
