package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeyApp;

public class FastTaskAdapter extends RVAdapter<OneKeyApp> {
    public FastTaskAdapter() {
        super(R.layout.item_fast_task);
    }

    @Override
    protected void convert(ViewHolder holder, OneKeyApp item, int position) {
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIcon(), iv_app_icon);
        TextView tv_app_name = holder.getView(R.id.tv_app_name);
        tv_app_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
        TextView tv_reward = holder.getView(R.id.tv_reward);
        tv_reward.setText(item.getRewardAmount() == null ? "" : String.valueOf(item.getRewardAmount()));
    }
}
