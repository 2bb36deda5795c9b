/*
 * Shows one topic's header (image, title, description) above a paged list of that topic's entries.
 * getData reads the topic id from the "params" argument and asks TopicDetailPresenter, on a
 * TaskExecutor thread, for a page of 20. The presenter answers through topicDetailResult or
 * onError, which fill the header and then replace or extend the adapter's rows.
 * ContentConfig.getWz_sdk_type() picks the header style in both wzsdkAdapter and initListener, so
 * the buttons that get listeners match the visible layout. Item taps log a stat and open a product
 * detail through QuickManager, and onDestroy releases the adapter's ads.
 */
package com.hz.wzsdk.ui.ui.fragments.topic;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.lib.xutil.tip.ToastUtils;
import com.hz.sdk.core.parameter.HzParameter;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.hzfinal.ContentConfig;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.common.widget.ColourTextView;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.ad.WzAdInfo;
import com.hz.wzsdk.core.bll.putStat.PutStatHelper;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.topic.TopicDetailCallback;
import com.hz.wzsdk.ui.entity.topic.TopicDetailsListBean;
import com.hz.wzsdk.ui.entity.topic.TopicListBean;
import com.hz.wzsdk.ui.topic.TopicDetailPresenter;
import com.hz.wzsdk.ui.ui.adapter.topic.TopicDetailsAdapter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

