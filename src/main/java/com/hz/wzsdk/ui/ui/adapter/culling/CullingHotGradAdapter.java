package com.hz.wzsdk.ui.ui.adapter.culling;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.assets.ProductBean;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.ui.R;

public class CullingHotGradAdapter extends CustomGradViewAdapter<ProductBean> {
    public CullingHotGradAdapter(Context context) {
        super(context, R.layout.item_culling_hot_grad);
    }

    @Override
    protected void bindView(View convertView, ProductBean item, int position) {
        ImageView iv_app_icon = convertView.findViewById(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIcon(), iv_app_icon);
        TextView tv_app_name = convertView.findViewById(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
    }
}
