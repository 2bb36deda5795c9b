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
        tv_clock_gift.setText("+"+item.getPunchGift() == null ? "" : String.valueOf("+"+item.getPunchGift()));
        TextView tv_clock_day = convertView.findViewById(R.id.tv_clock_day);
        tv_clock_day.setText(item.getDayText() == null ? "" : String.valueOf(item.getDayText()));
    }
}
