package com.hz.wzsdk.ui.ui.adapter.culling;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.recommend.RecListBean;

public class CullingRecommondAdapter extends RVAdapter<RecListBean.RecBean> {
    public CullingRecommondAdapter() {
        super(R.layout.item_culling_recommend);
    }

    @Override
    protected void convert(ViewHolder holder, RecListBean.RecBean item, int position) {
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIcon(), iv_app_icon);
        TextView tv_app_name = holder.getView(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
        TextView tv_reward = holder.getView(R.id.tv_reward);
        tv_reward.setText(item.getTotalShowRewardAmount() == null ? "" : String.valueOf(item.getTotalShowRewardAmount()));
    }
}
