/*
 * Shows a paged list of reward records. getData queues loadRecordPage on a background executor,
 * which asks the presenter for the current page at 15 items. The presenter answers through
 * onRewardRecordResult, which hands the list and the load-more flag to the base class's
 * getDataCallBack. The adapter holds ads that are released on destroy, and each time the fragment
 * becomes visible a delayed stat key is recorded.
 */
package com.hz.mobile.game.sdk.ui.fragments.record;

import android.os.Bundle;

import com.hz.mobile.game.sdk.R;
import com.hz.mobile.game.sdk.callback.record.RewardRecordCallback;
import com.hz.mobile.game.sdk.entity.record.GameRewardRecordListBean;
import com.hz.mobile.game.sdk.reward.RewardRecordPresenter;
import com.hz.mobile.game.sdk.ui.adapter.record.GameRewardRecordAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;

/**
 * 记录
 */
public class GameRewardRecordFragment extends TaskBaseRcvPagingFragment<GameRewardRecordListBean.GameRewardRecordBean> implements RewardRecordCallback {

    @AutoInstantiate
    RewardRecordPresenter mPresenter;

    public static GameRewardRecordFragment newInstance() {
        GameRewardRecordFragment fragment = new GameRewardRecordFragment();
        Bundle args = new Bundle();
        // The title is passed as a string resource id, not as text.
        args.putInt("title", R.string.wz_game_reward_record);
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();

    }

    @Override
    protected void initAdapter() {
        mAdapter = new GameRewardRecordAdapter(getActivity());
    }

    @Override
    public void getData() {
        // The request runs off the calling thread, so the inherited page value is read when the
        // task runs, not when it is queued.
        AppExecutor.TaskExecutor.getInstance().execute(this::loadRecordPage);
    }

    private void loadRecordPage() {
        // Page size is fixed at 15 records per request.
        mPresenter.getRewardRecord(page, 15);
    }

    @Override
    public void onRewardRecordResult(GameRewardRecordListBean result, boolean isLoadMore) {
        getDataCallBack(result, isLoadMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is only assigned in initAdapter; this guard skips ad cleanup if it was never
        // created.
        if (mAdapter != null) {
            ((GameRewardRecordAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        //试玩赏金记录页面启动
        DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_REWARD_INFO.key);
    }
}
