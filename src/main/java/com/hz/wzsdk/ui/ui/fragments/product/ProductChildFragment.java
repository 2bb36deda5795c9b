/*
 * Shows a product category grid above a three-page pager of ProductListFragment, for one product
 * type read from the arguments. onFirstLoadRemoteData loads categories in a TaskExecutor task.
 * onProductCategoryResult then selects the first category, trims the grid to twelve cells when
 * there are more, and builds three list pages, all filtered by that first category. Tapping a
 * category either expands the trimmed grid through its 'more' cell or selects it and tells every
 * page to reload with its id. Hiding the fragment trims an expanded grid back to twelve.
 */
package com.hz.wzsdk.ui.ui.fragments.product;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.hz.lib.xutil.resources.ResUtils;
import com.hz.sdk.core.TaskCallback;
import com.hz.sdk.core.TaskExecutor;
import com.hz.wzsdk.common.base.AutoInstantiate;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.widget.CustomGridView;
import com.hz.wzsdk.core.bll.putStat.DelayPutStatHelper;
import com.hz.wzsdk.core.ui.adapter.base.TabPagerAdapter;
import com.hz.wzsdk.core.ui.base.BaseCoreFragment;
import com.hz.wzsdk.core.ui.view.SwitchButton;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.callback.product.ProductCategoryCallback;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;
import com.hz.wzsdk.ui.product.list.ProductCategoryPresenter;
import com.hz.wzsdk.ui.ui.adapter.product.ProductCategoryAdapter;

/**
 * * 名称：ProductChildFragment
 * * 说明：子商品类型fragment
 */
public class ProductChildFragment extends BaseCoreFragment implements ProductCategoryCallback {

    /**
     * Bundle key that newInstance writes and initData reads for the product type.
     */
    private static final String PRODUCT_TYPE_KEY = "PRODUCT_TYPE_KEY";

    @AutoInstantiate
    private ProductCategoryPresenter mProductChildPresenter;

    private SwitchButton mSbtnTab;

    private CustomGridView mCgvProduct;
    private ProductCategoryAdapter mProductCategoryAdapter;

    /**
     * The full category list from the last result; the adapter always shows a prefix of it, so
     * adapter positions index this list directly.
     */
    private ProductCategoryListBean mListBean;

    /**
     * 1：游戏
     * 2：应用
     **/
    private int mType;

    /**
     * Arguments travel through addSupportArguments and are read back in initData via
     * getSupportArguments.
     */
    public static ProductChildFragment newInstance(int type) {
        ProductChildFragment productChildFragment = new ProductChildFragment();
        Bundle args = new Bundle();
        args.putInt(PRODUCT_TYPE_KEY, type);
        productChildFragment.addSupportArguments(args);
        return productChildFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_child;
    }

