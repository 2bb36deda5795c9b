/*
 * Shows a paged list of the user's game play records of one kind, taken from the arguments: 1 for
 * played games and 2 for games taken off the shelf. onLazyInitView reads the type before the base
 * lazy init runs, and initAdapter derives the off-shelf mode from it. Loads run on the executor
 * through the presenter at 20 per page, and results come back through getPlayViewResult. Only type
 * 1 rows respond to clicks, and every visibility callback records a delayed statistic key.
 */
package com.hz.mobile.game.sdk.ui.fragments.play;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.hz.mobile.game.sdk.callback.play.PlayViewCallback;
import com.hz.mobile.game.sdk.entity.play.GamePlayListBean;
import com.hz.mobile.game.sdk.presenter.play.PlayListPresenter;
import com.hz.mobile.game.sdk.ui.adapter.play.GamePlayListAdapter;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.sdk.core.AppExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;

public class GamePlayRecordFragment extends TaskBaseRcvPagingFragment<GamePlayListBean.GamePlayBean> implements PlayViewCallback {

    public static final String TYPE = "type";

    @AutoInstantiate
    PlayListPresenter mPresenter;

    private int type = 0;       //record类型，1、游玩  2、已下架

    /**
     * Derived in initAdapter: true only when type is 2, and passed to the adapter.
     */
    private boolean isOutShelf;     //标识及是否为已下架

    private void loadPlayRecords() {
        // page comes from the base paging class; the page size is fixed at 20.
        mPresenter.loadPlayList(type, page, 20);
    }

    public static GamePlayRecordFragment newInstance(int type) {
        GamePlayRecordFragment fragment = new GamePlayRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        fragment.addSupportArguments(bundle);

        return fragment;
    }

    /**
     * item点击事件
     */
    private void onPlayItemClick(View view, GamePlayListBean.GamePlayBean bean, int position) {
        // Rows in the off-shelf list (type 2) ignore clicks; type 1 rows report an entry under the
        // play list menu and then open the game details.
        if(type == 1){
            PutStatHelper.getInstance().reportAdEnter(bean.getId() + "", PutStatHelper.PutStatGameMenu.WZGAME_PLAYLIST.index);
            QuickManager.INSTANCE.startWithAndroid(getContext(), "GAME_GAME_DETAILS", String.valueOf(bean.getId()));
        }
    }

    /**
     * Left empty because the arguments are read in onLazyInitView instead.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initAdapter() {
        // This relies on type having been assigned in onLazyInitView; if the adapter were built
        // before that, type would still be 0 and isOutShelf would be false.
        isOutShelf = type == 2;
        mAdapter = new GamePlayListAdapter(getActivity(), isOutShelf);
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();

        mAdapter.setOnItemClickListener(this::onPlayItemClick);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Defaults to 1 (played games) when the key is missing; it must come before the super call
        // so later setup sees the real type.
        type = getSupportArguments().getInt(TYPE, 1);
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public boolean isSpaceHide() {
        return true;
    }

    @Override
    public void onSupportVisible(boolean isSupportVisible) {
        super.onSupportVisible(isSupportVisible);
        // The key is put on every call, whether isSupportVisible is true or false.
        DelayPutStatHelper.getInstance().putKey(DelayPutStatHelper.DelayPutStatMnum.TRY_GAME_PLAYING.key);
    }

    @Override
    public void getPlayViewResult(GamePlayListBean playListResult, boolean isLoadingMore) {
        getDataCallBack(playListResult, isLoadingMore, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdapter != null) {
            ((GamePlayListAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    public void getData() {
        // loadPlayRecords runs on the executor thread, not the caller's thread.
        AppExecutor.getInstance().execute(() -> loadPlayRecords());
    }
}
