package com.hz.wzsdk.nodes.common.ui.lastplay.ui;

import android.widget.ImageView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.nodes.common.R;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

/**
 * Icons of the recent entries: apps (product type "0") show the app, other entries their function.
 */
public class PlayAdapter extends RVAdapter<PlayListBean.ListBean> {

    public PlayAdapter() {
        super(R.layout.layout_last_play_item);
    }

    @Override
    protected void convert(ViewHolder holder, PlayListBean.ListBean item, int position) {
        boolean isApp = "0".equals(item.getProductType());
        ImageView icon = holder.getView(R.id.iv_icon);
        GlideUtils.with(mContext, isApp ? item.getAppIcon() : item.getFuncIcon(), icon);
        holder.setText(R.id.tv_name, isApp ? item.getAppName() : item.getFuncName());
    }
}
