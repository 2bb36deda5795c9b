package com.hz.wzsdk.ui.ui.adapter.culling;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.home.HomeRecLikeBean;

public class CullingGuessLikeAdapter extends RVAdapter<HomeRecLikeBean.LikeBean> {
    public CullingGuessLikeAdapter() {
        super(R.layout.item_culling_guess_like);
    }

    @Override
    protected void convert(ViewHolder holder, HomeRecLikeBean.LikeBean item, int position) {
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIcon(), iv_app_icon);
        TextView tv_app_name = holder.getView(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
        TextView tv_app_brief = holder.getView(R.id.tv_app_brief);
        tv_app_brief.setText(item.getAppBrif() == null ? "" : String.valueOf(item.getAppBrif()));
    }
}
