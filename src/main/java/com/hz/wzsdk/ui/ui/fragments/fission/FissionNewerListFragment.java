/*
 * Shows a paged list of newly referred users on top of BaseRcvPagingFragment. getData asks
 * NewerListPresenter for a page on a background executor, and the presenter answers through
 * getNewerList, which hands the result to the base class. The toolbar gets a back action and a
 * right icon that opens a popup of fixed description text. The adapter's ads are released when the
 * fragment is destroyed.
 */
package com.hz.wzsdk.ui.ui.fragments.fission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.lib.xui.widget.popupwindow.easypopup.EasyPopup;
import com.hz.lib.xutil.common.ClickUtils;
import com.hz.sdk.core.AppExecutor.TaskCallback;
import com.hz.sdk.core.AppExecutor.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.fission.NewerListView;
import com.hz.wzsdk.ui.fission.NewerListPresenter;
import com.hz.wzsdk.ui.entity.fission.NewerListBean;
import com.hz.wzsdk.ui.ui.adapter.fission.NewerInfoAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

public class FissionNewerListFragment extends BaseRcvPagingFragment<NewerListBean.ListItemBean> implements NewerListView {

    @AutoInstantiate
    private NewerListPresenter mPresenter;

    /**
     * Runs the presenter call on TaskExecutor rather than the calling thread, passing a fixed 15
     * with the base class's current page; results arrive later through getNewerList.
     */
    @Override
    public void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... obj) {
                mPresenter.loadNewerList(15, page);
            }
        });
    }

    /**
     * Forwards the presenter's result and the isLoadMore flag unchanged to the base class's
     * getDataCallBack, so all page handling stays there.
     */
    @Override
    public void getNewerList(NewerListBean newerListBean, boolean isLoadMore) {
        getDataCallBack(newerListBean, isLoadMore);
    }

    @Override
    protected int getChildLayoutId() {
        return R.layout.layout_paging_single_list_with_toolbar;
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {
        mAdapter = new NewerInfoAdapter(_mActivity);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    /**
     * Calls super first so the base class's listener setup is kept, then adds the back action.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mToolBar.setOnBackClickListener(this::navigateBack);
    }

    @Override
    protected void initView() {
        super.initView();
        mToolBar.setRightImage(R.drawable.ic_fission_reward_desc);
        mToolBar.setRightImageVisible(View.VISIBLE);
        // Repeated fast taps are dropped by ClickUtils.isFastDoubleClick, so a quick burst of taps
        // opens one popup.
        mToolBar.setOnRightClickListener(new CustomToolBar.OnRightClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.isFastDoubleClick(view)) {
                    return;
                }

                showDescPop(view);
            }
        });
    }

    /**
     * The cast holds because initAdapter assigns a NewerInfoAdapter; the null check covers a
     * fragment destroyed before its adapter was created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((NewerInfoAdapter) mAdapter).destroyAd();
        }
    }

    private void navigateBack(ImageView imageView) {
        pop();
    }

    /**
     * The title is stored as a string resource id under the "title" key, not as text.
     */
    public static FissionNewerListFragment newInstance() {
        Bundle args = new Bundle();
        FissionNewerListFragment fragment = new FissionNewerListFragment();
        args.putInt("title", R.string.wz_newer_list);
        fragment.addSupportArguments(args);
        return fragment;
    }

    /**
     * Builds a new popup on every call, with a dimmed background and dismissal by touching
     * outside. Its size comes from the dp_241 and dp_104 dimensions, and it is shifted left of the
     * tapped view by the dp_205 dimension.
     */
    private void showDescPop(View view) {
        EasyPopup easyPopup = new EasyPopup(_mActivity);
        View contentView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_reward_desc_pop, null);
        TextView tvDesc = contentView.findViewById(R.id.tv_desc);
        tvDesc.setText("通过您分享链接下载APP并登录的用户，如果是平台新用户，即会自动成为您的徒弟；如果该用户已经注册过平台，即不能成为新徒弟。");
        easyPopup.setContentView(contentView)
                .setWidth(getResources().getDimensionPixelSize(R.dimen.dp_241))
                .setHeight(getResources().getDimensionPixelSize(R.dimen.dp_104))
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .apply()
                .showAsDropDown(view, -getResources().getDimensionPixelSize(R.dimen.dp_205), 0);
    }
}
