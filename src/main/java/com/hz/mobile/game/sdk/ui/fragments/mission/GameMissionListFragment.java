/*
 * Shows a paged list of mission games for one type id. Pages are requested off the main thread
 * through the injected presenter, and the results are fed back into the base paging fragment.
 * initData reads the type from the arguments bundle, and update can change it later, which also
 * resets the list to the first page and reloads. Clicking a row reports an entry statistic for the
 * game hall menu and then opens the game details screen for that item's id. When the fragment is
 * destroyed, the adapter is asked to release its ads.
 */
package com.hz.mobile.game.sdk.ui.fragments.mission;

import android.os.Bundle;
import android.view.View;

import com.hz.mobile.game.sdk.callback.mission.MissionListCallback;
import com.hz.mobile.game.sdk.entity.mission.GameMissionListBean;
import com.hz.mobile.game.sdk.mission.MissionListPresenter;
import com.hz.mobile.game.sdk.ui.adapter.mission.GameMissionGameAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.TaskCallback;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GameMissionListFragment extends TaskBaseRcvPagingFragment<GameMissionListBean.MissionGameBean> implements MissionListCallback {

    /**
     * Key under which newInstance stores the type and initData reads it back.
     */
    private static final String TYPE = "type";

    /**
     * Type id sent to the presenter on every load; it stays 0 until initData reads the arguments.
     */
    private int typeId = 0;

    @AutoInstantiate
    MissionListPresenter mPresenter;

    /**
     * item点击事件
     */
    private void onGameItemClick(View view, GameMissionListBean.MissionGameBean bean, int position) {
        // The game id is turned into a string both for the statistic and for the details route,
        // and the statistic is reported before navigation starts.
        PutStatHelper.getInstance().reportAdEnter(bean.getId() + "", PutStatHelper.PutStatGameMenu.WZGAME_GAMEHALL.index);
        QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(bean.getId()));
    }

    public static GameMissionListFragment newInstance(int type) {
        GameMissionListFragment fragment = new GameMissionListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.addSupportArguments(bundle);

        return fragment;
    }

    @Override
    protected void initAdapter() {
        mAdapter = new GameMissionGameAdapter(getActivity());
    }

    @Override
    protected void initData() {
        typeId = getSupportArguments().getInt(TYPE);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // The method reference matches the adapter's (view, bean, position) click signature.
        mAdapter.setOnItemClickListener(this::onGameItemClick);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initAdapter created the adapter; the
        // cast relies on initAdapter always creating a GameMissionGameAdapter.
        if (mAdapter != null) {
            ((GameMissionGameAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onGameResult(GameMissionListBean missionListResult, boolean isLoadingMore) {
        // The presenter calls this when a page arrives; the loading-more flag is passed on
        // unchanged to the base class.
        getDataCallBack(missionListResult, isLoadingMore, false);
    }

    @Override
    public void getData() {
        AppExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                // Runs on the executor thread, so typeId and page are read there at execution
                // time; each request asks for 20 items.
                mPresenter.loadMissionList(typeId, page, 20);
            }
        });
    }

    /**
     * typeId and page must be set before getData, because the load reads both; resetting page to 1
     * makes the new type start from its first page instead of continuing the old paging.
     */
    public void update(int newType) {
        showSetLoading();
        typeId = newType;
        page = 1;
        getData();
    }
}
