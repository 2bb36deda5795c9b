/*
 * Shows a paged list of experience-earn tasks under a scrolling banner of recent user rewards,
 * loading through ExperiencePresenter and receiving results through the YwEarnView callbacks it
 * implements. The fields page, isPullRefresh and lastRefreshTime are shared by every load path. A
 * swipe refresh or becoming visible again reloads from page 1, the first load requests whatever
 * page holds (1 at that point), and load-more raises page by one. onYwDataSuccess reads page to
 * choose between replacing and appending rows, and on page 1 moves the first task with isPlaying 1
 * out of the list into both headers. initView must run before initListener, because the listeners
 * are set on the adapter and views that initView creates.
 */
package com.hz.wzsdk.labor.ywearn.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.component.dly.xzzq_ywsdk.YwSDK_WebActivity;
import com.hz.lib.xui.utils.ActivityHelper;
import com.hz.lib.xutil.resources.ResUtils;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.MultiTextBannerView;
import com.hz.wzsdk.common.widget.MultipleTextView;
import com.hz.wzsdk.common.widget.krv.CustomRecyclerView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.NodeHeadView;
import com.hz.wzsdk.labor.R;
import com.hz.wzsdk.labor.experience.ExperiencePresenter;
import com.hz.wzsdk.labor.ywearn.entity.YwEarnBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class YwEarnFragment extends BaseCoreFragment implements YwEarnView {

    @AutoInstantiate
    private ExperiencePresenter mPresenter;
    private TextView mTvNoData;
    private MultiTextBannerView mTextBannerView;
    private LinearLayout mLlDynamic;
    private CustomRecyclerView mRecyclerView;
    /**
     * Header placed in the layout itself, outside the list; it stays visible when the list is
     * hidden, so a going task still shows on an empty page.
     */
    private YwEarnHeadView mLayoutHeader;
    private YwTaskAdapter mAdapter;
    private NodeHeadView mNhvView;

    /**
     * Current page number.
     */
    protected int page = 1;
    /**
     * Whether the current load is a pull refresh.
     */
    protected boolean isPullRefresh;
    /**
     * Time in ms of the last page-1 reload; the list's own refresh callback skips a reload within
     * 10000 ms (10 s) of it.
     */
    private long lastRefreshTime;

    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Header added inside the RecyclerView so it scrolls with the rows; it gets the same going
     * task as mLayoutHeader.
     */
    private YwEarnHeadView headerView;

    /**
     * Requests whatever page currently holds, so callers set page first.
     */
    private void getData() {
        mPresenter.loadEarnPage(page); //加载任务列表
    }

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static YwEarnFragment newInstance() {
        Bundle bundle = new Bundle();
        YwEarnFragment fragment = new YwEarnFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void initListener() {
        super.initListener();

        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<YwEarnBean>() {

            @Override
            public void onItemClick(View view, YwEarnBean itemBean, int position) {
                // Opens the task's detail page in the SDK web activity, passing the task id as a
                // string and its detail type.
                YwSDK_WebActivity.open(mContext, String.valueOf(itemBean.getTaskId()), itemBean.getDetailType());
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets to page 1 as a pull refresh, and unlike onSupportVisible also reloads the
                // banner feed.
                isPullRefresh = true;
                page = 1;
                lastRefreshTime = System.currentTimeMillis();
                mPresenter.loadDynamicList();
                getData();
            }
        });

        // The list's own pull refresh is disabled, leaving that gesture to the SwipeRefreshLayout;
        // load-more still arrives through this listener.
        mRecyclerView.setRefreshEnabled(false);
        mRecyclerView.setOnRefreshLoadMoreListener(new CustomRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before loading; if the load fails, onYwDataError steps page back.
                page++;
                getData();
            }

            @Override
            public void onRefresh() {
                // Reloads page 1 only when more than 10000 ms have passed since the last reload;
                // otherwise it clears isPullRefresh and just ends the refresh indicator.
                if ((System.currentTimeMillis() - lastRefreshTime) > 10000) {
                    isPullRefresh = true;
                    page = 1;
                    lastRefreshTime = System.currentTimeMillis();
                    getData();
                } else {
                    isPullRefresh = false;
                    mRecyclerView.refreshComplete();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yw_earn;
    }

    @Override
    protected void initView() {
        // Attached here and detached in onDestroy, so the two calls must stay paired.
        ActivityHelper.attach(_mActivity);
        swipeRefreshLayout = findViewById(R.id.swiper);
        mLlDynamic = findViewById(R.id.ll_dynamic);
        mTextBannerView = findViewById(R.id.text_banner);
        mRecyclerView = findViewById(R.id.rcv);
        mTvNoData = findViewById(R.id.tv_no_data);

        mLayoutHeader = findViewById(R.id.layout_header);
        headerView = new YwEarnHeadView(mContext);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mRecyclerView.addHeaderView(headerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new YwTaskAdapter(_mActivity);
        mRecyclerView.setAdapter(mAdapter);

        mNhvView = findViewById(R.id.nhv_head);
        // Sets up the title bar for the OPEN_EXPERIENCE_EARN node; its close action pops this
        // fragment.
        mNhvView.setupNodeTitle("OPEN_EXPERIENCE_EARN", getActivity(), R.drawable.ic_yw_earn_logo, "体验赚", new NodeHeadView.NodeActionListener() {
            @Override
            public void onClose() {
                pop();
            }

            @Override
            public void onFail(String url) {

            }

            @Override
            public void onResult2() {

            }
        });
    }

    @Override
    public boolean onBackPressedSupport() {
        // When the title bar exists, back shows its exit dialog and the press is consumed instead
        // of popping the fragment.
        if (mNhvView != null) {
            mNhvView.showExitDialog();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onDestroy() {
        ActivityHelper.detach(_mActivity);
        super.onDestroy();
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        // The loading indicator shown here is hidden again by onYwDataSuccess or onYwDataError.
        showLoading(null);
        getData(); //加载第一页数据
        mPresenter.loadDynamicList();//加载动态口播
    }

    @Override
    public void onSupportVisible(boolean hidden) {
        super.onSupportVisible(hidden);
        // Each time the fragment becomes visible the list reloads from page 1 as a pull refresh,
        // and the timestamp set here blocks the list's own refresh for the next 10000 ms.
        if (hidden==false) {
            isPullRefresh = true;
            page = 1;
            lastRefreshTime = System.currentTimeMillis();
            getData();
        }
    }

    @Override
    public void onYwDataSuccess(List<YwEarnBean> list) {
        hideLoading(null);
        hideErrorView();
        swipeRefreshLayout.setRefreshing(false);

        // On the first page only, the first task with isPlaying 1 is removed from the passed-in
        // list and shown in both headers; when none is found, both headers are cleared.
        if (page == 1 && list != null && !list.isEmpty()) {
            //获取正在进行的任务
            Iterator it = list.iterator();
            boolean hasGoingTask = false;
            while (it.hasNext()) {
                YwEarnBean bean = (YwEarnBean) it.next();
                if (bean.getIsPlaying() == 1) {//正在进行的任务
                    hasGoingTask = true;
                    headerView.setGoingTask(bean);
                    mLayoutHeader.setGoingTask(bean);
                    // Removing it keeps the going task from appearing twice. Example: a page
                    // holding only that task becomes empty, so the branch below hides the list and
                    // shows mLayoutHeader carrying the task next to the no-data text.
                    it.remove();//删除
                    break;
                }
            }
            if (!hasGoingTask) {
                headerView.setGoingTask(null);
                mLayoutHeader.setGoingTask(null);
            }
        }

        // Page 1 replaces all rows and resets the load-more state; later pages append.
        if (page == 1) {
            if (isPullRefresh) {
                isPullRefresh = false;
                mRecyclerView.refreshComplete();
            }
            mRecyclerView.loadMoreReLoad();

            // An empty first page clears the adapter and swaps the list for the no-data text,
            // keeping the in-layout header visible.
            if (list == null || list.size() == 0) {
                mAdapter.replaceAll(new ArrayList<YwEarnBean>());
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    mTvNoData.setVisibility(View.VISIBLE);
                    mLayoutHeader.setVisibility(View.VISIBLE);
                }
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
                mTvNoData.setVisibility(View.GONE);
                mLayoutHeader.setVisibility(View.GONE);
                mAdapter.replaceAll(list);
            }
        } else {
            // An empty later page marks the end of the list; page is not stepped back here.
            if (list == null || list.size() == 0) {
                mRecyclerView.hasNoMore();
            } else {
                mAdapter.addAll(list);
                mRecyclerView.loadMoreComplete();
            }
        }
    }

    @Override
    public void onYwDataError() {
        swipeRefreshLayout.setRefreshing(false);
        // A failed load-more steps page back so the next attempt asks for the same page: failing
        // on page 3 leaves page at 2, and the next onLoadMore raises it to 3 again.
        if (page > 1) {
            page--;
            mRecyclerView.loadMoreComplete();
        }
        hideLoading(null);
        showErrorView();
    }

    /**
     * 根据动态排行数据设置文字轮播
     *
     * @param list 动态排行数据
     */
    public void startTextBanner(DiscoverDynamicRankBean list) {
        // A null or empty feed hides the banner row and stops its animation.
        if (list == null || list.getList() == null || list.getList().size() <= 0) {
            mLlDynamic.setVisibility(View.GONE);
            mTextBannerView.stopViewAnimator();
            return;
        }
        mLlDynamic.setVisibility(View.VISIBLE);
        List<View> listViews = new ArrayList<>();

        for (DiscoverDynamicRankBean.RankListBean userTaskRecordBean : list.getList()) {
            // One inflated row per rank entry; the banner receives these views in feed order.
            View inflate = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_multiple_dynamic, null);
            MultipleTextView tvDynamic = inflate.findViewById(R.id.tv_dynamic);


            // Prefix is the user name followed by the id, e.g. name with id 7 gives name(ID:7).
            tvDynamic.setPrefixText(String.format("%s(ID:%s)",
                    userTaskRecordBean.getUserName(), userTaskRecordBean.getUserId()));
            tvDynamic.setContentText(userTaskRecordBean.getContent());
            // Currency type 1 shows the gold amount with the gold label; any other type shows the
            // cash amount with the yuan label.
            tvDynamic.setSuffixText((userTaskRecordBean.getCurrencyType() == 1 ?
                    String.valueOf(userTaskRecordBean.getShowGold()) :
                    String.valueOf(userTaskRecordBean.getShowAmount())) + ResUtils.getString(userTaskRecordBean.getCurrencyType() == 1 ? R.string.hzwz_text_gold : R.string.hzwz_text_yuan));
            listViews.add(inflate);
        }

        mTextBannerView.setDatas(listViews);
    }

    /**
     * Banner feed callback; forwards straight to startTextBanner.
     */
    @Override
    public void updateDynamic(DiscoverDynamicRankBean bean) {
        startTextBanner(bean);
    }
}
