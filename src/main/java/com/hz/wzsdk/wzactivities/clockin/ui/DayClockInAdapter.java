package com.hz.wzsdk.wzactivities.clockin.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.clockin.entity.DayClockInBean;

/**
 * The day's hourly clock-in slots: time and state (0 missed, 1 claimed, 2 open now, 3 later).
 */
public class DayClockInAdapter extends CustomGradViewAdapter<DayClockInBean> {

    public DayClockInAdapter(Context context) {
        super(context, R.layout.layout_item_day_clock_in);
    }

    @Override
    protected void bindView(View holder, DayClockInBean bean, int pos) {
        TextView time = holder.findViewById(R.id.tv_clock_in_time);
        TextView status = holder.findViewById(R.id.tv_clock_in_status);
        time.setText(bean.getTime());
        switch (bean.getStatus()) {
            case 0:
                status.setText("已错过");
                break;
            case 1:
                status.setText("已签到");
                break;
            case 2:
                status.setText("立即签到");
                break;
            default:
                status.setText("未开始");
                break;
        }
        holder.setSelected(bean.getStatus() == 2);
    }
}
