/*
 * Shows a wrapping grid of quick-access entries with pull-to-refresh, a back button and an error
 * view. On the first remote load, a list kept in a static field is reused if one exists. That
 * field is shared by every instance of this fragment. Otherwise a loading view is shown and the
 * presenter is asked for data. The presenter answers through updateQuickMoreFuncUi or
 * updateQuickMoreFail, and both stop the loading and refresh indicators. A non-empty result
 * replaces the adapter contents and becomes the cached list, while a failure clears the cache so
 * the next load goes to the presenter.
 */
package com.hz.wzsdk.ui.ui.fragments.home.culling;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.ViewContracts.quickmore.QuickMoreView;
import com.hz.wzsdk.ui.presenter.home.QuickMorePresenter;
import com.hz.wzsdk.ui.entity.quickmore.QuickMoreBean;
import com.hz.wzsdk.ui.ui.adapter.quickmore.QuickMoreAdapter;

/**
 * @Description: 海选 更多内容 页面片段
 */
public class QuickMoreFragment extends BaseCoreFragment implements QuickMoreView {

    /**
     * Never assigned in this class, so getData needs it filled in before a load reaches the
     * presenter.
     */
    @AutoInstantiate
    private QuickMorePresenter mQuickMorePresenter;

    private SwipeRefreshLayout mSwipe;
    private View mSpace;
    private RelativeLayout mRlTitle;
    private ImageView mIvBack;
    private RecyclerView mRvQuick;
    private FlexboxLayoutManager mQuickManager;
    private QuickMoreAdapter mAdapter;
    //下拉刷新
    private long lastRefreshTime;
    //第一次加载缓存
    private static QuickMoreBean quickMoreBean;

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quick_more;
    }

    @Override
    protected void initListener() {
        super.initListener();
        //返回按钮点击监听
        mIvBack.setOnClickListener(v -> {
            onBackClick(v);
        });
        //下拉刷新
        mSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // lastRefreshTime starts at 0, so the first pull always passes, and the time is
                // recorded only when a request is sent. Example: last request at 8000 ms and a
                // pull at 10000 ms gives a difference of 2000, not over 3000, so the spinner is
                // stopped and nothing is loaded.
                if(System.currentTimeMillis()-lastRefreshTime>  3*1000){
                    lastRefreshTime = System.currentTimeMillis();
                    getData(true);
                }else{
                    mSwipe.setRefreshing(false);
                }
            }
        });
    }

    @Override
    protected void initView() {
        mSwipe = (SwipeRefreshLayout) findViewById(R.id.srl_quick_more_swipe);

        mSpace = findViewById(R.id.space);
        // A type of 2 hides the spacer; every other value shows it.
        if (ContentConfig.getWz_sdk_type() == 2){
            mSpace.setVisibility(View.GONE);
        }else {
            mSpace.setVisibility(View.VISIBLE);
        }

        mRlTitle = (RelativeLayout) findViewById(R.id.rl_quick_more_title);
        mIvBack = (ImageView) findViewById(R.id.iv_quick_more_back);

        mRvQuick =  (RecyclerView) findViewById(R.id.rv_quick_more_list);
        // ROW with WRAP and FLEX_START lays entries left to right, starts a new line when a row is
        // full, and packs each row at its start.
        mQuickManager = new FlexboxLayoutManager(getActivity());
        mQuickManager.setFlexDirection(FlexDirection.ROW);
        mQuickManager.setFlexWrap(FlexWrap.WRAP);
        mQuickManager.setJustifyContent(JustifyContent.FLEX_START);
        mRvQuick.setLayoutManager(mQuickManager);
        mAdapter = new QuickMoreAdapter();
        mRvQuick.setAdapter(mAdapter);

    }

    /**
     * 开始加载远程数据
     */
    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        getData(false);
    }

    /**
     * 获取页面数据
     * @param isRefresh 是否下拉刷新
     */
    public void getData(boolean isRefresh){
        // Only the first load uses the cache. A pull-to-refresh, or a first load with no cached
        // list, goes through the presenter.
        if (!isRefresh && quickMoreBean != null){
            mAdapter.replaceAll(quickMoreBean.getList());
        }else {
            showLoading(null);
            mQuickMorePresenter.loadQuickMoreFunc();
        }
    }

    /**
     * 返回按钮点击监听
     */
    private void onBackClick(View v) {
        pop();
    }

    @Override
    public void updateQuickMoreFail(String msg) {
        hideLoading(null);
        mSwipe.setRefreshing(false);
        // Dropping the cache makes the next first load request fresh data instead of showing stale
        // entries.
        quickMoreBean = null;
        showErrorView();
    }

    /**
     * 获取快捷功能列表后 UI 更新
     */
    @Override
    public void updateQuickMoreFuncUi(QuickMoreBean result) {
        hideLoading(null);
        hideErrorView();
        mSwipe.setRefreshing(false);
        // A null or empty result leaves the current adapter items and the cache unchanged; only
        // the indicators and the error view are reset.
        if (result != null && result.getList() != null && result.getList().size() != 0){
            mAdapter.replaceAll(result.getList());
            quickMoreBean = result;
        }
    }

}
