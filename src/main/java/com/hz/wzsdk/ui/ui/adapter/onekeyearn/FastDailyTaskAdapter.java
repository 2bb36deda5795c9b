package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.core.entity.assets.DailyOrAchieveBean;
import com.hz.wzsdk.ui.R;

public class FastDailyTaskAdapter extends RVAdapter<DailyOrAchieveBean> {
    private final String taskKeyType;

    public FastDailyTaskAdapter(String taskKeyType) {
        super(R.layout.item_fast_daily_task);
        this.taskKeyType = taskKeyType;
    }

    @Override
    protected void convert(ViewHolder holder, DailyOrAchieveBean item, int position) {
        TextView tv_task_name = holder.getView(R.id.tv_task_name);
        tv_task_name.setText(item.getTitle() == null ? "" : String.valueOf(item.getTitle()));
        TextView tv_task_desc = holder.getView(R.id.tv_task_desc);
        tv_task_desc.setText(item.getDescription() == null ? "" : String.valueOf(item.getDescription()));
        TextView tv_operate = holder.getView(R.id.tv_operate);
        tv_operate.setText(item.getBtnText() == null ? "" : String.valueOf(item.getBtnText()));
    }
}