    @Override
    protected void initData() {
        // Falls back to 2 when the key is absent; the click statistics fire only for types 1 and
        // 2.
        mType = getSupportArguments().getInt(PRODUCT_TYPE_KEY, 2);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mProductCategoryAdapter.setOnItemClickListener(new RVAdapter.OnItemClickListener2<ProductCategoryListBean.ProductCategoryBean>() {
            @Override
            public void onItemClick(View view, ProductCategoryListBean.ProductCategoryBean object, int position) {
                // The statistic uses the name at the clicked position in the full list, and this
                // matches the adapter position because the grid shows a prefix.
                if (mType == 1) {
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.GAME_CATE_CLICK.key,
                            mListBean.getList().get(position).getName());
                } else if (mType == 2) {
                    DelayPutStatHelper.getInstance().putThrottled(DelayPutStatHelper.DelayPutStatMnum.APP_CATE_CLICK.key,
                            mListBean.getList().get(position).getName());
                }
                // Tapping the 'more' cell clears its flag and shows every category without
                // changing the selection or reloading pages, e.g. 20 categories grow from 12 cells
                // to 20.
                if (object.isMore()) {
                    object.setMore(false);
                    mProductCategoryAdapter.replaceAll(mListBean.getList());
                    return;
                }

                // Afterwards exactly one category is selected, the clicked one, and entries
                // outside the visible prefix are cleared too.
                for (int i = 0; i < mListBean.getList().size(); i++) {
                    mListBean.getList().get(i).setSelected(i == position);
                }

                // Resubmits as many cells as are already shown, so an expanded grid stays expanded
                // and a trimmed one stays at twelve.
                mProductCategoryAdapter.replaceAll(mListBean.getList()
                        .subList(0, mProductCategoryAdapter.getDatas().size()));

                // The cast holds because onProductCategoryResult adds only ProductListFragment
                // instances to mFragments.
                for (BaseCoreFragment fragment : mFragments) {
                    ((ProductListFragment) fragment)
                            .update(object.getId());
                }
            }
        });
    }

    @Override
    protected void initView() {
        //初始化viewPager
        mViewPager = findViewById(R.id.nsv_product_child);
        // Allows swiping between the three list pages.
        mViewPager.setNoScroll(false);

        /*** 初始化商品分类列表*/
        mCgvProduct = findViewById(R.id.gv_product);
        // A transparent selector means the grid draws no default press highlight.
        mCgvProduct.setSelector(new ColorDrawable(Color.TRANSPARENT));


        mProductCategoryAdapter = new ProductCategoryAdapter(getActivity());
        mCgvProduct.setAdapter(mProductCategoryAdapter);

        mSbtnTab = findViewById(R.id.sbtn_tab);
    }

    @Override
    public void onError(String msg) {
        super.onError(msg);
        hideLoading(null);
    }

    @Override
    protected void onFirstLoadRemoteData() {
        super.onFirstLoadRemoteData();
        showLoading(null);
        getData(mType);
    }

    private void getData(int type) {
        // The presenter call runs inside a TaskExecutor task; its result comes back through
        // onProductCategoryResult or the error callbacks.
        TaskExecutor.getInstance().execute(new TaskCallback() {
            @Override
            public void work(Object... inParam) {
                mProductChildPresenter.loadCategories(type);
            }
        });
    }

    @Override
    public void onProductCategoryResult(ProductCategoryListBean productCategoryList) {
        hideLoading(null);
        hideLoading();
        hideErrorView();
        mListBean = productCategoryList;

        // The first category starts selected, and all three pages are built with it.
        mListBean.getList().get(0).setSelected(true);
        /** 商品分类*/
        if (mListBean != null && mListBean.getList().size() > 12) {
            mListBean.getList().get(11).setMore(true);
            mProductCategoryAdapter.replaceAll(productCategoryList.getList().subList(0, 12));
        } else {
            mProductCategoryAdapter.replaceAll(productCategoryList.getList());
        }

        // Clearing first keeps a repeated result from adding a second set of pages.
        mFragments.clear();
        // The three pages differ only in the second argument, passed as 1, 2 and 3.
        mFragments.add(ProductListFragment.newInstance(mType, 1, productCategoryList.getList().get(0).getId()));
        mFragments.add(ProductListFragment.newInstance(mType, 2, productCategoryList.getList().get(0).getId()));
        mFragments.add(ProductListFragment.newInstance(mType, 3, productCategoryList.getList().get(0).getId()));

        mViewPager.setAdapter(new TabPagerAdapter<>(
                getChildFragmentManager(), mFragments,
                ResUtils.getStringArray(R.array.product_child_tab_item_text)));
        // The switch button is bound only after the pager has its adapter.
        mSbtnTab.setViewPager(mViewPager);
        // Keeps every page alive off-screen instead of recreating neighbouring pages.
        mViewPager.setOffscreenPageLimit(mFragments.size());

        mSbtnTab.setCurrentItem(0);
        mViewPager.setCurrentItem(0);

    }

    @Override
    public void onRequestError(String msg) {
        super.onRequestError(msg);
        hideLoading(null);
    }

    @Override
    public void onSupportVisible(boolean visible) {
        super.onSupportVisible(visible);
        // Only the hide transition trims the grid, and becoming visible leaves it unchanged.
        if (visible) {
            return;
        }
        // Collapses an expanded grid back to twelve cells, with index 11 flagged 'more' again,
        // while the selected flags stay as they were.
        if (mListBean != null && mListBean.getList() != null && mListBean.getList().size() > 12) {
            mListBean.getList().get(11).setMore(true);
            mProductCategoryAdapter.replaceAll(mListBean.getList().subList(0, 12));
        }
    }

    /**
     * Returns the product type that was given to newInstance.
     */
    public int getmType() {
        return mType;
    }
}
