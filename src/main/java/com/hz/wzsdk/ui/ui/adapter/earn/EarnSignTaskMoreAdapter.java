package com.hz.wzsdk.ui.ui.adapter.earn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.common.utils.GlideUtils;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.red.AppSignTaskListBean;

public class EarnSignTaskMoreAdapter extends RVAdapter<AppSignTaskListBean.AppSignTaskBean> {
    public EarnSignTaskMoreAdapter() {
        super(R.layout.item_earn_sign_task_more);
    }

    @Override
    protected void convert(ViewHolder holder, AppSignTaskListBean.AppSignTaskBean item, int position) {
        ImageView iv_app_icon = holder.getView(R.id.iv_app_icon);
        GlideUtils.with(mContext, item.getAppIcon(), iv_app_icon);
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        tv_task_name.setText(item.getAppName() == null ? "" : String.valueOf(item.getAppName()));
        TextView tv_reward = holder.getView(R.id.tv_reward);
        tv_reward.setText(item.getRewardAmount() == null ? "" : String.valueOf(item.getRewardAmount()));
        TextView tv_operate = holder.getView(R.id.tv_operate);
        tv_operate.setText(item.getBtnText() == null ? "" : String.valueOf(item.getBtnText()));
    }
}
