/*
 * Adapter for the horizontal quick-entry strip on the mine page: each item shows its entry's title
 * and loads its icon path into the icon view through GlideUtils.
 */
package com.hz.wzsdk.nodes.common.ui.my.ui;

import android.widget.ImageView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.core.entity.quick.FuncInletListBean;
import com.hz.wzsdk.nodes.common.R;

public class MyQuickTopAdapter extends RVAdapter<FuncInletListBean.FuncInletBean> {

    public MyQuickTopAdapter() {
        // Every item uses the same quick-top layout, and the spacing decoration in NodesMyFragment
        // reads that layout's declared width.
        super(R.layout.layout_my_quick_top_item);
    }

    @Override
    protected void convert(final ViewHolder holder, final FuncInletListBean.FuncInletBean item, final int position) {
        ImageView mIvIcon = holder.getView(R.id.iv_quick_icon);
        holder.setText(R.id.ctv_quick_name, item.getTitle());
        GlideUtils.with(getContext(), item.getIconPath(), mIvIcon);
    }
}
