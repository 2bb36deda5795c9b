/*
 * Lists topics in a two-column staggered grid, 15 per page. getData asks TopicListPresenter, on a
 * TaskExecutor thread, for the current page, and the presenter answers through topicResult, which
 * replaces the rows on page 1 and appends them on later pages. The adapter mixes in ads at an
 * interval taken from DynamicConfigManager and frees them in onDestroy. Tapping a topic opens its
 * detail by id through QuickManager, while id -1 opens a separate group action.
 */
package com.hz.wzsdk.ui.ui.fragments.topic;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.bll.dynamicconfig.DynamicConfigManager;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.topic.TopicListCallback;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.topic.TopicListPresenter;
import com.hz.wzsdk.ui.ui.adapter.topic.TopicVerticalRVAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

import java.util.List;

public class TopicFragment extends BaseRcvPagingFragment<TopicListBean.TopicBean>
        implements TopicListCallback {
    @AutoInstantiate
    private TopicListPresenter mPresenter;

    private void addEarnHelperEnter(List<TopicListBean.TopicBean> datas) {
        TopicListBean.TopicBean topicBean = new TopicListBean.TopicBean();
        topicBean.setTopicId(-1);
        topicBean.setImgPath("/icon/ic_wz_topic_earn_helper.webp");
        topicBean.setTitle("专属赚钱助手");
        topicBean.setDescription("专属赚钱小帮手");
        datas.add(topicBean);
    }

    public static TopicFragment newInstance() {
        return new TopicFragment();
    }

    @Override
    public void getData() {
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                // 15 is the page size; page is kept by the paging base class.
                mPresenter.loadTopicList(15, page);
            }
        });
    }

    @Override
    protected void initAdapter() {
        AdRVAdapter<TopicListBean.TopicBean> adapter = new TopicVerticalRVAdapter(getActivity());
        // Uses twice the configured ad interval, so a configured value of 3 is passed as 6.
        adapter.setItemIntervalNum(DynamicConfigManager.getInstance().getItemIntervalNum() * 2);
        mAdapter = adapter;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean hasSpace() {
        return true;
    }

    @Override
    protected void initLayoutManager() {
        // Two vertical columns; the decoration below spaces items by adapter position.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycle.setLayoutManager(layoutManager);
        mRecycle.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                       @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions 0 and 1, the first pair, get the smaller dp_12 top gap; position 2
                // onward gets dp_16.
                if (parent.getChildAdapterPosition(view) <= 1) {
                    outRect.top = (int) getContext().getResources().getDimension(R.dimen.dp_12);
                } else {
                    outRect.top = (int) getContext().getResources().getDimension(R.dimen.dp_16);
                }
                // Even positions get only a dp_14 left margin, while odd positions get dp_9 left
                // and dp_14 right; position 3, for example, ends with top dp_16, left dp_9, right
                // dp_14.
                if ((parent.getChildAdapterPosition(view) & 1) != 1) {
                    outRect.left = (int) getContext().getResources().getDimension(R.dimen.dp_14);
                } else {
                    outRect.left = (int) getContext().getResources().getDimension(R.dimen.dp_9);
                    outRect.right = (int) getContext().getResources().getDimension(R.dimen.dp_14);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<TopicListBean.TopicBean>() {
            @Override
            public void onItemClick(View itemView, TopicListBean.TopicBean data, int position) {
                // A topic id of -1 opens the OPEN_WANJIA_GROUP action; every other id opens
                // TOPIC_DETAIL with the id as a string.
                if (data.getTopicId() == -1) {
                    QuickManager.INSTANCE.startWithAndroid(mContext, "OPEN_WANJIA_GROUP");
                } else {
                    QuickManager.INSTANCE.startWithAndroid(mContext, "TOPIC_DETAIL", String.valueOf(data.getTopicId()));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter built in initAdapter is a TopicVerticalRVAdapter, so the cast holds once it
        // exists.
        if (mAdapter != null) {
            ((TopicVerticalRVAdapter) mAdapter).destroyAd();
        }
    }

    @Override
    public void topicResult(TopicListBean data, boolean hasNext) {
        hideLoadEtcView();
        // Page 1 ends any pull-to-refresh and re-enables load-more; a null result or an empty list
        // then shows the empty view, and otherwise replaces all rows.
        if (page == 1) {
            if (isPullRefresh) {
                isPullRefresh = false;
                mRecycle.refreshComplete();
            }
            mRecycle.loadMoreReLoad();
            if (data == null || data.getList().size() == 0) {
                showEmptyView();
            } else {
                int size = data.getList().size();
                mAdapter.replaceAll(data.getList());
            }
        } else {
            if (hasNext) {
                mRecycle.hasNoMore();
            } else {
                // On later pages a null result skips the append but still finishes the load-more
                // state.
                if (data != null) {
                    int size = data.getList().size();
                    mAdapter.addAll(data.getList());
                }
                mRecycle.loadMoreComplete();
            }
        }
    }
}
