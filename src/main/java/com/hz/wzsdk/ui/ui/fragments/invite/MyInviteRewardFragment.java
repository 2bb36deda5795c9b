/*
 * Shows the user's invite reward records as a paged list. getData runs
 * InviteRewardPresenter.loadInviteRewardRecords on a background task with a page size of 20 and
 * the inherited page number. The presenter replies through getInviteRewardDetails, which passes
 * the data and refresh flag to the base class's getDataCallBack. The adapter is built in
 * initAdapter with load-more switched off, and its ad is released in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.invite;

import android.os.Bundle;

import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.contract.InviteViewContract.InviteRewardView;
import com.hz.wzsdk.ui.entity.invite.InviteRecordPriceListBean;
import com.hz.wzsdk.ui.invite.InviteRewardPresenter;
import com.hz.wzsdk.ui.ui.adapter.invite.InviteApprentPriceAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

public class MyInviteRewardFragment extends BaseRcvPagingFragment<InviteRecordPriceListBean.InviteRewardRecordBean> implements InviteRewardView {

    @AutoInstantiate
    private InviteRewardPresenter mPresenter;

    public static MyInviteRewardFragment newInstance() {

        MyInviteRewardFragment fragment = new MyInviteRewardFragment();
        Bundle bundle = new Bundle();
        // The toolbar title is passed as a string resource id under the "title" key, not as text.
        bundle.putInt("title", R.string.wzapp_invite_my_reward);
        fragment.addSupportArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    @Override
    public void getData() {
        AppExecutor.TaskExecutor.getInstance().execute(new AppExecutor.TaskCallback() {
            @Override
            public void work(Object... params) {

                // page is read when the background task runs, not when getData is called.
                mPresenter.loadInviteRewardRecords(20, page);
            }
        });
    }

    @Override
    protected void initLayoutManager() {

        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new InviteApprentPriceAdapter(getActivity());
        // Load-more is switched off on the list as soon as the adapter is created.
        mRecycle.setLoadMoreEnabled(false);
    }

    @Override
    public void getInviteRewardDetails(InviteRecordPriceListBean data, boolean isRefresh) {

        getDataCallBack(data, isRefresh);
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast holds because initAdapter only ever assigns an InviteApprentPriceAdapter. The
        // null check covers a destroy that comes before initAdapter has run.
        if (mAdapter != null) {
            ((InviteApprentPriceAdapter) mAdapter).destroyAd();
        }
    }
}
