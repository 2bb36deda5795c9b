/*
 * One tab of the invite-records pager: a RecyclerView of invite records filtered by a type taken
 * from its arguments, where 0 to 3 are built by the container. getData loads the records on a
 * worker thread and, on the first page, also asks the parent container to reload its header
 * totals. Results return through getInviteDetails into the base class's getDataCallBack. Tapping a
 * record whose user type is 2 loads that member's apprentice tasks and shows them in a dialog
 * through getInviteTaskDetails, while the notify button opens the share page.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.os.Bundle;
import android.view.View;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.invite.InviteListView;
import com.hz.wzsdk.ui.entity.invite.InviteApprentTaskBean;
import com.hz.wzsdk.ui.entity.invite.InviteRecordListBean;
import com.hz.wzsdk.ui.invite.InviteListPresenter;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteDetailsAdapter;
import com.hz.wzsdk.ui.ui.dialog.InviteApprentTaskDialog;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

public class InviteDetailsFragment extends BaseRcvPagingFragment<InviteRecordListBean.InviteRecordListItemBean> implements InviteListView{

    /**
     * Bundle key used by newInstance and read back in initAdapter.
     */
    private static String TYPE = "type";
    private int type;
    @AutoInstantiate
    private InviteListPresenter mPresenter;

    public static InviteDetailsFragment newInstance(int type) {

        InviteDetailsFragment fragment = new InviteDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE,type);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initAdapter() {
        // Read here rather than in initData because the adapter constructor needs it; it defaults
        // to 0 when missing.
        type = getSupportArguments().getInt(TYPE);
        this.mAdapter = new InviteDetailsAdapter(getActivity(), type);
        // With load-more off, and getData always requesting page 1 with size 100, the list shows
        // only what that single request returns.
        this.mRecycle.setLoadMoreEnabled(false);
    }

    @Override
    protected void initLayoutManager() {
        this.defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();
        this.mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<InviteRecordListBean.InviteRecordListItemBean>() {
            @Override
            public void onItemClick(View view, InviteRecordListBean.InviteRecordListItemBean data, int position) {
                // Only records with userTypeNew 2 load tasks, keyed by their memberId; taps on
                // other records do nothing.
                if(data.getUserTypeNew()==2){
                    mPresenter.loadInviteApprentTasks(100, 1, type,data.getMemberId());
                }
            }
        });
        // The notify button opens the share page and ignores which row was tapped.
        this.mAdapter.setOnItemChildClickListener(R.id.tv_notify, (view, data, position) -> {onNotifyClick(view, data, position);});
    }

    // 去提醒邀请
    private void onNotifyClick(View view, InviteRecordListBean.InviteRecordListItemBean data, int position) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "OPERATE_SHARE");
    }

    @Override
    public void getData() {
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {

            @Override
            public void work(Object... obj) {
                mPresenter.loadInviteRecords(100, 1, type);
            }
        });
        // Refreshes the container's header only on page 1, and only when the parent really is
        // InviteDetailsContainerFragment; under any other host it does nothing.
        if(this.page == 1 && this.getParentFragment() instanceof InviteDetailsContainerFragment){
            ((InviteDetailsContainerFragment) this.getParentFragment()).getData();
        }
    }

    @Override
    public void getInviteDetails(InviteRecordListBean bean, boolean hasNextPage) {
        // Hands the data and the next-page flag to the base class's paging logic.
        getDataCallBack(bean, hasNextPage);
    }

    @Override
    public void getInviteTaskDetails(InviteApprentTaskBean bean, boolean hasNextPage) {
        // Same empty dialog callbacks as in the container.
        InviteApprentTaskDialog dialog = new InviteApprentTaskDialog(getActivity(), bean,
                new InviteApprentTaskDialog.InviteApprentTaskCallback() {
                    @Override
                    public void onFail(String memberId) {
                    }

                    @Override
                    public void onDismiss() {
                    }

                    @Override
                    public void onSuccess(InviteApprentTaskBean bean) {

                    }
                });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast is needed because mAdapter is declared with the base adapter type; the null
        // check covers the case where initAdapter never ran.
        if (mAdapter != null){
            ((InviteDetailsAdapter)mAdapter).destroyAd();
        }
    }


}
