package com.hz.wzsdk.ui.ui.adapter.product;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.product.ProductCategoryListBean;

public class ProductCategoryAdapter extends CustomGradViewAdapter<ProductCategoryListBean.ProductCategoryBean> {
    public ProductCategoryAdapter(Context context) {
        super(context, R.layout.item_product_category);
    }

    @Override
    protected void bindView(View convertView, ProductCategoryListBean.ProductCategoryBean item, int position) {
        ImageView iv_category_icon = convertView.findViewById(R.id.iv_category_icon);
        GlideUtils.with(mContext, item.getIcon(), iv_category_icon);
        TextView tv_category_name = convertView.findViewById(R.id.tv_category_name);
        tv_category_name.setText(item.isMore() ? "更多" : item.getName() == null ? "" : String.valueOf(item.isMore() ? "更多" : item.getName()));
    }
}
