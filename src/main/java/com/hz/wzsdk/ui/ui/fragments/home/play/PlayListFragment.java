/*
 * Shows a pull-to-refresh list of apps and games, filtered by a type argument, and routes each tap
 * either to launching the installed app or to its detail page. The type is read from the fragment
 * arguments in initView and is then used by the adapter, by the presenter query and by the click
 * statistics. Loading starts on the first remote load and on each swipe, and runs the presenter on
 * a background executor. Results are handled in onPlayResult, which clears every status view
 * before filling the adapter, and the adapter's ads are released in onDestroy.
 */
package com.hz.wzsdk.ui.ui.fragments.home.play;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hz.sdk.core.AppExecutor;
import com.hz.sdk.core.utils.AppLauncher;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.download.DownloadManager;
import com.hz.wzsdk.core.download.DownloadStatus;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.play.PlayCallback;
import com.hz.wzsdk.ui.entity.play.PlayListBean;
import com.hz.wzsdk.ui.support.playing.PlayingListPresenter;
import com.hz.wzsdk.ui.ui.adapter.play.PlayListAdapter;

public class PlayListFragment extends BaseCoreFragment implements PlayCallback {

    /**
     * Bundle key under which newInstance stores the list type and initView reads it back.
     */
    private static final String APP_TYPE_KEY = "APP_TYPE_KEY";

    /**
     * Never assigned in this class; getData dereferences it on a worker thread, so it must exist
     * before the first load.
     */
    @AutoInstantiate
    private PlayingListPresenter mPlayPresenter;

    private RecyclerView mRecycl;
    private SwipeRefreshLayout mSwipeRefresh;
    private PlayListAdapter mAdapter;
    /**
     * Holds the latest non-empty result; an empty result leaves the previous value in place.
     */
    private PlayListBean mPlayListBean;
    /**
     * List filter as documented on newInstance (0 all, 1 games, 2 apps); it also selects the stats
     * location used on item click.
     */
    private int mType;

    public PlayListFragment() {
    }

    /**
     * 要创建对象，只能用这个
     *
     * @param type 0为全部，1为游戏，2为应用
     * @return fragment对象
     */
    public static PlayListFragment newInstance(int type) {
        PlayListFragment fragment = new PlayListFragment();
        Bundle args = new Bundle();
        args.putInt(APP_TYPE_KEY, type);
        // Stored through addSupportArguments so that initView can read the type back with
        // getSupportArguments.
        fragment.addSupportArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play_list;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Each pull re-runs the same query as the first load; the refresh indicator is stopped in
        // onPlayResult.
        this.mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });

        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PlayListBean.PlayBean>() {
            @Override
            public void onItemClick(View view, PlayListBean.PlayBean data, int position) {
                // The stats location defaults to the "all" tab and is narrowed for type 2 (apps)
                // or type 1 (games); any other type, such as 0, keeps the default. It is set
                // before the try so that the catch branch reports the same location.
                int downClickLoc = PutStatHelper.PutStatLocationEnumNew.LOC_HOME_IPLAY_ALL.index;
                try {

                    if (2 == mType) {
                        downClickLoc = PutStatHelper.PutStatLocationEnumNew.LOC_HOME_IPLAY_APP.index;
                    } else if (1 == mType) {
                        downClickLoc = PutStatHelper.PutStatLocationEnumNew.LOC_HOME_IPLAY_GAME.index;
                    }
                    // The version code arrives as a string and is parsed here; if it is not
                    // numeric, parseInt throws and the catch branch opens the detail page instead.
                    // Only the INSTALLED status launches the app directly.
                    if (DownloadManager.instance.getDownloadStatus(data.getPackageName(), data.getAppName(),
                            Integer.parseInt(data.getAppVersionCode()))
                            .equals(DownloadStatus.INSTALLED)) {
                        // 打开游戏
                        AppLauncher.launchApp(data.getPackageName(), getContext());
                    } else {
                        // Records the entry location for this app before its detail page opens.
                        PutStatHelper
                                .getInstance()
                                .enterLocation(data.getAppId(), downClickLoc);
                        QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(data.getAppId()));
                    }

                } catch (Exception e) {
                    // Any failure while checking the status falls back to the not-installed path:
                    // the stat is recorded and the detail page opens.
                    e.printStackTrace();
                    PutStatHelper
                            .getInstance()
                            .enterLocation(data.getAppId(), downClickLoc);
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(data.getAppId()));
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        this.mRecycl = this.findViewById(R.id.rv_play_list);
        this.mSwipeRefresh = this.findViewById(R.id.swipe_play_list);
        // Defaults to 0 (all) when the key is absent; it must be read before the adapter is built,
        // because the adapter takes the type.
        mType = getSupportArguments().getInt(APP_TYPE_KEY, 0);
        this.mAdapter = new PlayListAdapter(getActivity(), mType);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setRecycleChildrenOnDetach(true);
        this.mRecycl.setLayoutManager(layoutManager);
        this.mRecycl.setAdapter(this.mAdapter);
        mRecycl.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first item gets no gap, so the list starts flush with the top; every later
                // item gets a top offset of dp_14 converted to pixels and truncated to an int.
                if (parent.getChildPosition(view) == 0) { // 最顶的那个是0
                    return;
                }
                final float top = getContext().getResources().getDimension(R.dimen.dp_14);
                outRect.top = (int) top;
            }
        });
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // Only the first load shows the full loading view; swipe refreshes rely on the refresh
        // indicator instead.
        showLoading(null);
        getData();
    }

    private void getData() {
        // Presenter loading runs off the main thread.
        AppExecutor.TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mPlayPresenter.loadPlayList(mType);
            }
        });
    }

    @Override
    public void onPlayResult(PlayListBean result) {
        // Every status view and the refresh indicator are cleared first, so both the empty path
        // and the filled path end with no spinner.
        hideErrorView();
        hideLoading();
        hideLoading(null);
        hideEmptyView();
        this.mSwipeRefresh.setRefreshing(false);
        // A null bean, a null list or zero items all show the empty view and leave the adapter's
        // current items untouched.
        if (result == null || result.getList() == null || result.getList().size() == 0) {
            showEmptyView();
            return;
        }
        this.mPlayListBean = result;
        // Replaces rather than appends, so each refresh shows exactly the latest list.
        this.mAdapter.replaceAll(result.getList());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mAdapter is only created in initView, so it can still be null if the view was never
        // built.
        if (mAdapter != null){
            mAdapter.destroyAd();
        }
    }
}
