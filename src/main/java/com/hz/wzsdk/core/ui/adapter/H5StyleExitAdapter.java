package com.hz.wzsdk.core.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.R;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;

public class H5StyleExitAdapter extends RVAdapter<FuncInletListBean.FuncInletBean> {
    public H5StyleExitAdapter() {
        super(R.layout.item_h5_style_exit);
    }

    @Override
    protected void convert(ViewHolder holder, FuncInletListBean.FuncInletBean item, int position) {
        ImageView iv_func_icon = holder.getView(R.id.iv_func_icon);
        GlideUtils.with(mContext, item.getIconPath(), iv_func_icon);
        TextView tv_func_name = holder.getView(R.id.tv_func_name);
        tv_func_name.setText(item.getFuncName() == null ? "" : String.valueOf(item.getFuncName()));
    }
}
