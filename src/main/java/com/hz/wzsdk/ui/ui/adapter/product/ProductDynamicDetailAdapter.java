package com.hz.wzsdk.ui.ui.adapter.product;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.ui.adapter.base.AdRVAdapter;
import com.hz.wzsdk.ui.R;

public class ProductDynamicDetailAdapter extends AdRVAdapter<DiscoverDynamicRankBean.DynamicBean> {
    public ProductDynamicDetailAdapter(Activity activity) {
        super(activity, R.layout.item_product_dynamic);
    }

    @Override
    protected void convert(ViewHolder holder, DiscoverDynamicRankBean.DynamicBean item, int position) {
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        GlideUtils.with(mContext, item.getAvatar(), iv_avatar);
        TextView tv_dynamic_content = holder.getView(R.id.tv_dynamic_content);
        tv_dynamic_content.setText(item.getContent() == null ? "" : String.valueOf(item.getContent()));
    }
}