public class TopicDetailsFragment extends BaseRcvPagingFragment<TopicDetailsListBean.TopicDetailsBean>
        implements TopicDetailCallback {

    private static final String TOPIC_ID = "topicId";


    private ImageView ivTop;     //背景
    private ImageView ivBack;     //头部回退按钮
    private ImageView ivShare;     //头部分享按钮
    private ColourTextView ctvTitle;     //标题
    private TextView tvBrief;     //描述
    private CardView cvFloatHead;     //悬浮头部区域
    private RelativeLayout rlTitle;     //存在头部区域
    private RelativeLayout rlTop;     //顶部背景区域
    private ImageView ivFloatShare;     //悬浮头部分享按钮
    private CustomToolBar toolBar;     //总头部模块
    private FrameLayout llHide;

    @AutoInstantiate
    private TopicDetailPresenter mPresenter;

    /**
     * Parsed topic id, set on each getData call and read by the background loader.
     */
    private int topicId;

    @Override
    protected int getChildLayoutId() {
        return R.layout.fragment_topic_details;
    }

    @Override
    public void getData() {
        // The id arrives as a string under "params"; an empty or missing value closes the page
        // before any request is made.
        String topicId = getSupportArguments().getString("params");
        if(TextUtils.isEmpty(topicId)){

            pop();
            return;
        }

        // The argument must be a decimal integer string, or Integer.valueOf throws here.
        this.topicId = Integer.valueOf(topicId);

        // Loading runs off the calling thread; the presenter reports back through the
        // TopicDetailCallback methods of this fragment, and the page number comes from the paging
        // base class.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... params) {
                // Reads the field rather than the local string, which shadows it inside getData.
                mPresenter.loadTopic(20, page, TopicDetailsFragment.this.topicId );
            }
        } );
    }

    @Override
    public void hideLoadEtcView() {
        // Besides the base views, this also clears the empty view placed in the llHide container
        // and both loading overloads.
        super.hideLoadEtcView();
        hideEmptyView(llHide);
        hideLoading();
        hideLoading(null);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new TopicDetailsAdapter(getActivity());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Type 1 keeps the back and share buttons inside the header image; any other type uses the
        // toolbar back button and the floating card's share button, matching the views
        // wzsdkAdapter shows.
        if (ContentConfig.getWz_sdk_type() == 1) {
            ivBack.setOnClickListener(view -> onBackClick(view));
            ivShare.setOnClickListener(view -> onShareClick(view));
        } else {
            toolBar.setOnBackClickListener(view -> onToolBarBackClick(view));
            ivFloatShare.setOnClickListener(view -> onFloatShareClick(view));
        }

        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<TopicDetailsListBean.TopicDetailsBean>() {
            @Override
            public void onItemClick(View itemView, TopicDetailsListBean.TopicDetailsBean data, int position) {
                // The stat is logged before navigation, keyed by the tapped entry's app id and the
                // selected-topic location index.
                PutStatHelper.getInstance().enterLocation(data.getAppId(), PutStatHelper.PutStatLocationEnumNew.LOC_HOME_SELECTED_SPECIALGO.index);
                // The product detail action takes the app id as a string argument.
                QuickManager.INSTANCE.startWithAndroid(mContext, "PRODUCT_DETAIL", String.valueOf( data.getAppId() ));
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        ivTop = (ImageView) findChildViewById(R.id.iv_top);
        ivBack = (ImageView) findChildViewById(R.id.iv_back);
        ivShare = (ImageView) findChildViewById(R.id.iv_share);
        ctvTitle = (ColourTextView) findChildViewById(R.id.ctv_title);
        tvBrief = (TextView) findChildViewById(R.id.tv_brief);
        cvFloatHead = (CardView) findChildViewById(R.id.cv_float_head);
        rlTitle = (RelativeLayout) findChildViewById(R.id.rl_title);
        rlTop = (RelativeLayout) findChildViewById(R.id.rl_top);
        ivFloatShare = (ImageView) findChildViewById(R.id.iv_float_share);
        toolBar = (CustomToolBar) findChildViewById(R.id.tool_bar);
        llHide = (FrameLayout) findChildViewById(R.id.ll_hide);

    }

    @Override
    public void onClick(View view) {
        // The two checks are independent; the net-tips view is handled on its own and never
        // triggers a reload.
        if (view.getId() == com.hz.wzsdk.common.R.id.tv_net_tips) {
            showNetTips();
        }

        if( view.getId() == com.hz.wzsdk.common.R.id.tv_refresh || view.getId() == com.hz.wzsdk.common.R.id.ll_empty
        ) {
            // Without an access token the token check runs on a background thread instead of
            // reloading; with one, the current page is reloaded.
            if (TextUtils.isEmpty( HzParameter.getAccessToken() )) {
                TaskExecutor.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        checkToken();
                    }
                });
            } else {
                refreshLoading();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is always a TopicDetailsAdapter, set in initAdapter, so the cast holds once
        // the adapter exists.
        if (mAdapter != null) {
            ((TopicDetailsAdapter)mAdapter).destroyAd();
        }
    }

    @Override
    public void onError(String msg) {
        // A failed load shows the message, then swaps loading views for the error view.
        ToastUtils.toast(msg);
        hideLoadEtcView();
        showErrorView(true);
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);

    }

    public void refreshLoading() {
        // The spinner shows first so it covers the request that getData starts.
        showLoading();
        getData();
    }

    @Override
    public void topicDetailResult(TopicListBean.TopicBean topicBean, TopicDetailsListBean data, boolean hasNext) {
        hideLoadEtcView();
        //判断话题和内容是否为空
        if( topicBean == null || data == null ){
            showErrorView(true);
            return;
        }

        // The header is rewritten on every page that arrives, not only the first.
        GlideUtils.with(mContext, topicBean.getImgPath(), ivTop);
        ctvTitle.setText( topicBean.getTitle() );
        tvBrief.setText( topicBean.getDescription() );

        hideLoadEtcView();
        // Page 1 ends any pull-to-refresh, re-enables load-more and replaces the list wholesale.
        if (page == 1) {
            if (isPullRefresh) {
                isPullRefresh = false;
                mRecycle.refreshComplete();
            }
            mRecycle.loadMoreReLoad();
            if (data.getList() == null || data.getList().size() == 0) {
                // The empty view appears only when the adapter also holds nothing, so a refresh
                // that returns no rows leaves earlier rows on screen.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView(llHide);
                }
            } else {
                mAdapter.replaceAll( data.getList() );
            }
        } else {
            if (hasNext) {
                mRecycle.hasNoMore();
            } else {
                mAdapter.addAll( data.getList() );
                mRecycle.loadMoreComplete();
            }
        }
    }

    @Override
    protected void wzsdkAdapter() {
        super.wzsdkAdapter();
        // Type 1 only restyles the title bar. Other types hide the in-image header with INVISIBLE,
        // which keeps its space, show the floating card, shrink the top area to dp_76 and title
        // the toolbar.
        if (ContentConfig.getWz_sdk_type() == 1) {
            rlTitle.setBackground(getResources().getDrawable(R.drawable.shape_topic_top_bg));
        } else {
            cvFloatHead.setVisibility(View.VISIBLE);
            ivTop.setVisibility(View.INVISIBLE);
            ivBack.setVisibility(View.INVISIBLE);
            ivShare.setVisibility(View.INVISIBLE);

            ViewGroup.LayoutParams params = rlTop.getLayoutParams();
            params.height = (int) ResUtils.getDimens( R.dimen.dp_76 );
            rlTop.setLayoutParams(params);

            toolBar.setTitle( R.string.hzwz_text_topic_detail );
        }
    }

    private void onToolBarBackClick(ImageView ivShare) {
        pop();
    }

    private void onBackClick(View ivBack) {
        pop();
    }

    private void onFloatShareClick(View ivShare) {
        // Share runs as the OPERATE_SHARE action with an empty argument; only onSuccess reacts,
        // with a toast, and other outcomes are ignored.
        QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_SHARE", "", new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String adId) {
                ToastUtils.toast("分享成功!");
            }

            @Override
            public void onRewardResult(boolean isCancel) {

            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }

    private void onShareClick(View ivShare) {
        // Same OPERATE_SHARE call as the floating share button, used for the type 1 header.
        QuickManager.INSTANCE.startWithAndroid(mContext, "OPERATE_SHARE", "", new QuickManager.OperateListener() {
            @Override
            public void onSuccess(String adId) {
                ToastUtils.toast("分享成功!");
            }

            @Override
            public void onRewardResult(boolean isCancel) {

            }

            @Override
            public void onAdInfo(WzAdInfo wzAdInfo) {

            }

            @Override
            public void onFail(String code, String msg) {

            }

            @Override
            public void onVideoPlayComplete() {

            }
        });
    }
}
