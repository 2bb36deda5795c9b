package com.hz.mobile.game.sdk.ui.fragments.collect;

import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.callback.collect.CollectCallback;
import com.hz.mobile.game.sdk.collect.CollectPresenter;
import com.hz.sdk.core.AppExecutor;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.task.sdk.adapter.TaskCollectAdapter;
import com.hz.task.sdk.bean.GameCollectListBean;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.quick.QuickManager;

/**
 * 我的游戏收藏: paged collected games; a row opens the game, its cancel button removes it.
 */
public class GameCollectFragment extends TaskBaseRcvPagingFragment<GameCollectListBean.GameCollectBean> implements CollectCallback {

    @AutoInstantiate
    CollectPresenter mPresenter;

    public static GameCollectFragment newInstance() {
        GameCollectFragment fragment = new GameCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TITLE, R.string.hzwz_text_collect_mine);
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new TaskCollectAdapter(getActivity(), mRecycle.getRecyclerView());
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();
        ((TaskCollectAdapter) mAdapter).setContentClickListener(R.id.rl_content, this::onContentClick)
                .setMenuClickListener(R.id.ll_cancel, this::onCancelClick);
    }

    private void onContentClick(View v, GameCollectListBean.GameCollectBean bean, int position) {
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(bean.getId()));
    }

    private void onCancelClick(View v, GameCollectListBean.GameCollectBean bean, int position) {
        showLoading();
        mPresenter.collectGame(bean.getId(), bean);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void getData() {
        AppExecutor.getInstance().execute(() -> mPresenter.loadCollectList(page, 15));
    }

    @Override
    public void onCollectListResult(GameCollectListBean bean, boolean isEmpty) {
        getDataCallBack(bean, isEmpty, false);
    }

    @Override
    public void onCollectResult(boolean success, GameCollectListBean.GameCollectBean bean) {
        hideLoading();
        if (success) {
            mAdapter.remove(bean);
            ToastUtils.toast("取消收藏成功！");
        } else {
            ToastUtils.toast("取消收藏失败！");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((TaskCollectAdapter) mAdapter).destroyAd();
        }
    }
}
