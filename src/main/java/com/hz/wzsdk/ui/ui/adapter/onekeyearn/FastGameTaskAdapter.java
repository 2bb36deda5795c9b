package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.onekeyearn.OneKeySubTask;

public class FastGameTaskAdapter extends RVAdapter<OneKeySubTask> {
    public FastGameTaskAdapter() {
        super(R.layout.item_fast_game_task);
    }

    @Override
    protected void convert(ViewHolder holder, OneKeySubTask item, int position) {
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        tv_task_name.setText(item.getTaskName() == null ? "" : String.valueOf(item.getTaskName()));
        TextView tv_reward = holder.getView(R.id.tv_reward);
        tv_reward.setText(item.getRewardAmount() == null ? "" : String.valueOf(item.getRewardAmount()));
    }
}
