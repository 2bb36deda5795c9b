package com.hz.wzsdk.ui.ui.adapter.culling;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.ui.R;

public class CullingQuickAdapter extends RVAdapter<FuncInletListBean.FuncInletBean> {
    public CullingQuickAdapter() {
        super(R.layout.item_culling_quick);
    }

    @Override
    protected void convert(ViewHolder holder, FuncInletListBean.FuncInletBean item, int position) {
        ImageView iv_func_icon = holder.getView(R.id.iv_func_icon);
        GlideUtils.with(mContext, item.getIconPath(), iv_func_icon);
        TextView tv_func_name = holder.getView(R.id.tv_func_name);
        tv_func_name.setText(item.getTitle() == null ? "" : String.valueOf(item.getTitle()));
    }
}
