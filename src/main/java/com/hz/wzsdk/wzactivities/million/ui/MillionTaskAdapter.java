package com.hz.wzsdk.wzactivities.million.ui;

import android.view.View;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.million.entity.MillionTaskBean;

/**
 * Jackpot tasks: title, gold, and a status button (1 claim by video, 2 done, other: go on).
 */
public class MillionTaskAdapter extends RVAdapter<MillionTaskBean.MillionTaskItemBean> {

    public MillionTaskAdapter() {
        super(R.layout.layout_item_million_task);
    }

    @Override
    protected void convert(ViewHolder holder, MillionTaskBean.MillionTaskItemBean item, int position) {
        holder.setText(R.id.tv_million_task_item_title, item.getTitle());
        holder.setText(R.id.tv_million_task_item_gold, "+" + item.getGold() + "金币");
        TextView receive = holder.getView(R.id.tv_million_task_item_status_receive);
        TextView done = holder.getView(R.id.tv_million_task_item_status_done);
        TextView go = holder.getView(R.id.tv_million_task_item_status_go);
        receive.setVisibility(item.getStatus() == 1 ? View.VISIBLE : View.GONE);
        done.setVisibility(item.getStatus() == 2 ? View.VISIBLE : View.GONE);
        go.setVisibility(item.getStatus() != 1 && item.getStatus() != 2 ? View.VISIBLE : View.GONE);
    }
}
