/*
 * Shows one tab of the user's in-progress tasks as a paged list, with the tab chosen by the type
 * passed to newInstance, and sends taps to task details, the abandon dialog or the
 * rejection-reason dialog. Requests go through PendingContentPresenter, which answers through the
 * view callbacks below. showYadPlayingList chooses between replacing and appending based on
 * whether the adapter is empty, so refreshList must clear the adapter before asking for page 1.
 * The page field tracks the last requested page.
 */
package com.hz.task.sdk.ui.pendingtask.content;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.task.sdk.R;
import com.hz.task.sdk.adapter.PlayingListAdapter;
import com.hz.task.sdk.bean.PlayingListBean;
import com.hz.task.sdk.widget.AbandonDialog;
import com.hz.task.sdk.widget.ReasonDialog;
import com.hz.task.sdk.widget.WaitToExamineDialog;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.bll.login.api.HZWzLogin;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;

import java.util.List;

public class PendingContentFragment extends BaseCoreFragment implements PendingContentContract.PendingContentView, PlayingListAdapter.OnItemChildClickListener {
    @AutoInstantiate
    private PendingContentPresenter mPresenter;
    private CustomRecyclerView mRecycle;
    private PlayingListAdapter playingListAdapter;
    private ViewGroup mainlayout;
    /**
     * Tab type read from the arguments in initData and sent as the list type on every load; type 2
     * also shows the wait-to-examine dialog when the list is empty.
     */
    private int fragmentNum;
    /**
     * Last requested page, counted from 1; it is reset to 1 on refresh and incremented before each
     * load-more request.
     */
    private int page = 1;

    public PendingContentFragment() {
        // Required empty public constructor
    }

    public static PendingContentFragment newInstance(int type) {
        Bundle arg = new Bundle();
        arg.putInt("fragmentNum", type);
        PendingContentFragment fragment = new PendingContentFragment();
        fragment.addSupportArguments(arg);
        return fragment;
    }

    /**
     * Clearing the adapter first makes the next showYadPlayingList result take the replace path.
     * Nothing happens if initView has not yet created the adapter.
     */
    private void refreshList() {
        page = 1;
        if (playingListAdapter != null) {
            playingListAdapter.clear();
            showLoading(mainlayout);
            mPresenter.loadPlayingList(fragmentNum, page);
        }
    }

    /**
     * position is the adapter index captured when the abandon button was tapped; the row is
     * removed straight from the adapter's list, and the empty view is shown once the last row is
     * gone.
     */
    @Override
    public void abandonSuccess(int position) {
        hideLoading();
        List<PlayingListBean.ListDTO> data = playingListAdapter.getData();
        data.remove(position);
        if (data.size() == 0) {
            showEmptyView(mainlayout);
        }
        playingListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pending_content;
    }

