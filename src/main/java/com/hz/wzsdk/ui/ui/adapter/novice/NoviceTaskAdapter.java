package com.hz.wzsdk.ui.ui.adapter.novice;

import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.entity.assets.NoviceCfgBean;
import com.hz.wzsdk.ui.R;

public class NoviceTaskAdapter extends RVAdapter<NoviceCfgBean.Task> {
    public NoviceTaskAdapter() {
        super(R.layout.item_novice_task);
    }

    @Override
    protected void convert(ViewHolder holder, NoviceCfgBean.Task item, int position) {
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        tv_task_name.setText(item.getTaskName() == null ? "" : String.valueOf(item.getTaskName()));
        TextView tv_task_reward = holder.getView(R.id.tv_task_reward);
        tv_task_reward.setText(String.valueOf(item.getRewardAmount()));
        TextView tv_btn = holder.getView(R.id.tv_btn);
        tv_btn.setText(item.getBtnText() == null ? "" : String.valueOf(item.getBtnText()));
    }
}
