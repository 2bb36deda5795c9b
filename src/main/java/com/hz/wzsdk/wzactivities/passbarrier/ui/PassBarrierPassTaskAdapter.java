package com.hz.wzsdk.wzactivities.passbarrier.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hz.wzsdk.common.base.RVAdapter;
import com.hz.wzsdk.wzactivities.R;
import com.hz.wzsdk.wzactivities.passbarrier.entity.PassBarrierPassTaskBean;

/**
 * Pass tasks with their progress; the status button shows 1 go on, 2 claim, 3 claimed.
 */
public class PassBarrierPassTaskAdapter extends RVAdapter<PassBarrierPassTaskBean.PassTaskBean> {

    public PassBarrierPassTaskAdapter() {
        super(R.layout.layout_item_pass_barrier_passtask);
    }

    @Override
    protected void convert(ViewHolder holder, PassBarrierPassTaskBean.PassTaskBean item, int position) {
        ImageView icon = holder.getView(R.id.iv_pass_barrier_passtask_item_icon);
        icon.setImageResource(item.getTaskIcon());
        holder.setText(R.id.tv_pass_barrier_passtask_item_title, item.getTaskTitle() + "(" + item.getNowPro() + "/" + item.getMaxPro() + ")");
        holder.setText(R.id.tv_pass_barrier_passtask_item_desc, item.getTaskDesc());
        TextView status1 = holder.getView(R.id.tv_pass_barrier_passtask_item_status1);
        TextView status2 = holder.getView(R.id.tv_pass_barrier_passtask_item_status2);
        TextView status3 = holder.getView(R.id.tv_pass_barrier_passtask_item_status3);
        status1.setVisibility(item.getTaskStatus() == 1 ? View.VISIBLE : View.GONE);
        status2.setVisibility(item.getTaskStatus() == 2 ? View.VISIBLE : View.GONE);
        status3.setVisibility(item.getTaskStatus() == 3 ? View.VISIBLE : View.GONE);
    }
}