    @Override
    protected void initData() {
        fragmentNum = getSupportArguments().getInt("fragmentNum", 0);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void initView() {
        mRecycle = findViewById(R.id.pending_task_content_rv);
        mainlayout = findViewById(R.id.pending_main_layout);
        mRecycle.setLoadMoreEnabled(true);
        mRecycle.setRefreshEnabled(true);
        playingListAdapter = new PlayingListAdapter(getActivity());
        mRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycle.setAdapter(playingListAdapter);
        mRecycle.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                mPresenter.loadPlayingList(fragmentNum, page);
            }

            @Override
            public void onRefresh() {
                refreshList();
            }
        });
        playingListAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PlayingListBean.ListDTO>() {
            @Override
            public void onItemClick(View itemView, PlayingListBean.ListDTO data, int itemType) {
                // Status 10 blocks opening the details page and only shows a message.
                if (data.getAdStatus() == 10) {
                    showMessage("任务已下架");
                    return;
                }
                // Records the mine-list entry source for this task id before opening its details
                // page.
                PutStatHelper.getInstance().setEntrySource(String.valueOf(data.getId()), PutStatHelper.PutStatTaskMenu.WZTASK_MINE.index);
                QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", data.getId() + "");
            }
        });
        playingListAdapter.setItemChildClicklistener(this);
    }

    @Override
    public void itemChildClick(View childView, PlayingListBean.ListDTO data, int poition) {
        if (childView.getId() == R.id.pending_btn01) {
            // When the user is not logged in, login starts and the method stops here; the abandon
            // dialog is not shown, so the user must tap again after logging in.
            if (!HZWzLogin.isAuthLoggedIn()) {
                HZWzLogin.login(getActivity(), "", new HZWzLogin.OnUserLoginListener() {
                    @Override
                    public void onSuccess() {
                        UserInfoManager.getInstance().refreshUserInfo();
                    }

                    @Override
                    public void onFail(String msg) {

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onVisitor() {

                    }
                });
                return;
            }
            // The dialog has two outcomes: onAbandon fetches a recommended replacement task,
            // answered by recSuccess, and confirm abandons this task, answered by abandonSuccess.
            new AbandonDialog(getActivity(), new AbandonDialog.AbandonCallback() {
                @Override
                public void onAbandon() {
                    showLoading();
                    mPresenter.requestRecommend();
                }

                @Override
                public void confirm() {
                    showLoading();
                    mPresenter.abandonTask(data.getId(), poition);
                }
            }).show();
        }

        if (childView.getId() == R.id.tv_reason) {
            // Maps the task status to the dialog's reason code: 4 gives 1, 8 gives 2, and any
            // other status stays 0.
            int reason = 0;
            if (data.getAdStatus() == 4) {
                reason = 1;
            }
            if (data.getAdStatus() == 8) {
                reason = 2;
            }
            new ReasonDialog(getActivity(), reason, data.getNoPassContent(), new ReasonDialog.ReasonCallback() {
                @Override
                public void confirm() {
                    PutStatHelper.getInstance().setEntrySource(data.getId() + "", PutStatHelper.PutStatTaskMenu.WZTASK_MINE.index);
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", data.getId() + "");
                }
            }).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playingListAdapter != null) {
            playingListAdapter.destroyAd();
        }
    }

    @Override
    protected void onFirstLoadRemoteData() {
        // Loads page 1 directly; page is still 1, either from its initializer or from the last
        // refresh.
        showLoading(mainlayout);
        mPresenter.loadPlayingList(fragmentNum, 1);
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // visible is true only on the first showing, which onFirstLoadRemoteData loads; the list
        // is rebuilt from page 1 each time the fragment is shown again.
        if (!visible) {
            refreshList();
        }
    }

    /**
     * Opens the recommended task's details and tags the entry source as the change-task-on-give-up
     * path.
     */
    @Override
    public void recSuccess(int adId) {
        hideLoading();
        PutStatHelper.getInstance().setEntrySource(String.valueOf(adId), PutStatHelper.PutStatTaskMenu.WZTASK_CHANGETASK_GIVEUP.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "TASK_DETAILS", String.valueOf(adId));
    }

    @Override
    public void showError(String msg, boolean isWhile) {
        hideLoading();
        // isWhile true, sent when the server rejects the list request, swaps in the error view;
        // otherwise the message is toasted and the list is redrawn.
        if (isWhile) {
            showErrorView();
        } else {
            ToastUtils.toast(msg);
            if (playingListAdapter != null) {
                playingListAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showYadPlayingList(List<PlayingListBean.ListDTO> data) {
        hideLoading(mainlayout);
        hideEmptyView(mainlayout);
        hideErrorView();
        // Non-null data always holds at least one item. An empty adapter means a first load or a
        // refresh, so the data replaces it and the refresh indicator stops; otherwise the data is
        // the next page, so it is appended.
        if (data != null) {
            if (playingListAdapter.getDataSize() == 0) {
                playingListAdapter.replaceAll(data);
                mRecycle.refreshComplete();
            } else {
                playingListAdapter.addAll(data);
                mRecycle.loadMoreComplete();
            }
        } else {
            // Null means the requested page came back empty. With no rows, the empty view is
            // shown; with rows already loaded, there are no more pages, so load-more is marked
            // finished.
            if (playingListAdapter.getDataSize() == 0) {
                showEmptyView(mainlayout);
                if (fragmentNum == 2) {
                    new WaitToExamineDialog(getActivity()).show();
                }
            } else {
                mRecycle.hasNoMore();
            }
        }
    }
}
