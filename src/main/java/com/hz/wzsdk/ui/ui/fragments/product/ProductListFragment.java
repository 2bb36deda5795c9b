package com.hz.wzsdk.ui.ui.fragments.product;

import com.hz.wzsdk.common.base.AutoInstantiate;

import android.os.Bundle;
import android.widget.ImageView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.bll.quick.QuickManager;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.product.ProductListCallback;
import com.hz.wzsdk.ui.entity.product.ProductListBean;
import com.hz.wzsdk.ui.product.list.ProductListPresenter;
import com.hz.wzsdk.ui.ui.fragments.libaray.BaseRcvPagingFragment;

/**
 * The apps (or games) of one category in one order (group type 1 to 3), page by page; update
 * switches to another category.
 */
public class ProductListFragment extends BaseRcvPagingFragment<ProductBean> implements ProductListCallback {

    private static final String KEY_APP_TYPE = "appType";
    private static final String KEY_GROUP_TYPE = "groupType";
    private static final String KEY_CAT_ID = "catId";

    @AutoInstantiate
    private ProductListPresenter presenter;

    public static ProductListFragment newInstance(int appType, int groupType, int catId) {
        Bundle args = new Bundle();
        args.putInt(KEY_APP_TYPE, appType);
        args.putInt(KEY_GROUP_TYPE, groupType);
        args.putInt(KEY_CAT_ID, catId);
        ProductListFragment fragment = new ProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the given category from its first page.
     */
    public void update(int catId) {
        getSupportArguments().putInt(KEY_CAT_ID, catId);
        page = 1;
        if (presenter != null && mRecycle != null) {
            getData();
        }
    }

    @Override
    public void getData() {
        Bundle args = getSupportArguments();
        presenter.loadProducts(page, args.getInt(KEY_CAT_ID), args.getInt(KEY_APP_TYPE), args.getInt(KEY_GROUP_TYPE));
    }

    @Override
    protected void initLayoutManager() {
        defaultLibLayoutManager();
    }

    @Override
    protected void initAdapter() {
        mAdapter = new RVAdapter<ProductBean>(R.layout.item_product_list) {
            @Override
            protected void convert(ViewHolder holder, ProductBean item, int position) {
                GlideUtils.with(mContext, item.getAppIcon(), (ImageView) holder.getView(R.id.iv_app_icon));
                holder.setText(R.id.tv_app_name, item.getAppName());
                holder.setText(R.id.tv_app_brief, item.getAppBrif());
            }
        };
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener((v, data, position) ->
                QuickManager.INSTANCE.startWithAndroid(getActivity(), "PRODUCT_DETAIL", String.valueOf(data.getAppId())));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onProductListResult(ProductListBean list, boolean noMore) {
        getDataCallBack(list, noMore);
    }
}
