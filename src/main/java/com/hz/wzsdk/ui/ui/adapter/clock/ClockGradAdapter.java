package com.hz.wzsdk.ui.ui.adapter.clock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import com.hz.wzsdk.core.ui.adapter.base.CustomGradViewAdapter;
import com.hz.wzsdk.ui.R;
import com.hz.wzsdk.ui.entity.clock.ClockCfgBean;

public class ClockGradAdapter extends CustomGradViewAdapter<ClockCfgBean.ClockListBean> {
    public ClockGradAdapter(Context context) {
        super(context, R.layout.item_clock_grad);
    }

    @Override
    protected void bindView(View convertView, ClockCfgBean.ClockListBean item, int position) {
        TextView tv_clock_gift = convertView.findViewById(R.id.tv_clock_gift);
        // The day's reward (gold, or yuan for other currencies); the grid's padding cells have no day and show nothing.
        tv_clock_gift.setText(item.getDayText() == null ? "" : "+" + (item.getCurrencyType() == 1 ? String.valueOf((int) item.getRewardGold()) : String.valueOf(item.getRewardAmount())));
        // A punched day (status 2) is marked.
        convertView.setBackgroundColor(item.getStatus() == 2 ? 0x33FF7C24 : 0x00000000);
        TextView tv_clock_day = convertView.findViewById(R.id.tv_clock_day);
        tv_clock_day.setText(item.getDayText() == null ? "" : String.valueOf(item.getDayText()));
    }
}
