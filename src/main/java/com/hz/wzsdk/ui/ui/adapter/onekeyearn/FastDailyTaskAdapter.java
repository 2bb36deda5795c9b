package com.hz.wzsdk.ui.ui.adapter.onekeyearn;

import android.view.View;
import android.widget.TextView;
import com.hz.lib.xutil.resources.ResUtils;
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
        tv_task_desc.setText(item.getDesc() == null ? "" : String.valueOf(item.getDesc()));
        TextView tv_operate = holder.getView(R.id.tv_operate);
        // The rows the app adds itself carry no button text: -1 the one-money withdrawal, -2 joining the group.
        String btnText = item.getStatus() == -1 ? ResUtils.getString(R.string.hzwz_text_go_withdrawal)
                : item.getStatus() == -2 ? ResUtils.getString(R.string.hzwz_text_go_group) : item.getBtnText();
        tv_operate.setText(btnText == null ? "" : btnText);
    }
}
