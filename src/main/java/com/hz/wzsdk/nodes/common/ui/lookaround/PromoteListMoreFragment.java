/*
 * Shows a paged list of promoted products whose title and tip text depend on a type argument.
 * newInstance stores the type in the support arguments, and initView reads it back. getData
 * requests pages of 20 through the presenter, whose results return through the PromoteListView
 * callbacks into the paging base class. Tapping a row opens the product detail for apps, or the
 * function target otherwise.
 */
package com.hz.wzsdk.nodes.common.ui.lookaround;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomToolBar;
import com.hz.wzsdk.core.api.DataApi;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.task.sdk.TaskBaseRcvPagingFragment;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteBean;
import com.hz.wzsdk.nodes.common.ui.lookaround.entity.PromoteListBean;

public class PromoteListMoreFragment extends TaskBaseRcvPagingFragment<PromoteBean> implements PromoteListView {

    private static final String PARAM_TYPE = "param_type";
    @AutoInstantiate
    private PromoteListPresenter mPresenter;
    private int mType;// 1.观看广告赚钱 2.做任务赚钱

    private CustomToolBar mToolBar;
    private TextView tvTips;

    public static PromoteListMoreFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        PromoteListMoreFragment fragment = new PromoteListMoreFragment();
        fragment.addSupportArguments(bundle);
        return fragment;
    }

    @Override
    public void getData() {
        // The page size is fixed at 20, and page is the counter kept by the paging base class.
        mPresenter.loadPromoteList(20, page, mType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_paging_promote_list;
    }

    @Override
    public void getPromoteListFail(String msg) {
        // A failure only clears the loading views; msg is not displayed.
        hideLoadEtcView();
    }

    @Override
    public void getPromoteListSuccess(PromoteListBean bean, boolean refresh) {
        getDataCallBack(bean, refresh);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new PromoteListAdapter(_mActivity);
        mAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<PromoteBean>() {
            @Override
            public void onItemClick(View view, PromoteBean bean, int pos) {
                // Apps open the PRODUCT_DETAIL route with appId as a string. Function entries
                // launch funcOpt and also report a play event built from the func fields.
                if (bean.getProductType() == 0) {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), "PRODUCT_DETAIL", String.valueOf(bean.getAppId()));
                } else {
                    QuickManager.INSTANCE.startWithAndroid(getContext(), bean.getFuncOpt());
                    DataApi.getInstance().reportPlayInfo(1, "", 0, "",
                            bean.getFuncOpt(), bean.getFuncIcon(), bean.getFuncName());
                }
            }
        });
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initView() {
        super.initView();
        // The type is read here rather than when the fragment is created. A missing argument falls
        // back to 1, so the fragment then shows the watch-ads wording.
        mType = getSupportArguments().getInt(PARAM_TYPE, 1);
        mToolBar = findViewById(R.id.tool_bar);
        tvTips = findViewById(R.id.tv_tips);

        String str = "";
        if (mType == 1) {
            mToolBar.setTitle("看广告赚钱");
            str = "以下产品中，点击<font color=\"#FF304E\">“观看广告”</font>可赚钱，看的越多收益越高";
        } else if (mType == 2) {
            mToolBar.setTitle("做任务赚钱");
            str = "以下产品中，点击<font color=\"#FF304E\">“做任务”</font>可赚钱，做的越多，收益越高";
        } else {
            // Any type other than 1 or 2 hides the tip and leaves the toolbar title unset; str
            // stays empty, so the hidden view is given empty text.
            tvTips.setVisibility(View.GONE);
        }
        // Html.fromHtml renders the font tag, so the quoted action label is coloured inside the
        // tip.
        tvTips.setText(Html.fromHtml(str));
        mToolBar.setOnBackClickListener(new CustomToolBar.OnBackClickListener() {
            @Override
            public void onClick(ImageView view) {
                // The back button pops this fragment off the fragment stack.
                pop();
            }
        });
    }

    @Override
    protected void initData() {
    }
}
