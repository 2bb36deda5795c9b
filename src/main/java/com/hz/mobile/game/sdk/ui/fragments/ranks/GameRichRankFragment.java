/*
 * Shows a paged ranking of rich users for one group type, which initData reads from the arguments.
 * The presenter loads 20 items per page on the executor, and results return through getRankResult
 * to the base paging logic. It uses the rank layout manager and releases the adapter's ads on
 * destroy.
 */
package com.hz.mobile.game.sdk.ui.fragments.ranks;

import android.os.Bundle;

import com.hz.mobile.game.sdk.callback.ranks.RichListCallback;
import com.hz.mobile.game.sdk.entity.ranks.GameRichListBean;
import com.hz.mobile.game.sdk.presenter.ranks.RichListPresenter;
import com.hz.mobile.game.sdk.ui.adapter.ranks.GameRichRankAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;

public class GameRichRankFragment extends TaskBaseRcvPagingFragment<GameRichListBean.GameRichUserBean> implements RichListCallback {

    public static final String GROUP_TYPE = "groupType";
    private int groupType;

    @AutoInstantiate
    private RichListPresenter mPresenter;

    private void loadRichRanks() {
        // Runs on the executor thread from getData; page is supplied by the base paging class.
        mPresenter.loadRichRanks(groupType, page, 20);
    }

    public static GameRichRankFragment newInstance(int groupType) {
        GameRichRankFragment fragment = new GameRichRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(GROUP_TYPE, groupType);
        fragment.addSupportArguments(bundle);

        return fragment;
    }

    @Override
    protected void initData() {
        // Bundle.getInt gives 0 when the key is absent.
        groupType = getSupportArguments().getInt(GROUP_TYPE);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GameRichRankAdapter(getActivity());
    }

    @Override
    protected void initLayoutManager() {
        defaultRankLayoutManager();
    }

    @Override
    public void getData() {
        AppExecutor.getInstance().execute(() -> loadRichRanks());
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void getRankResult(GameRichListBean rankResult, boolean isLoadingMore) {
        getDataCallBack(rankResult, isLoadingMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initAdapter created the adapter.
        if (mAdapter != null) {
            ((GameRichRankAdapter) mAdapter).destroyAd();
        }
    }

}
