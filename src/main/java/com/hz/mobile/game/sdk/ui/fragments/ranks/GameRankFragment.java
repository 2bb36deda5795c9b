/*
 * Shows a paged ranking list for one rank type and one group type, both read from the arguments in
 * onLazyInitView before the base lazy init runs. Rank type 1 uses the profit adapter and every
 * other value uses the hot adapter. The presenter loads 20 items per page on the executor, and
 * results return through getRankResult. The rank layout manager is used instead of the default
 * list one.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.hz.mobile.game.sdk.callback.ranks.RankListCallback;
import com.hz.mobile.game.sdk.entity.ranks.GameRankListBean;
import com.hz.mobile.game.sdk.presenter.ranks.RankListPresenter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameHotRankAdapter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameProfitRankAdapter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameRankListAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;

public class GameRankFragment extends TaskBaseRcvPagingFragment<GameRankListBean.GameRankItemBean> implements RankListCallback {

    /**
     * Keys shared between newInstance and onLazyInitView.
     */
    public static final String RANK_TYPE = "rankType";
    public static final String GROUP_TYPE = "groupType";

    private int rankType;
    private int groupType;

    @AutoInstantiate
    private RankListPresenter mPresenter;

    private void loadRanks() {
        mPresenter.loadRanks(rankType, groupType, page, 20);
    }

    public static GameRankFragment newInstance(int rankType, int groupType) {
        GameRankFragment fragment = new GameRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_TYPE, groupType);
        bundle.putInt(RANK_TYPE, rankType);
        fragment.addSupportArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {
        // For example, rankType 1 picks GameProfitRankAdapter, while 2, 3 or a missing argument
        // (getInt gives 0) picks GameHotRankAdapter.
        if (rankType == 1) {
            mAdapter = new GameProfitRankAdapter(getActivity());
        } else {
            mAdapter = new GameHotRankAdapter(getActivity());
        }
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }

    @Override
    public void getData() {
        AppExecutor.getInstance().execute(() -> loadRanks());
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void getRankResult(GameRankListBean rankResult, boolean isLoadingMore) {
        // Uses the two-argument form of getDataCallBack, unlike the play and mission lists, which
        // pass an extra false.
        getDataCallBack(rankResult, isLoadingMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cast assumes that both adapters initAdapter can choose are GameRankListAdapter
        // instances.
        if (mAdapter != null) {
            ((GameRankListAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Both values must be read before the super call so that adapter selection and loading see
        // them; a missing key yields 0.
        rankType = getSupportArguments().getInt(RANK_TYPE);
        groupType = getSupportArguments().getInt(GROUP_TYPE);
        super.onLazyInitView(savedInstanceState);
    }

}
